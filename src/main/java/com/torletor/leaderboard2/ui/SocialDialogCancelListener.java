/*
 * Cancel button handler that calls the same static handleDialogClick as the OK button, so both
 * buttons act the same way.
 */
package com.torletor.leaderboard2.ui;

import android.content.DialogInterface;

final class SocialDialogCancelListener implements DialogInterface.OnClickListener {

    final MoiSocialAct.UiHandler socialDialogHolder;

    SocialDialogCancelListener(MoiSocialAct.UiHandler holder) {
        socialDialogHolder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MoiSocialAct.UiHandler.handleDialogClick(socialDialogHolder);
    }
}
