package org.cocos2dx.playblazer;

/**
 * Keeps one request type so SocialManager can match each response to its request.
 */
final class ResponseCallbackTwo extends com.d.a.a.f {
	private final int requestType;

	ResponseCallbackTwo(final int requestType) {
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
