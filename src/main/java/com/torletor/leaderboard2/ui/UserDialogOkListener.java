/*
 * Dialog button handler that calls the static UiHandler.finishActivity with its holder; the dialog
 * and button index are ignored.
 */
package com.torletor.leaderboard2.ui;

import android.content.DialogInterface;

final class UserDialogOkListener implements DialogInterface.OnClickListener {

    final MoiUserActivity.UiHandler userDialogHolder;

    UserDialogOkListener(MoiUserActivity.UiHandler holder) {
        userDialogHolder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MoiUserActivity.UiHandler.finishActivity(userDialogHolder);
    }
}
