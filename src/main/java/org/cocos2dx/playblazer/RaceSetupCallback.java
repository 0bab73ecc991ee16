package org.cocos2dx.playblazer;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Forwards both outcomes to SocialManager, tagged with the request type given at construction.
 */
final class RaceSetupCallback extends AsyncHttpResponseHandler {
	private final int requestType;

	RaceSetupCallback(final int requestType) {
		this.requestType = requestType;

	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers, final byte[] content) {
		SocialManager.handleResponse(content, requestType);
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers, final byte[] error, final Throwable cause) {
		SocialManager.handleFailure(requestType);
	}
}
