package com.torletor.leaderboard2.ui;

import android.view.View;

import com.torletor.leaderboard2.api.GameConfig;

/** Accept button listener for the invitation dialog. */
final class InvitationAcceptListener implements View.OnClickListener {

    final MoiSearchPlayersAct searchActivity;

    InvitationAcceptListener(MoiSearchPlayersAct act) {
        searchActivity = act;
    }

    @Override
    public final void onClick(View view) {
        searchActivity.dialog.dismiss();
        // GameConfig fields are static and shared. Set them (the challenge id is the message's) before
        // acceptInvitation(). The home instance is finished here.
        GameConfig.hasPermission = true;
        GameConfig.challengeId = searchActivity.selectedMessage.challengeId;
        GameConfig.challengeAnswer = "accepted";
        GameConfig.network = searchActivity.selectedMessage.network;
        searchActivity.acceptInvitation();
        MoiHomeAct.instance.finish();
    }
}
