/*
 * Click handler that delegates straight to the home activity's refresh(); no other work happens
 * here.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

final class HomeRefreshListener implements View.OnClickListener {

    final MoiHomeAct homeActivity;

    HomeRefreshListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final void onClick(View v) {
        homeActivity.refresh();
    }
}
