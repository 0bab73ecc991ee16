/*
 * Async HTTP callback that carries a request index and passes both outcomes to PlayblazerApi: on
 * success the response bytes plus the index, on failure only the index, dropping the status,
 * headers and cause.
 */
package org.cocos2dx.playblazer;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class IndexedRequestHandler extends AsyncHttpResponseHandler {
    private final int index;

    IndexedRequestHandler(int index) {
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
