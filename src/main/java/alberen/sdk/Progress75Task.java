/*
 * Sends v75 through AdSessionManager and reports code 4 to DisplayAds, the same two calls
 * Progress75ReportTask makes.
 */
package alberen.sdk;

/**
 * Dispatches 75% video completion event
 */
final class Progress75Task implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    Progress75Task( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {
        AdSessionManager.dispatchVideoEvent( "v75" );
        ads.reportVideoEvent( 4 );
    }
}
