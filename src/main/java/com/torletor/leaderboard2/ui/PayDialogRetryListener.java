/*
 * Dialog button handler that calls retry() on the payment handler it was built with and never
 * calls dismiss itself.
 */
package com.torletor.leaderboard2.ui;

import android.content.DialogInterface;

final class PayDialogRetryListener implements DialogInterface.OnClickListener {

    final MoiSearchPlayersAct.PaymentHandler payDialogHolder;

    PayDialogRetryListener(MoiSearchPlayersAct.PaymentHandler holder) {
        payDialogHolder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        payDialogHolder.retry();
    }
}
