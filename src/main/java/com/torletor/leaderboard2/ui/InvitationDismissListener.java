package com.torletor.leaderboard2.ui;

import android.view.View;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.GameConfig;

/** Declines the selected invitation and dismisses the dialog. */
final class InvitationDismissListener implements View.OnClickListener {

    final MoiSearchPlayersAct searchActivity;

    InvitationDismissListener(MoiSearchPlayersAct act) {
        searchActivity = act;
    }

    @Override
    public final void onClick(View v) {
        // Same steps as declining: static GameConfig is set first (with the message's challenge id),
        // then requestChallenge(0L). The message and its row leave both lists.
        GameConfig.challengeId = searchActivity.selectedMessage.challengeId;
        GameConfig.challengeAnswer = "declined";
        ApiClient.requestChallenge(0L);
        searchActivity.manager.messages.remove(searchActivity.selectedMessage);
        searchActivity.adapter.items.remove(searchActivity.selectedPosition);
        searchActivity.adapter.notifyDataSetChanged();
        // Empty manager list shows "No Messages".
        if (searchActivity.manager.messages.size() <= 0) {
            searchActivity.emptyText.setVisibility(View.VISIBLE);
            searchActivity.emptyText.setText("No Messages");
        }
        searchActivity.dialog.dismiss();
    }
}
