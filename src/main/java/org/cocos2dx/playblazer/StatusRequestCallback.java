package org.cocos2dx.playblazer;

/**
 * Like the other callbacks, except that b() also notifies lbGlobalListener.
 */
final class StatusRequestCallback extends com.d.a.a.f {
    private final int requestId;

    StatusRequestCallback(final int requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void a(final byte[] response) {
        PlayblazerApi.handleResponse(response, requestId);
    }

    @Override
    public final void b(final byte[] errorResponse) {
        // The listener is optional. It is told first with code 102 and null data, then the failure
        // is handled.
        if (PlayblazerApi.lbGlobalListener != null) {
            PlayblazerApi.lbGlobalListener.onResult(102, null);
        }
        PlayblazerApi.handleFailure(requestId);
    }
}
