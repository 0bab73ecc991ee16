/*
 * Sets the tournaments activity's userScrolled flag on every scroll state change; onScroll does
 * nothing, and nothing here ever clears the flag.
 */
package com.torletor.leaderboard2.ui;

import android.widget.AbsListView;

final class TournamentsScrollListener implements AbsListView.OnScrollListener {

    final MoiTournamentsAct tournamentsActivity;

    TournamentsScrollListener(MoiTournamentsAct act) {
        tournamentsActivity = act;
    }

    @Override
    public final void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView arg0, int arg1) {
        tournamentsActivity.userScrolled = true;
    }
}
