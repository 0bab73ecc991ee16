/*
 * Click handler that finishes the search activity; unlike the invitation accept handler, it does
 * not touch the home activity.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

/** Close button listener for search players screen. */
final class SearchPlayersCloseListener implements View.OnClickListener {

    final MoiSearchPlayersAct searchActivity;

    SearchPlayersCloseListener(MoiSearchPlayersAct act) {
        searchActivity = act;
    }

    @Override
    public final void onClick(View v) {
        searchActivity.finish();
    }
}
