/*
 * Rank list row handler that compares the row's friendsKey with the current player's and opens
 * either the account screen or a friend detail screen, finishing the rank screen in both cases.
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RankItemClickListener implements AdapterView.OnItemClickListener {

    final MoiPlayerRankAct rankActivity;

    RankItemClickListener(MoiPlayerRankAct act) {
        rankActivity = act;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The player's own row goes to the account screen. Any other row is passed whole as
        // "intent_friend".
        if (rankActivity.adapter.items.get(position).friendsKey.equals(rankActivity.dataManager.getPlayer().friendsKey)) {
            Intent upanel = new Intent(rankActivity, MoiLeaderAccountAct.class);
            // SINGLE_TOP reuses an account screen already at the top of the task instead of
            // stacking another.
            upanel.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            rankActivity.startActivity(upanel);
            MoiPlayerRankAct.instance.finish();
        } else {
            Intent upanel = new Intent(rankActivity, MoiLeaderFriendsAct.class);
            upanel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The whole row object goes in as an extra, so its type must be Serializable or
            // Parcelable for putExtra to accept it; a row with a null friendsKey would already
            // have thrown above.
            upanel.putExtra("intent_friend", rankActivity.adapter.items.get(position));
            rankActivity.startActivity(upanel);
            MoiPlayerRankAct.instance.finish();
        }
    }
}
