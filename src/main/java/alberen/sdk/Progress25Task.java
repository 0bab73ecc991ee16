/*
 * Sends v25 through AdSessionManager and reports code 2 to DisplayAds, the same two calls
 * Progress25ReportTask makes.
 */
package alberen.sdk;

/**
 * Dispatches 25% video completion event
 */
final class Progress25Task implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    Progress25Task( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {
        AdSessionManager.dispatchVideoEvent( "v25" );
        ads.reportVideoEvent( 2 );
    }
}
