package alberen.sdk;

/**
 * Posts a message to the DisplayAds handler
 */
final class HandlerPostTask implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    HandlerPostTask( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {
        // The empty pooled message only serves to wake the handler.
        ads.handler.sendMessage( ads.handler.obtainMessage() );
    }
}
