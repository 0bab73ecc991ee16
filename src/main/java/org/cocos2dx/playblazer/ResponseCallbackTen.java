package org.cocos2dx.playblazer;

/**
 * Both callbacks forward to SocialManager together with the fixed request type.
 */
final class ResponseCallbackTen extends com.d.a.a.f {
	private final int requestType;

	ResponseCallbackTen(final int requestType) {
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
