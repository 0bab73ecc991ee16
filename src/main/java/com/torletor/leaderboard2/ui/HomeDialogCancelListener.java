/*
 * Click handler that dismisses the home activity's shared dialog field, which must already be set
 * when the click arrives.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

final class HomeDialogCancelListener implements View.OnClickListener {

    final MoiHomeAct homeActivity;

    HomeDialogCancelListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final void onClick(View v) {
        homeActivity.dialog.dismiss();
    }
}
