package alberen.sdk;

/**
 * Deletes the cached image banner and requests a new banner
 */
final class AdRefreshTask implements Runnable {

    // Owning DisplayAds activity
    final DisplayAds ads;

    AdRefreshTask( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    /**
     * The cached image banner is removed before the new banner load starts.
     */
    @Override
    public final void run() {

        // Initialize banner database connection
        new AdCacheDatabase( SdkConfig.appContext );

        // Deletes Image Banner
        AdCacheDatabase.deleteImageBanner( DisplayAds.imageBannerKey );
        AdSessionManager sessionManager = new AdSessionManager();
        // Appending "" turns bannerId into its string form, so an id of 5 becomes "5".
        String req_id = DisplayAds.bannerId + "";
        sessionManager.loadBanner( req_id );
    }
}
