/*
 * Handler for a single HTTP request keyed by requestId. A success passes the raw body to
 * handleResponse.
 */
package org.cocos2dx.playblazer;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Like the other callbacks, except that onFailure also notifies screenListener.
 */
final class StatusRequestCallback extends AsyncHttpResponseHandler {
    private final int requestId;

    StatusRequestCallback(final int requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
        PlayblazerApi.handleResponse(response, requestId);
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse, final Throwable cause) {
        if (PlayblazerApi.screenListener != null) {
            // The listener gets code 102 with null data before handleFailure runs, so it is
            // notified first. Without a registered listener, only handleFailure is called.
            PlayblazerApi.screenListener.onResult(102, null);
        }
        PlayblazerApi.handleFailure(requestId);
    }
}
