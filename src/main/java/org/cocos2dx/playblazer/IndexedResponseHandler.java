/*
 * Passes an async HTTP result to PlayblazerApi tagged with the index fixed at construction, so
 * results can be matched to requests; on failure the status, headers, error body and cause are
 * discarded.
 */
package org.cocos2dx.playblazer;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class IndexedResponseHandler extends AsyncHttpResponseHandler {
    private final int index;

    IndexedResponseHandler(int index) {
        this.index = index;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
        PlayblazerApi.handleResponse(response, this.index);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errResponse, Throwable cause) {
        PlayblazerApi.handleFailure(this.index);
    }
}
