package com.torletor.leaderboard2.ui;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.view.View;
import android.widget.TabHost;

/**
 * The leaderboard per level (when the game runs in levels mode): a level picker over tabs that
 * each hold a MoiLeaderLevelInner.
 */
public class MoiLeaderBoardLevel extends TabActivity {

	public static MoiLeaderBoardLevel instance;
	public static TabHost tabHost;

	public LocalActivityManager activityManager;
	public View contentLayout;
	public String selectedLevel;
	public MoiLeaderLevelInner levelInner;
}
