package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.FacebookSession;
import com.torletor.leaderboard2.api.GameInfo;
import com.torletor.leaderboard2.api.ImageLoader;

import java.util.ArrayList;

/**
 * One tournament ("intent_tour"), its prizes and winners.
 */
public class MoiTournamentDetailAct extends Activity {

	public LayoutBuilder layouts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layouts = new LayoutBuilder(this);
		setContentView(layouts.buildTournamentCard());
		// A row of the tournaments list: name, status, description, prizes and icon.
		FacebookSession tour = (FacebookSession) getIntent().getSerializableExtra("intent_tour");
		layouts.tournamentNameText.setText(tour.tourName);
		layouts.tournamentCloseIcon.setOnClickListener(new TournamentDetailCloseListener(this));
		layouts.tournamentNameValue.setText(tour.tourName);
		layouts.tournamentStatusValue.setText("Status : " + tour.tourStatus);
		// Nothing is joined here: a tournament counts the player's scores.
		layouts.joinButton.setVisibility(View.GONE);
		layouts.longDescriptionText.setText(tour.longDescription);
		layouts.dailyPrizeValue.setText(tour.dailyPrize);
		layouts.weeklyPrizeValue.setText(tour.weeklyPrize);
		layouts.monthlyPrizeValue.setText(tour.monthlyPrize);
		ImageLoader.getInstance(this).loadImage(tour.tourIconUrl, layouts.tournamentBanner);
		// Its winners came with the player's data: each entry names its tournament in winnersTourId.
		ArrayList<GameInfo> winners = new ArrayList<GameInfo>();
		for (GameInfo entry : ApiClient.getInstance(this).winners) {
			if (entry.winnersTourId.equals(tour.tourId)) {
				winners.addAll(entry.children);
			}
		}
		layouts.winnersList.setAdapter(new PlayerListAdapter(this, winners));
	}
}
