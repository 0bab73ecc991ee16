/*
 * Item-click handler for the friends screen's menu rows that flips the view flipper to either a
 * friends list or a games list. It reads the activity's adapter, summary counts and flipper
 * directly. It sets the showFriends and showGames flags before calling showList, so the flags are
 * in place when showList runs.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torletor.leaderboard2.api.MenuRow;

final class FriendsTabClickListener implements AdapterView.OnItemClickListener
{
    final MoiLeaderFriendsAct act;


    FriendsTabClickListener(MoiLeaderFriendsAct _act)
    {
        act = _act;
    }

    @Override
    public final void onItemClick(AdapterView<?> a, View v, int position, long id)
    {
        // Only MenuRow rows react: position 0 opens the friends list, position 1 the games
        // list, and other positions do nothing.
        if (act.adapter.items.get(position) instanceof MenuRow)
        {
            if (position == 0)
            {
                // With a friends count of zero, the flipper stays where it is and only a short
                // toast appears, so no flip happens to an empty list.
                if (act.summary.friendsCount > 0)
                {
                    // The in-animation is set before showNext so the flip slides in, and passing
                    // true makes it slide in from the left.
                    act.flipper.setInAnimation(AnimationUtils.makeInAnimation(act.getApplicationContext(), true));
                    act.flipper.showNext();
                    // Exactly one flag is true afterwards: friends here, games in the branch
                    // below.
                    act.showFriends = true;
                    act.showGames = false;
                    act.showList();
                }
                else
                {
                    Toast.makeText(act, "No Friends", Toast.LENGTH_SHORT).show();
                }
            }
            else if (position == 1)
            {
                if (act.summary.gamesCount > 0)
                {
                    act.flipper.setInAnimation(AnimationUtils.makeInAnimation(act.getApplicationContext(), true));
                    act.flipper.showNext();
                    act.showFriends = false;
                    act.showGames = true;
                    act.showList();
                }
                else
                {
                    Toast.makeText(act, "No Games", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
