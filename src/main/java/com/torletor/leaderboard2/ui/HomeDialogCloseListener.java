/*
 * Click handler that dismisses the home activity's shared dialog field, which must already be set
 * when the click arrives.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

final class HomeDialogCloseListener implements View.OnClickListener {

    final MoiHomeAct homeActivity;

    HomeDialogCloseListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final void onClick(View v) {
        homeActivity.dialog.dismiss();
    }
}
