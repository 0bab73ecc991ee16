/*
 * Item click handler for a home list: row 1 opens the terms screen with selected=add, row 0 opens
 * GameConfig.moreGamesUrl in a viewing app, and every other row is ignored.
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.torletor.leaderboard2.api.GameConfig;

/** Opens the configured link or the terms and conditions screen. */
final class HomeLinkItemClickListener implements AdapterView.OnItemClickListener {

    final MoiHomeAct homeActivity;

    HomeLinkItemClickListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            Intent intent = new Intent(homeActivity, MoiTermsAndConditionsAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("selected", "add");
            homeActivity.startActivity(intent);
        } else if (position == 0) {
            String url = GameConfig.moreGamesUrl;
            // Only URLs containing "http" somewhere are opened; a value with no scheme, such as
            // "games", is skipped without feedback, and a null URL would throw here.
            if (url.contains("http") || url.contains("https")) {
                // The generic VIEW action lets the system pick whichever installed app handles the
                // parsed URI.
                Intent shareIntent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                shareIntent.setData(uri);
                homeActivity.startActivity(shareIntent);
            }
        }
    }
}
