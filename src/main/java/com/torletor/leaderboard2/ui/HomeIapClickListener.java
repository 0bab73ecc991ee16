/*
 * Opens the player search screen in its "IAP" mode, built from the application context, and then
 * dismisses the home dialog.
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.view.View;

final class HomeIapClickListener implements View.OnClickListener {

    final MoiHomeAct homeActivity;

    HomeIapClickListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final void onClick(View v) {
        Intent upanel = new Intent(homeActivity.getApplicationContext(), MoiSearchPlayersAct.class);
        upanel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        upanel.putExtra("acttype", "IAP");
        homeActivity.startActivity(upanel);
        // Dismissal follows startActivity, so the dialog field must still be set when the button
        // is clicked.
        homeActivity.dialog.dismiss();
    }
}
