package com.torletor.leaderboard2.api;

import com.torletor.leaderboard2.ui.MoiLeaderBoardLevel;

/**
 * Shows on the level screen that the level's leaderboard could not be fetched (offline).
 * Posted by ServerRequestTask to MoiLeaderBoardLevel's UI thread.
 */
final class LevelLeaderboardErrorUpdate implements Runnable {

	final ServerRequestTask task;

	LevelLeaderboardErrorUpdate(ServerRequestTask t) {
		task = t;
	}

	@Override
	public final void run() {
		MoiLeaderBoardLevel.instance.showState("We are unable to connect to the internet");
	}
}
