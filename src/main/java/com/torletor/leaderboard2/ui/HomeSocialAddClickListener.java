/*
 * Opens the social screen with selected=add and a new-task flag, the same intent the social list
 * builds for its add row, so both paths launch it identically.
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.view.View;

final class HomeSocialAddClickListener implements View.OnClickListener {

    final MoiHomeAct homeActivity;

    HomeSocialAddClickListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final void onClick(View v) {
        Intent upanel = new Intent(homeActivity, MoiSocialAct.class);
        upanel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        upanel.putExtra("selected", "add");
        homeActivity.startActivity(upanel);
    }
}
