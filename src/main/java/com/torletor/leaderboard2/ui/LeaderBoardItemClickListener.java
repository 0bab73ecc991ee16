package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class LeaderBoardItemClickListener implements AdapterView.OnItemClickListener
{
    final MoiLeaderBoardInner inner;


    LeaderBoardItemClickListener(MoiLeaderBoardInner _inner)
    {
        inner = _inner;
    }

    @Override
    public final void onItemClick(AdapterView<?> a, View v, int position, long id)
    {
        // A row whose friends key is the current player's opens the player's own account screen;
        // any other row opens a friend screen with that row's item as an extra.
        if (inner.adapter.items.get(position).friendsKey.equals(inner.dataManager.getPlayer().friendsKey))
        {

            Intent i = new Intent(inner, MoiLeaderAccountAct.class);
            // SINGLE_TOP reuses an account screen already on top.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            inner.startActivity(i);

        }
        else
        {

            Intent i = new Intent(inner, MoiLeaderFriendsAct.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("intent_friend", inner.adapter.items.get(position));
            inner.startActivity(i);
        }
    }
}
