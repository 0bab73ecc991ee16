/*
 * Payment dialog button that dismisses the dialog and, if the search activity is still reachable,
 * sends "pay_success" for its selected game.
 */
package com.torletor.leaderboard2.ui;

import android.content.DialogInterface;

/** Reports a successful payment for the selected game. */
final class PayDialogConfirmListener implements DialogInterface.OnClickListener {

    final MoiSearchPlayersAct.PaymentHandler payDialogHolder;

    PayDialogConfirmListener(MoiSearchPlayersAct.PaymentHandler holder) {
        payDialogHolder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The reference's get() may return null; the dialog is already dismissed by then, so only
        // the status report is skipped.
        MoiSearchPlayersAct act = (MoiSearchPlayersAct) payDialogHolder.activityRef.get();
        if (act != null) {
            act.manager.sendStatus(act.selectedGame, "pay_success");
        }
    }
}
