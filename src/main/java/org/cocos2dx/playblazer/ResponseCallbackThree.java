package org.cocos2dx.playblazer;

/**
 * b discards the error bytes; only the request type reaches handleFailure.
 */
final class ResponseCallbackThree extends com.d.a.a.f {
	private final int requestType;

	ResponseCallbackThree(final int requestType) {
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
