/*
 * Click handler that finishes the social activity, closing that screen.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

final class SocialCloseListener implements View.OnClickListener {

    final MoiSocialAct socialActivity;

    SocialCloseListener(MoiSocialAct act) {
        socialActivity = act;
    }

    @Override
    public final void onClick(View arg0) {
        socialActivity.finish();
    }
}
