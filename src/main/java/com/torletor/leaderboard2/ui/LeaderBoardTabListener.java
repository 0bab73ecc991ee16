/*
 * Tab-change handler that calls dispatchResume on the board's activity manager each time the
 * leaderboard's selected tab changes.
 */
package com.torletor.leaderboard2.ui;

import android.widget.TabHost;

final class LeaderBoardTabListener implements TabHost.OnTabChangeListener
{
    final MoiLeaderBoard board;


    LeaderBoardTabListener(MoiLeaderBoard _board)
    {
        board = _board;
    }


    @Override
    public final void onTabChanged(String tabId)
    {
        board.activityManager.dispatchResume();

    }

}
