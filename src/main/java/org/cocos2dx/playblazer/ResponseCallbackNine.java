/*
 * Forwards one HTTP request's outcome to SocialManager under its stored request type: body bytes
 * go to handleResponse on success, and only the type goes to handleFailure on failure.
 */
package org.cocos2dx.playblazer;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class ResponseCallbackNine extends AsyncHttpResponseHandler {
	private final int requestType;

	ResponseCallbackNine(final int requestType) {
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
