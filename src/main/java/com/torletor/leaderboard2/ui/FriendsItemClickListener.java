package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.torletor.leaderboard2.api.FacebookSession;
import com.torletor.leaderboard2.api.GameDetails;

final class FriendsItemClickListener implements AdapterView.OnItemClickListener
{
    final MoiLeaderFriendsAct act;


    FriendsItemClickListener(MoiLeaderFriendsAct _act)
    {
        act = _act;
    }

    @Override
    public final void onItemClick(AdapterView<?> a, View v, int position, long id)
    {
        // Person rows open the account screen when the friends key is the current user's,
        // otherwise a friend screen with that row's item as an extra.
        if (act.adapter.items.get(position) instanceof FacebookSession)
        {
            if (act.adapter.items.get(position).friendsKey.equals(act.currentUser.friendsKey))
            {
                Intent i = new Intent(act, MoiLeaderAccountAct.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                act.startActivity(i);
            }

            else
            {
                Intent i = new Intent(act, MoiLeaderFriendsAct.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("intent_friend", act.adapter.items.get(position));
                act.startActivity(i);
            }
        }
        else if (act.adapter.items.get(position) instanceof GameDetails)
        {
            // A game row's gameUrl is opened as a URI with ACTION_VIEW, letting the system
            // choose the app.
            String url = (act.adapter.items.get(position)).gameUrl;

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            act.startActivity(i);

        }
    }
}
