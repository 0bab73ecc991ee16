package alberen.sdk;

/**
 * Removes current banner from ad container
 */
final class ClearBannerTask implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    ClearBannerTask( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {

        // The null check allows this to run before the container exists. invalidate() requests a
        // redraw after removal.
        if ( ads.adContainer != null ) {
            ads.adContainer.removeAllViews();
            ads.adContainer.invalidate();
        }
    }
}
