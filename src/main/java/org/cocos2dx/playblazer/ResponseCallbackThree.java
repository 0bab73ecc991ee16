/*
 * Hands a finished HTTP request back to SocialManager, tagged with the request type stored at
 * construction. On success the body bytes go to handleResponse, and the status code and headers
 * are dropped.
 */
package org.cocos2dx.playblazer;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * onFailure discards the error bytes; only the request type reaches handleFailure.
 */
final class ResponseCallbackThree extends AsyncHttpResponseHandler {
	private final int requestType;

	ResponseCallbackThree(final int requestType) {
		this.requestType = requestType;

	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers, final byte[] content) {
		SocialManager.handleResponse(content, requestType);
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers, final byte[] error, final Throwable cause) {
		// The status code, headers and cause are dropped here as well.
		SocialManager.handleFailure(requestType);
	}
}
