package org.cocos2dx.playblazer;

/**
 * b ignores its byte array; handleFailure receives only the stored request type.
 */
final class ResponseCallbackEight extends com.d.a.a.f {
	private final int requestType;

	ResponseCallbackEight(final int requestType) {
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
