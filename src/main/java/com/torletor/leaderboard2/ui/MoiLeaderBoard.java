package com.torletor.leaderboard2.ui;

import android.app.LocalActivityManager;
import android.app.TabActivity;

/**
 * The global leaderboard: tabs that each hold a MoiLeaderBoardInner.
 */
public class MoiLeaderBoard extends TabActivity {

	public LocalActivityManager activityManager;
}
