/*
 * Search button handler that calls searchPlayers() on the search activity; the clicked view is
 * ignored and nothing else happens here.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

final class SearchPlayersButtonListener implements View.OnClickListener {

    final MoiSearchPlayersAct searchActivity;

    SearchPlayersButtonListener(MoiSearchPlayersAct act) {
        searchActivity = act;
    }

    @Override
    public final void onClick(View arg0) {
        searchActivity.searchPlayers();
    }
}
