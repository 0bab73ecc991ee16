package org.cocos2dx.playblazer;

/**
 * a() passes the body to handleResponse and b() passes only the id to handleFailure, tagged with
 * requestId.
 */
final class ChunkRequestCallback extends com.d.a.a.f {
    private final int requestId;

    ChunkRequestCallback(final int requestId) {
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
