package org.cocos2dx.playblazer;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * onSuccess passes the body to handleResponse and onFailure passes only the id to handleFailure,
 * tagged with requestId.
 */
final class ChunkRequestCallback extends AsyncHttpResponseHandler {
    private final int requestId;

    ChunkRequestCallback(final int requestId) {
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
