package org.cocos2dx.playblazer;

/**
 * Both a and b report the same requestType given at construction.
 */
final class ResponseCallbackSix extends com.d.a.a.f {
	private final int requestType;

	ResponseCallbackSix(final int requestType) {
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
