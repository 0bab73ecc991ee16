/*
 * Clears the banner area after an ad is closed. If the active content is a WebView, it is paused
 * and its reference dropped. The banner container is then emptied and an "adcl" event is
 * dispatched.
 */
package alberen.sdk;

import android.webkit.WebView;

final class AdViewCleanupRunnable implements Runnable {

    /**
     * Owner.
     */
    final DisplayAds.CloseClickListener owner;

    /**
     * Instantiates a new runnable for cleaning up the view.
     *
     * @param owner
     */
    AdViewCleanupRunnable(final DisplayAds.CloseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.owner.activeContent instanceof WebView) {
            ((WebView) owner.owner.activeContent).onPause();
            owner.owner.activeContent = null;
        }

        owner.owner.bannerContainer.removeAllViews();
        AdSessionManager.dispatchVideoEvent("adcl");

    }

}
