package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.LeaderboardRequest;

/**
 * One tab of the per-level leaderboard: the ranked players of the chosen level's list named by
 * its category (the level's own, or "friends").
 */
public class MoiLeaderLevelInner extends Activity {

	/**
	 * The lists the level reply holds: the level's own, then "friends".
	 */
	public static String[] leaderboardTypes;

	public PlayerListAdapter adapter;
	public ApiClient dataManager;
	LayoutBuilder layouts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager = ApiClient.getInstance(this);
		layouts = new LayoutBuilder(this);
		setContentView(layouts.buildNoPlayersPanel());
		layouts.playersProgress.setVisibility(View.GONE);
		adapter = new PlayerListAdapter(this, MoiLeaderBoardInner.rowsOf(dataManager.levelRows, getIntent().getStringExtra("category")));
		layouts.noPlayersText.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
		layouts.playersList.setAdapter(adapter);
		layouts.playersList.setOnItemClickListener(new LevelItemClickListener(this));
	}

	/**
	 * Asks for the leaderboard of the chosen level (GameConfig.levelGroup) for the level screen.
	 */
	public void refresh() {
		MoiLeaderBoardLevel.instance.showState(null);
		new LeaderboardRequest(MoiLeaderBoardLevel.instance).fetchLeaderboard();
	}
}
