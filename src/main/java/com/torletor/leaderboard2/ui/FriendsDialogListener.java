/*
 * Dialog button handler that, whichever button is pressed, passes its holder to the friends
 * screen's static DialogHolder.finishActivity helper.
 */
package com.torletor.leaderboard2.ui;

import android.content.DialogInterface;

final class FriendsDialogListener implements DialogInterface.OnClickListener
{
    final MoiLeaderFriendsAct.DialogHolder holder;


    FriendsDialogListener(MoiLeaderFriendsAct.DialogHolder _holder)
    {
        holder = _holder;
    }


    @Override
    public final void onClick(DialogInterface arg0, int arg1)
    {
        MoiLeaderFriendsAct.DialogHolder.finishActivity(holder);
    }
}
