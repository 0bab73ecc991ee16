/*
 * Dialog button handler that, whichever button is pressed, passes its holder to the account
 * screen's static DialogHolder.finishActivity helper.
 */
package com.torletor.leaderboard2.ui;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener
{
    final MoiLeaderAccountAct.DialogHolder holder;


    ExitDialogListener(MoiLeaderAccountAct.DialogHolder _holder)
    {
        holder = _holder;
    }


    @Override
    public final void onClick(DialogInterface arg0, int arg1)
    {
        MoiLeaderAccountAct.DialogHolder.finishActivity(holder);
    }

}
