/*
 * Click handler that finishes the level leaderboard activity it holds, whatever view was clicked.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

final class LevelCloseListener implements View.OnClickListener
{

    final MoiLeaderBoardLevel level;


    LevelCloseListener(MoiLeaderBoardLevel _level)
    {
        level = _level;
    }

    @Override
    public final void onClick(View arg0)
    {
        level.finish();
    }

}
