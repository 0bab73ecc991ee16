/*
 * Routes taps on the search screen's mixed list: message rows are handled by messageType, game
 * rows become the selected game, and rows of any other type are ignored. Prize and invitation
 * messages open their url in a web view and drop their row from the adapter; other messages open a
 * dialog.
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torletor.leaderboard2.api.GameSummary;
import com.torletor.leaderboard2.api.MessageEntry;

final class SearchPlayersItemClickListener implements AdapterView.OnItemClickListener {

    final MoiSearchPlayersAct searchActivity;

    SearchPlayersItemClickListener(MoiSearchPlayersAct act) {
        searchActivity = act;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (searchActivity.adapter.items.get(position) instanceof MessageEntry) {
            // messageType is compared ignoring case, so "ClaimPrize" matches as well; a null type
            // would throw.
            if (searchActivity.adapter.items.get(position).messageType.equalsIgnoreCase("claimprize")) {
                Intent upanel = new Intent(MoiSearchPlayersAct.instance, MoiWebViewActivity.class);
                upanel.putExtra("url", searchActivity.adapter.items.get(position).url);
                searchActivity.startActivity(upanel);
                // Only the adapter's list loses the row here; manager.messages is left as it is,
                // unlike in the decline handlers.
                searchActivity.adapter.items.remove(position);
                searchActivity.adapter.notifyDataSetChanged();
            } else if (searchActivity.adapter.items.get(position).messageType.equalsIgnoreCase("invitation")) {
                // The manager handles the invitation first; the same row is then read for its url
                // and removed after the web view starts.
                searchActivity.manager.handleInvitation(searchActivity.adapter.items.get(position));
                Intent upanel = new Intent(MoiSearchPlayersAct.instance, MoiWebViewActivity.class);
                upanel.putExtra("url", searchActivity.adapter.items.get(position).url);
                searchActivity.startActivity(upanel);
                searchActivity.adapter.items.remove(position);
                searchActivity.adapter.notifyDataSetChanged();
            } else {
                searchActivity.showMessageDialog(searchActivity.adapter.items.get(position), position);
            }
        } else if (searchActivity.adapter.items.get(position) instanceof GameSummary) {
            // Stored before onGameSelected so later handlers, such as the payment confirm button,
            // can send status for this game.
            searchActivity.selectedGame = searchActivity.adapter.items.get(position);
            searchActivity.onGameSelected(searchActivity.selectedGame);
        }
    }
}
