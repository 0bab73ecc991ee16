package alberen.sdk;

/**
 * Clears ad text fields from memory
 */
final class ClearAdStringsTask implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    ClearAdStringsTask( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {
        // Only the static texts are reset. Views and events are left untouched, unlike
        // CloseAdTask.
        DisplayAds.titleText  = "";
        DisplayAds.bodyText   = "";
        DisplayAds.ctaText    = "";
        DisplayAds.iconUrl    = "";
        DisplayAds.footerText = "";
    }
}
