/*
 * Click handler that finishes the tournament detail activity; it does nothing else, and the
 * clicked view is ignored.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

/** Close button listener for tournament detail screen. */
final class TournamentDetailCloseListener implements View.OnClickListener {

    final MoiTournamentDetailAct tournamentDetailActivity;

    TournamentDetailCloseListener(MoiTournamentDetailAct act) {
        tournamentDetailActivity = act;
    }

    @Override
    public final void onClick(View arg0) {
        tournamentDetailActivity.finish();
    }
}
