package alberen.sdk;

/**
 * Clears the shown banner and ad texts, then dispatches the video close event
 */
final class VideoCloseEventTask implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    VideoCloseEventTask( DisplayAds adsInstance ) {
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
        // The texts are reset to empty strings, not null, before the close event is sent.
        DisplayAds.bodyText   = "";
        DisplayAds.ctaText    = "";
        DisplayAds.iconUrl    = "";
        DisplayAds.footerText = "";

        // Sends video close event
        AdSessionManager.dispatchVideoEvent( "vc" );
        // Code 5 is the local counterpart of "vc". CloseAdTask sends the same pair.
        ads.reportVideoEvent( 5 );
    }
}
