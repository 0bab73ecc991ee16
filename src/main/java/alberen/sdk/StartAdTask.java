package alberen.sdk;

/**
 * Reports the video start event to the owning DisplayAds
 */
final class StartAdTask implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    StartAdTask( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {
        // Only code 1 is reported. Unlike VideoStartEventTask, no "vs" is dispatched.
        ads.reportVideoEvent( 1 );
    }
}
