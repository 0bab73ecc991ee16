package org.cocos2dx.playblazer;

/**
 * Forwards both callbacks to PlayblazerApi, tagged with the index given at construction.
 */
final class IndexedResponseHandler extends com.d.a.a.f {
    private final int index;

    IndexedResponseHandler(int index) {
        this.index = index;
    }

    @Override
    public final void a(byte[] response) {
        PlayblazerApi.handleResponse(response, this.index);
    }

    @Override
    public final void b(byte[] errResponse) {
        PlayblazerApi.handleFailure(this.index);
    }
}
