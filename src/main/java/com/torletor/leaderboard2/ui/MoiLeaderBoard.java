package com.torletor.leaderboard2.ui;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.torletor.leaderboard2.api.ApiClient;

import org.json.JSONArray;

/**
 * The global leaderboard: one tab for each list the server's leaderboard holds (its
 * leaderboardtype, such as "global" and "friends"), each a MoiLeaderBoardInner.
 */
public class MoiLeaderBoard extends TabActivity {

	public LocalActivityManager activityManager;
	LayoutBuilder layouts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layouts = showPanel(this, new LeaderBoardCloseListener(this));
		layouts.levelSpinner.setVisibility(View.GONE);
		activityManager = getLocalActivityManager();
		JSONArray types = ApiClient.getInstance(this).responseArray;
		for (int i = 0; types != null && i < types.length(); i++) {
			addTab(this, layouts, types.optString(i), MoiLeaderBoardInner.class);
		}
		layouts.panelTabHost.setOnTabChangedListener(new LeaderBoardTabListener(this));
	}

	/**
	 * Sets the tabbed panel as the screen's content, with its header and close icon; the offline
	 * text and the progress start hidden.
	 */
	static LayoutBuilder showPanel(TabActivity board, View.OnClickListener close) {
		board.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutBuilder layouts = new LayoutBuilder(board);
		board.setContentView(layouts.buildTabbedPanel());
		layouts.headerNameText.setText("Leaderboard");
		layouts.headerCloseIcon.setOnClickListener(close);
		layouts.offlineText.setVisibility(View.GONE);
		layouts.panelProgress.setVisibility(View.GONE);
		return layouts;
	}

	/**
	 * Adds a tab to the panel's TabHost (the screen's own, once set as its content) that shows the
	 * rows of one category in a screen of the given class (the category goes as "category").
	 */
	static void addTab(TabActivity board, LayoutBuilder layouts, String category, Class<?> inner) {
		View button = layouts.buildTabButton();
		layouts.tabIcon.setText(category);
		Intent intent = new Intent(board, inner).putExtra("category", category);
		// A tab of a category shown before starts afresh.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabHost tabHost = layouts.panelTabHost;
		tabHost.addTab(tabHost.newTabSpec(category).setIndicator(button).setContent(intent));
	}
}
