/*
 * Item click handler for the home menu list that launches a new activity for the first two rows
 * and ignores every other position.
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.torletor.leaderboard2.api.GameConfig;

/** Starts a challenge search or opens the configured link. */
final class HomeMenuItemClickListener implements AdapterView.OnItemClickListener {

    final MoiHomeAct homeActivity;

    HomeMenuItemClickListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 starts the challenge search. Row 1 opens GameConfig.moreGamesUrl in a viewer.
        if (position == 0) {
            Intent intent = new Intent(homeActivity, MoiSearchPlayersAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The acttype extra is what sets this launch apart from the "IAP" launches of the same
            // search activity in the coins and purchase handlers.
            intent.putExtra("acttype", "challengeact");
            homeActivity.startActivity(intent);
        } else if (position == 1) {
            String url = GameConfig.moreGamesUrl;
            // Only URLs containing "http" anywhere open; anything else, such as a bare name with
            // no scheme, is skipped, and a null value would throw.
            if (url.contains("http") || url.contains("https")) {
                // The generic VIEW action leaves the choice of handling app to the system.
                Intent shareIntent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                shareIntent.setData(uri);
                homeActivity.startActivity(shareIntent);
            }
        }
    }
}
