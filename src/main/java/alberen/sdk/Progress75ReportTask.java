package alberen.sdk;

/**
 * Dispatches three-quarter video completion event
 */
final class Progress75ReportTask implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    Progress75ReportTask( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {
        // Same "v75"/code 4 pair as Progress75Task, in the same order.
        AdSessionManager.dispatchVideoEvent( "v75" );
        ads.reportVideoEvent( 4 );
    }
}
