package org.cocos2dx.playblazer;

/**
 * a() goes to handleResponse and b() to handleFailure, both keyed by requestId.
 */
final class DefaultRequestCallback extends com.d.a.a.f {

    private final int requestId;

    DefaultRequestCallback(final int requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void a(final byte[] response) {
        PlayblazerApi.handleResponse(response, requestId);
    }

    @Override
    public final void b(final byte[] errorResponse) {
        PlayblazerApi.handleFailure(requestId);
    }
}
