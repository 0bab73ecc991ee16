/*
 * Tab-change handler that calls dispatchResume on the level screen's activity manager each time
 * its selected tab changes.
 */
package com.torletor.leaderboard2.ui;

import android.widget.TabHost;

final class LevelTabListener implements TabHost.OnTabChangeListener
{
    final MoiLeaderBoardLevel level;


    LevelTabListener(MoiLeaderBoardLevel _level)
    {
        level = _level;
    }

    @Override
    public final void onTabChanged(String tabId)
    {
        level.activityManager.dispatchResume();

    }

}
