package org.cocos2dx.playblazer;

/**
 * Tags every response and failure with the request type given at construction.
 */
final class ResponseCallbackNine extends com.d.a.a.f {
	private final int requestType;

	ResponseCallbackNine(final int requestType) {
		this.requestType = requestType;

	}

	@Override
	public final void a(final byte[] content) {
		SocialManager.handleResponse(content, requestType);
	}

	@Override
	public final void b(final byte[] error) {
		SocialManager.handleFailure(requestType);
	}
}
