package com.torletor.leaderboard2.ui;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TabHost;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.GameConfig;

/**
 * The leaderboard per level (when the game runs in levels mode): a level picker over tabs that
 * each hold a MoiLeaderLevelInner. Choosing a level asks for its leaderboard; the reply shows its
 * lists as tabs (LevelLeaderboardUiUpdate), or the offline or error text.
 */
public class MoiLeaderBoardLevel extends TabActivity {

	public static MoiLeaderBoardLevel instance;
	public static TabHost tabHost;

	public LocalActivityManager activityManager;
	public View contentLayout;
	public String selectedLevel;
	/**
	 * Asks for the chosen level's leaderboard; it is not one of the tabs, which come and go.
	 */
	public MoiLeaderLevelInner levelInner = new MoiLeaderLevelInner();
	LayoutBuilder layouts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		layouts = MoiLeaderBoard.showPanel(this, new LevelCloseListener(this));
		activityManager = getLocalActivityManager();
		tabHost = layouts.panelTabHost;
		tabHost.setOnTabChangedListener(new LevelTabListener(this));
		contentLayout = tabHost;
		contentLayout.setVisibility(View.GONE);
		ArrayAdapter<String> levels = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, GameConfig.levelList);
		levels.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		layouts.levelSpinner.setAdapter(levels);
		// The game's level is chosen first; the spinner reports it once laid out.
		layouts.levelSpinner.setSelection(Math.max(0, GameConfig.levelList.indexOf(getIntent().getStringExtra("singleval"))));
		layouts.levelSpinner.setOnItemSelectedListener(new LevelSelectionListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A failed level request is reported to this screen.
		ApiClient.activity = this;
	}

	/**
	 * The chosen level's lists are in (MoiLeaderLevelInner.leaderboardTypes): one tab each.
	 */
	public void showLevel() {
		layouts.panelProgress.setVisibility(View.GONE);
		layouts.offlineText.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		tabHost.clearAllTabs();
		for (String type : MoiLeaderLevelInner.leaderboardTypes) {
			MoiLeaderBoard.addTab(this, layouts, type, MoiLeaderLevelInner.class);
		}
	}

	/**
	 * The chosen level's leaderboard is being fetched (progress), or could not be had (the text
	 * says why).
	 */
	public void showState(String text) {
		layouts.panelProgress.setVisibility(text == null ? View.VISIBLE : View.GONE);
		layouts.offlineText.setVisibility(text == null ? View.GONE : View.VISIBLE);
		layouts.offlineText.setText(text);
		contentLayout.setVisibility(text == null ? View.VISIBLE : View.GONE);
	}
}
