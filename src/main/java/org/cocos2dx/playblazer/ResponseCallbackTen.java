/*
 * Reports one HTTP request back to SocialManager under its fixed request type: the body on success
 * through handleResponse, nothing but the type on failure through handleFailure.
 */
package org.cocos2dx.playblazer;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class ResponseCallbackTen extends AsyncHttpResponseHandler {
	private final int requestType;

	ResponseCallbackTen(final int requestType) {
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
