/*
 * Click handler that starts the leader account activity in a new task each time it fires; the home
 * activity is not finished here and stays in place.
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.view.View;

/** Opens the leader account screen from the home screen. */
final class HomeAccountClickListener implements View.OnClickListener {

    final MoiHomeAct homeActivity;

    HomeAccountClickListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final void onClick(View v) {
        Intent upanel = new Intent(homeActivity, MoiLeaderAccountAct.class);
        upanel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeActivity.startActivity(upanel);
    }
}
