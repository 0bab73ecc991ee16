package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ViewAnimator;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.MenuRow;
import com.torletor.leaderboard2.api.Callbacks;
import com.torletor.leaderboard2.api.FacebookSession;
import com.torletor.leaderboard2.api.GameInfo;
import com.torletor.leaderboard2.api.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A player's profile (opened with the player as "intent_friend"): the player's card, and a menu
 * of the player's friends and games from the server, each of which opens as a list.
 */
public class MoiLeaderFriendsAct extends Activity {

	public PlayerListAdapter adapter;
	/**
	 * The signed-in player; the profile shown is the friend.
	 */
	public GameInfo currentUser;
	GameInfo friend;
	public FacebookSession summary;
	public ViewAnimator flipper;
	public boolean showFriends = false;
	public boolean showGames = false;
	ApiClient dataManager;
	LayoutBuilder layouts;

	private final Callbacks.Callback listener = new Callbacks.Callback() {
		@Override
		public void onResult(final int status, final Object data) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					layouts.friendsLoadingBar.setVisibility(View.GONE);
					if (status == 100) {
						summary = (FacebookSession) data;
						summary.friendsCount = summary.children.size();
						summary.gamesCount = summary.related.size();
						showMenu();
					} else if (status == 104 && !isFinishing()) {
						new AlertDialog.Builder(MoiLeaderFriendsAct.this).setTitle("LeaderBoard").setMessage("This player's friends and games are not available")
								.setCancelable(false).setPositiveButton("Ok", new FriendsDialogListener(new DialogHolder(MoiLeaderFriendsAct.this))).show();
					}
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		friend = (GameInfo) getIntent().getSerializableExtra("intent_friend");
		dataManager = ApiClient.getInstance(this);
		currentUser = dataManager.getPlayer();
		layouts = new LayoutBuilder(this);
		setContentView(layouts.buildFriendCard());
		showCard(layouts, friend);
		layouts.friendCloseIcon.setOnClickListener(new FriendsCloseListener(this));
		layouts.addFriendButton.setText("Refresh");
		layouts.addFriendButton.setOnClickListener(new FriendsRefreshListener(this));
		flipper = layouts.friendsSwitcher;
		layouts.optionsListView.setOnItemClickListener(new FriendsTabClickListener(this));
		layouts.friendsListView.setOnItemClickListener(new FriendsItemClickListener(this));
		dataManager.registerListener(listener, this);
		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		dataManager.registerListener(listener, this);
	}

	/**
	 * The name, location and picture of the player on a card built by buildFriendCard.
	 */
	static void showCard(LayoutBuilder layouts, GameInfo player) {
		layouts.friendsHeaderName.setText(player.name);
		layouts.friendNameText.setText(player.name);
		layouts.friendStatusText.setText(player.location.equals("NA") ? "" : player.location);
		layouts.noFriendsText.setVisibility(View.GONE);
		if (!player.imageUrl.equals("NA")) {
			ImageLoader.getInstance(layouts.context).loadImage(player.imageUrl, layouts.friendAvatar);
		}
	}

	/**
	 * Asks the server for the player's friends and games again.
	 */
	public void refresh() {
		layouts.friendsLoadingBar.setVisibility(View.VISIBLE);
		dataManager.fetchFriends(friend);
	}

	/**
	 * The menu: a Friends row and a Games row with their counts.
	 */
	void showMenu() {
		ArrayList<GameInfo> menu = new ArrayList<GameInfo>();
		String[] names = { "Friends", "Games" };
		int[] counts = { summary.friendsCount, summary.gamesCount };
		for (int i = 0; i < names.length; i++) {
			GameInfo row = new MenuRow();
			row.label = names[i];
			row.countText = "" + counts[i];
			menu.add(row);
		}
		adapter = new PlayerListAdapter(this, menu);
		layouts.optionsListView.setAdapter(adapter);
		// The menu is the switcher's second view; showNext turns from it to the list.
		flipper.setDisplayedChild(1);
	}

	/**
	 * The list the menu chose (showFriends or showGames).
	 */
	public void showList() {
		adapter = new PlayerListAdapter(this, showFriends ? summary.children : summary.related);
		layouts.friendsListView.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		if (summary != null && flipper.getDisplayedChild() == 0) {
			showMenu();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Holds the screen weakly for its dialogs.
	 */
	public static final class DialogHolder {
		final WeakReference<MoiLeaderFriendsAct> activityRef;

		DialogHolder(MoiLeaderFriendsAct activity) {
			activityRef = new WeakReference<MoiLeaderFriendsAct>(activity);
		}

		// Closes the screen if it is still alive.
		static void finishActivity(DialogHolder holder) {
			MoiLeaderFriendsAct activity = holder.activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
