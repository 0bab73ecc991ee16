/*
 * Bridges an asynchronous HTTP call to SocialManager. Status code and headers are dropped on both
 * paths; success passes the body and failure passes only the stored request type.
 */
package org.cocos2dx.playblazer;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class ResponseCallbackSeven extends AsyncHttpResponseHandler {
	private final int requestType;

	ResponseCallbackSeven(final int requestType) {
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
