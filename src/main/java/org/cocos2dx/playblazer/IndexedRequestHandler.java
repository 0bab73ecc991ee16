package org.cocos2dx.playblazer;

/**
 * Same forwarding as IndexedResponseHandler: each callback reports to PlayblazerApi under this
 * index.
 */
final class IndexedRequestHandler extends com.d.a.a.f {
    private final int index;

    IndexedRequestHandler(int index) {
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
