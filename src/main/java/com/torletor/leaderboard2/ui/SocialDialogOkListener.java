/*
 * OK button handler that passes its holder to the static UiHandler.handleDialogClick; the dialog
 * and button index are ignored.
 */
package com.torletor.leaderboard2.ui;

import android.content.DialogInterface;

final class SocialDialogOkListener implements DialogInterface.OnClickListener {

    final MoiSocialAct.UiHandler socialDialogHolder;

    SocialDialogOkListener(MoiSocialAct.UiHandler holder) {
        socialDialogHolder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MoiSocialAct.UiHandler.handleDialogClick(socialDialogHolder);
    }
}
