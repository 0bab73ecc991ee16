package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.Callbacks;
import com.torletor.leaderboard2.api.GameInfo;
import com.torletor.leaderboard2.api.LeaderboardRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the global leaderboard: the ranked players of its category. Each time it shows, it
 * asks the server for the leaderboard (RefreshTask) and shows the lists once they are in (103); a
 * failure (104) offers to retry.
 */
public class MoiLeaderBoardInner extends Activity {

	public static boolean refreshing = false;

	public PlayerListAdapter adapter;
	public ApiClient dataManager;
	public LeaderboardRequest dataLoader;
	public boolean scrolled = false;
	String category;
	LayoutBuilder layouts;
	AlertDialog retryDialog;

	private final Callbacks.Callback listener = new Callbacks.Callback() {
		@Override
		public void onResult(final int status, final Object data) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (status == 103) {
						refresh();
					} else if (status == 104 && !isFinishing()) {
						showRetryDialog();
					}
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		category = getIntent().getStringExtra("category");
		dataManager = ApiClient.getInstance(this);
		dataLoader = new LeaderboardRequest(this);
		layouts = new LayoutBuilder(this);
		setContentView(layouts.buildNoPlayersPanel());
		layouts.playersProgress.setVisibility(View.GONE);
		adapter = new PlayerListAdapter(this, new ArrayList<GameInfo>());
		layouts.playersList.setAdapter(adapter);
		layouts.playersList.setOnItemClickListener(new LeaderBoardItemClickListener(this));
		layouts.playersList.setOnScrollListener(new ScrollStateListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		dataManager.registerListener(listener, this);
		new RefreshTask(this).run();
	}

	/**
	 * Shows this tab's rows as the data layer holds them.
	 */
	public void refresh() {
		adapter.replaceItems(rowsOf(dataManager.leaderboardRows, category));
		layouts.noPlayersText.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * The rows of the list in the given category; the list may be filling on the data layer's
	 * thread meanwhile.
	 */
	static ArrayList<GameInfo> rowsOf(List<GameInfo> list, String category) {
		ArrayList<GameInfo> rows = new ArrayList<GameInfo>();
		for (Object row : list.toArray()) {
			if (row != null && ((GameInfo) row).category.equals(category)) {
				rows.add((GameInfo) row);
			}
		}
		return rows;
	}

	private void showRetryDialog() {
		if (retryDialog == null) {
			retryDialog = new AlertDialog.Builder(this).setTitle("LeaderBoard")
					.setMessage("We are unable to connect to the internet")
					.setPositiveButton("Retry", new RetryDialogListener(new RetryHolder())).create();
		}
		retryDialog.show();
	}

	/**
	 * Runs the leaderboard request again from the retry dialog.
	 */
	public final class RetryHolder {
		public void retry() {
			new RefreshTask(MoiLeaderBoardInner.this).run();
		}
	}
}
