/*
 * Routes taps on the social list by each item's kind. Menu rows are matched against the activity's
 * stored rank, add and tournaments positions, and social rows by their label. Each match starts a
 * new activity while the social screen itself stays open.
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SocialItemClickListener implements AdapterView.OnItemClickListener {

    final MoiSocialAct socialActivity;

    SocialItemClickListener(MoiSocialAct act) {
        socialActivity = act;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item field kind 0 marks a menu row and 1 a social row. Other values do nothing.
        if (socialActivity.items.get(position).kind == 0) {
            // Positions are tested in this order, so if two stored positions were equal only the
            // first matching branch would run.
            if (position == socialActivity.rankPosition) {
                Intent upanel = new Intent(socialActivity, com.torletor.leaderboard2.ui.MoiLeaderBoard.class); // social to rank screen.
                // SINGLE_TOP avoids stacking a second rank screen when one is already on top.
                upanel.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                socialActivity.startActivity(upanel);
            } else if (position == socialActivity.addPosition) {
                // This relaunches the social screen itself with selected=add, matching the home
                // screen's add button.
                Intent upanel = new Intent(socialActivity, MoiSocialAct.class);
                upanel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                upanel.putExtra("selected", "add");
                socialActivity.startActivity(upanel);
            } else if (position == socialActivity.tournamentsPosition) {
                // Any menu row whose position matches none of the three stored fields does
                // nothing.
                Intent upanel = new Intent(socialActivity, MoiTournamentsAct.class);
                upanel.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                socialActivity.startActivity(upanel);
            }
        }
        // A separate if rather than else-if, but a row has only one kind, so at most one of the
        // two blocks acts on it.
        if (socialActivity.items.get(position).kind == 1) {
            // label is matched ignoring case. "facebook" opens the user screen with
            // rank=false, and "game" opens player search. Both pass label as socialname.
            if (socialActivity.items.get(position).label.equalsIgnoreCase("facebook")) {
                Intent upanel = new Intent(socialActivity, MoiUserActivity.class);
                upanel.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // A null label would throw at the comparison above, before any extra is put.
                upanel.putExtra("socialname", socialActivity.items.get(position).label);
                upanel.putExtra("rank", false);
                socialActivity.startActivity(upanel);
            } else if (socialActivity.items.get(position).label.equalsIgnoreCase("game")) {
                Intent upanel = new Intent(socialActivity, MoiSearchPlayersAct.class);
                upanel.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                upanel.putExtra("socialname", socialActivity.items.get(position).label);
                socialActivity.startActivity(upanel);
            }
        }
    }
}
