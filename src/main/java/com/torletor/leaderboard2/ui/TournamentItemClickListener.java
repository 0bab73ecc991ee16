/*
 * Tournament row handler that opens the detail screen, passing the tapped tournament object and
 * the home screen's current tab index as extras.
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TournamentItemClickListener implements AdapterView.OnItemClickListener {

    final MoiTournamentsAct tournamentsActivity;

    TournamentItemClickListener(MoiTournamentsAct act) {
        tournamentsActivity = act;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent upanel = new Intent(tournamentsActivity, MoiTournamentDetailAct.class);
        upanel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        upanel.putExtra("intent_tour", tournamentsActivity.adapter.items.get(position));
        // The tab index comes from the home activity's static tabHost, which must already exist
        // when a row is tapped.
        upanel.putExtra("intent_tab", MoiHomeAct.tabHost.getCurrentTab());
        tournamentsActivity.startActivity(upanel);
    }
}
