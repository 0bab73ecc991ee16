/*
 * Dialog button handler that calls retry on its MoiLeaderBoardInner.RetryHolder, whichever button
 * of the dialog was pressed.
 */
package com.torletor.leaderboard2.ui;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener
{
    final MoiLeaderBoardInner.RetryHolder holder;


    RetryDialogListener(MoiLeaderBoardInner.RetryHolder _holder)
    {
        holder = _holder;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1)
    {
        holder.retry();
    }
}
