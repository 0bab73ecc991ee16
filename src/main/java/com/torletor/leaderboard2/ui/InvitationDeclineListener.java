package com.torletor.leaderboard2.ui;

import android.view.View;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.GameConfig;

/** Declines the selected invitation and dismisses the dialog. */
final class InvitationDeclineListener implements View.OnClickListener {

    final MoiSearchPlayersAct searchActivity;

    InvitationDeclineListener(MoiSearchPlayersAct act) {
        searchActivity = act;
    }

    @Override
    public final void onClick(View v) {
        // Records the decline in shared GameConfig before requestChallenge(0L): the message's
        // challenge id goes there too. The message leaves the manager's list and its row the adapter.
        GameConfig.challengeId = searchActivity.selectedMessage.challengeId;
        GameConfig.challengeAnswer = "declined";
        ApiClient.requestChallenge(0L);
        searchActivity.manager.messages.remove(searchActivity.selectedMessage);
        searchActivity.adapter.items.remove(searchActivity.selectedPosition);
        searchActivity.adapter.notifyDataSetChanged();
        // Shows "No Messages" once the manager list is empty.
        if (searchActivity.manager.messages.size() <= 0) {
            searchActivity.emptyText.setVisibility(View.VISIBLE);
            searchActivity.emptyText.setText("No Messages");
        }
        searchActivity.dialog.dismiss();
    }
}
