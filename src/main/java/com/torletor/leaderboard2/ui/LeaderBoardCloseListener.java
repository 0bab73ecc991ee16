/*
 * Click handler that finishes the leaderboard activity it holds, whatever view was clicked.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

final class LeaderBoardCloseListener implements View.OnClickListener
{
    final MoiLeaderBoard board;


    LeaderBoardCloseListener(MoiLeaderBoard _board)
    {
        board = _board;
    }

    @Override
    public final void onClick(View v)
    {
        board.finish();
    }
}
