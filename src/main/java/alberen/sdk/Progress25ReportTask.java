package alberen.sdk;

/**
 * Dispatches quarter video completion event
 */
final class Progress25ReportTask implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    Progress25ReportTask( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {
        // Same "v25"/code 2 pair as Progress25Task.
        AdSessionManager.dispatchVideoEvent( "v25" );
        ads.reportVideoEvent( 2 );
    }
}
