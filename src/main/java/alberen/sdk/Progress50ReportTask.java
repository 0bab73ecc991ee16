package alberen.sdk;

/**
 * Dispatches half video completion event
 */
final class Progress50ReportTask implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    Progress50ReportTask( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {
        // Same "v50"/code 3 pair as Progress50Task.
        AdSessionManager.dispatchVideoEvent( "v50" );
        ads.reportVideoEvent( 3 );
    }
}
