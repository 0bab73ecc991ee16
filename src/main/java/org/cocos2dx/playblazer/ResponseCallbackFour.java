package org.cocos2dx.playblazer;

/**
 * a passes the response bytes with the fixed request type to handleResponse.
 */
final class ResponseCallbackFour extends com.d.a.a.f {
	private final int requestType;

	ResponseCallbackFour(final int requestType) {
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
