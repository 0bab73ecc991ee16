/*
 * Handles a skip on its own thread. It sets skipClicked, dispatches a "skip" event and shows
 * exactly one of the two skip views. That is the landscape view whenever useAltLayout is set,
 * otherwise the view matching the current screen orientation.
 */
package alberen.sdk;

import android.content.res.Configuration;
import android.view.View;

final class SkipAdThread extends Thread {
    final DisplayAds owner;

    SkipAdThread(final DisplayAds owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.skipClicked = true;
        AdSessionManager.dispatchVideoEvent("skip");

        if (owner.useAltLayout) {
            owner.portraitSkipView.setVisibility(View.INVISIBLE);
            owner.landscapeSkipView.setVisibility(View.VISIBLE);
        } else {
            // The orientation is reread here and cached on the owner. Any value other than
            // portrait shows the landscape view.
            owner.orientation = owner.getResources().getConfiguration().orientation;

            if (owner.orientation == Configuration.ORIENTATION_PORTRAIT) {
                owner.portraitSkipView.setVisibility(View.VISIBLE);
                owner.landscapeSkipView.setVisibility(View.INVISIBLE);
            } else {
                owner.landscapeSkipView.setVisibility(View.VISIBLE);
                owner.portraitSkipView.setVisibility(View.INVISIBLE);
            }
        }

    }
}
