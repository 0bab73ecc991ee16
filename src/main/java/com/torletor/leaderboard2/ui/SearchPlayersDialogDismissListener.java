/*
 * Dialog button handler that only dismisses the dialog passed in; the search activity it holds is
 * left untouched.
 */
package com.torletor.leaderboard2.ui;

import android.content.DialogInterface;

final class SearchPlayersDialogDismissListener implements DialogInterface.OnClickListener {

    final MoiSearchPlayersAct searchActivity;

    SearchPlayersDialogDismissListener(MoiSearchPlayersAct act) {
        searchActivity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
