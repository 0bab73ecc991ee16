package alberen.sdk;

/**
 * Clears the shown banner and ad texts, then dispatches the close event
 */
final class CloseAdTask implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    CloseAdTask( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {

        // The container is cleared only if a banner was shown.
        if ( ads.bannerShown ) {
            ads.bannerContainer.removeAllViews();
        }

        // Clears strings
        DisplayAds.titleText  = "";
        // The texts become empty strings, not null, before the close event goes out.
        DisplayAds.bodyText   = "";
        DisplayAds.ctaText    = "";
        DisplayAds.iconUrl    = "";
        DisplayAds.footerText = "";

        // Sends ad close event
        AdSessionManager.dispatchVideoEvent( "vc" );
        // Code 5 pairs with "vc", as in VideoCloseEventTask.
        ads.reportVideoEvent( 5 );
    }
}
