package com.torletor.leaderboard2.ui;

import android.view.View;

/** Close button click listener for the home screen. */
final class HomeCloseListener implements View.OnClickListener {

    final MoiHomeAct homeActivity;

    HomeCloseListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final void onClick(View v) {
        // Finishes the home screen. Other open screens are not closed.
        homeActivity.finish();
    }
}
