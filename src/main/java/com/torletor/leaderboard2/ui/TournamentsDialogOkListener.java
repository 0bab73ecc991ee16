/*
 * Dialog button handler that passes its holder to the static UiHandler.handleDialogClick; the
 * dialog and button index are ignored.
 */
package com.torletor.leaderboard2.ui;

import android.content.DialogInterface;

final class TournamentsDialogOkListener implements DialogInterface.OnClickListener {

    final MoiTournamentsAct.UiHandler tournamentsDialogHolder;

    TournamentsDialogOkListener(MoiTournamentsAct.UiHandler holder) {
        tournamentsDialogHolder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MoiTournamentsAct.UiHandler.handleDialogClick(tournamentsDialogHolder);
    }
}
