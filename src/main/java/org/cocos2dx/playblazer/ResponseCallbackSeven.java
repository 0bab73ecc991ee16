package org.cocos2dx.playblazer;

/**
 * Forwards content to handleResponse and failures to handleFailure, each with requestType.
 */
final class ResponseCallbackSeven extends com.d.a.a.f {
	private final int requestType;

	ResponseCallbackSeven(final int requestType) {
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
