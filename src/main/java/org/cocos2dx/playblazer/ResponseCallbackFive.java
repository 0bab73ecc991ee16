package org.cocos2dx.playblazer;

/**
 * Its only state is requestType, which is fixed when the callback is created.
 */
final class ResponseCallbackFive extends com.d.a.a.f {
	private final int requestType;

	ResponseCallbackFive(final int requestType) {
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
