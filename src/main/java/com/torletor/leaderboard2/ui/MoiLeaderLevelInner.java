package com.torletor.leaderboard2.ui;

import android.app.Activity;

import com.torletor.leaderboard2.api.ApiClient;

/**
 * One tab of the per-level leaderboard: the ranked players of the chosen level.
 */
public class MoiLeaderLevelInner extends Activity {

	/**
	 * The lists the level reply holds: the level's own, then "friends".
	 */
	public static String[] leaderboardTypes;

	public PlayerListAdapter adapter;
	public ApiClient dataManager;

	public void refresh() {
	}
}
