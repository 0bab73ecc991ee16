/*
 * Dialog button handler that only dismisses the dialog it is attached to and leaves the home
 * activity as it is.
 */
package com.torletor.leaderboard2.ui;

import android.content.DialogInterface;

final class HomeAlertDismissListener implements DialogInterface.OnClickListener {

    final MoiHomeAct homeActivity;

    HomeAlertDismissListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
