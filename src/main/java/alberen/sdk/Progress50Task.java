/*
 * Sends v50 through AdSessionManager and reports code 3 to DisplayAds, the same two calls
 * Progress50ReportTask makes.
 */
package alberen.sdk;

/**
 * Dispatches 50% video completion event
 */
final class Progress50Task implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    Progress50Task( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {
        AdSessionManager.dispatchVideoEvent( "v50" );
        ads.reportVideoEvent( 3 );
    }
}
