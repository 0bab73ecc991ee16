package com.torletor.leaderboard2.api;

import com.torletor.leaderboard2.ui.MoiLeaderBoardLevel;

/**
 * Shows the chosen level's players, from levelRows and MoiLeaderLevelInner.leaderboardTypes, on the level screen.
 * Posted by ServerRequestTask to MoiLeaderBoardLevel's UI thread.
 */
final class LevelLeaderboardUiUpdate implements Runnable {

	final ServerRequestTask task;

	LevelLeaderboardUiUpdate(ServerRequestTask t) {
		task = t;
	}

	@Override
	public final void run() {
		MoiLeaderBoardLevel.instance.showLevel();
	}
}
