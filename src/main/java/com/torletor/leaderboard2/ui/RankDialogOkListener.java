/*
 * Dialog button handler that passes its holder to the static UiHandler.handleDialogClick; the
 * dialog and button index are ignored.
 */
package com.torletor.leaderboard2.ui;

import android.content.DialogInterface;

final class RankDialogOkListener implements DialogInterface.OnClickListener {

    final MoiPlayerRankAct.UiHandler rankDialogHolder;

    RankDialogOkListener(MoiPlayerRankAct.UiHandler holder) {
        rankDialogHolder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MoiPlayerRankAct.UiHandler.handleDialogClick(rankDialogHolder);
    }
}
