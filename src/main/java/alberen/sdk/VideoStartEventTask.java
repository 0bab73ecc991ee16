/*
 * Sends the vs start event through AdSessionManager, then reports code 1 to DisplayAds, the same
 * code StartAdTask reports.
 */
package alberen.sdk;

/**
 * Dispatches video start event
 */
final class VideoStartEventTask implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    VideoStartEventTask( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {
        AdSessionManager.dispatchVideoEvent( "vs" );
        ads.reportVideoEvent( 1 );
    }
}
