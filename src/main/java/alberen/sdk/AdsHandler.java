package alberen.sdk;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that asks the owning DisplayAds to update its view
 */
final class AdsHandler extends Handler {

    // Owning DisplayAds activity
    final DisplayAds ads;

    AdsHandler( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    /**
     * The message contents are ignored. Any message sent here triggers updateView.
     */
    @Override
    public final void handleMessage( Message message ) {

        // Update the view
        DisplayAds.updateView( ads );
    }

}
