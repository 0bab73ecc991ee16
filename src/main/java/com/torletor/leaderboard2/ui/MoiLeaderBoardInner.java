package com.torletor.leaderboard2.ui;

import android.app.Activity;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.LeaderboardRequest;

/**
 * One tab of the global leaderboard: the ranked players.
 */
public class MoiLeaderBoardInner extends Activity {

	public static boolean refreshing = false;

	public PlayerListAdapter adapter;
	public ApiClient dataManager;
	public LeaderboardRequest dataLoader;
	public boolean scrolled = false;

	public void refresh() {
	}

	/**
	 * Runs the leaderboard request again from the retry dialog.
	 */
	public final class RetryHolder {
		public void retry() {
		}
	}
}
