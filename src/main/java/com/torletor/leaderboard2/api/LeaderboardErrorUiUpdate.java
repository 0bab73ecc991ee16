package com.torletor.leaderboard2.api;

import com.torletor.leaderboard2.ui.MoiLeaderBoardLevel;

/**
 * Shows on the level screen that the server refused the level's leaderboard.
 * Posted by ServerRequestTask to MoiLeaderBoardLevel's UI thread.
 */
final class LeaderboardErrorUiUpdate implements Runnable {

	final ServerRequestTask task;

	LeaderboardErrorUiUpdate(ServerRequestTask t) {
		task = t;
	}

	@Override
	public final void run() {
		MoiLeaderBoardLevel.instance.showState("The leaderboard is not available");
	}
}
