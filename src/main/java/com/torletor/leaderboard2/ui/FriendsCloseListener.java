/*
 * Click handler that finishes the friends activity it holds, whatever view was clicked.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

final class FriendsCloseListener implements View.OnClickListener
{
    final MoiLeaderFriendsAct act;


    FriendsCloseListener(MoiLeaderFriendsAct _act)
    {
        act = _act;
    }


    @Override
    public final void onClick(View v)
    {
        act.finish();
    }
}
