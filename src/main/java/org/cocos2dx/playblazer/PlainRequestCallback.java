package org.cocos2dx.playblazer;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * onSuccess goes to handleResponse and onFailure to handleFailure, both keyed by requestId.
 */
final class PlainRequestCallback extends AsyncHttpResponseHandler {
    private final int requestId;

    PlainRequestCallback(final int requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
        PlayblazerApi.handleResponse(response, requestId);
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse, final Throwable cause) {
        PlayblazerApi.handleFailure(requestId);
    }
}
