/*
 * Click handler that calls refresh on the friends activity it holds, whatever view was clicked.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

final class FriendsRefreshListener implements View.OnClickListener
{
    final MoiLeaderFriendsAct act;


    FriendsRefreshListener(MoiLeaderFriendsAct _act)
    {
        act = _act;
    }

    @Override
    public final void onClick(View v)
    {
        act.refresh();
    }

}
