/*
 * Forwards an HTTP request's outcome to SocialManager. On success the body bytes go to
 * handleResponse; on failure the status, headers, error bytes and cause are all dropped.
 */
package org.cocos2dx.playblazer;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Both onSuccess and onFailure report the same requestType given at construction.
 */
final class ResponseCallbackSix extends AsyncHttpResponseHandler {
	private final int requestType;

	ResponseCallbackSix(final int requestType) {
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
