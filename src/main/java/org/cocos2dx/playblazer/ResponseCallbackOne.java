package org.cocos2dx.playblazer;

/**
 * Forwards both outcomes to SocialManager, tagged with the request type given at construction.
 */
final class ResponseCallbackOne extends com.d.a.a.f {
	private final int requestType;

	ResponseCallbackOne(final int requestType) {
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
