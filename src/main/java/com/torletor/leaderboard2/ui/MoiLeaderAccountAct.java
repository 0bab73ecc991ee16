/*
 * The player's account screen: onCreate builds the friend card, fills it with the player through
 * MoiLeaderFriendsAct.showCard, hides the add button and asks the data layer for the
 * "challengelist" search. Replies come to listener, which moves them onto the main thread before
 * touching any view. 103 lists the challenges from dataManager.players, 104 empties the list and
 * shows "No Challenges", and 113, 114 and 115 handle the profile changes.
 */
package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.Callbacks;
import com.torletor.leaderboard2.api.GameInfo;
import com.torletor.leaderboard2.api.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The player's own account: the player's card and challenges (the "challengelist" the server
 * gives). It shows a new name (114) or picture (115) once the server takes it, and says so when
 * it refuses one (113).
 */
public class MoiLeaderAccountAct extends Activity {

	ApiClient dataManager;
	LayoutBuilder layouts;
	PlayerListAdapter adapter;

	private final Callbacks.Callback listener = new Callbacks.Callback() {
		@Override
		public void onResult(final int status, final Object data) {
			// onResult can be called off the main thread, and views may only be changed on it, so
			// each reply is posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (status == 103 || status == 104) {
						layouts.friendsLoadingBar.setVisibility(View.GONE);
						// The adapter gets its own copy of players, so later changes to the data
						// layer's list do not alter the shown rows; a failure shows an empty list.
						adapter.replaceItems(status == 103 ? new ArrayList<GameInfo>(dataManager.players) : new ArrayList<GameInfo>());
						layouts.noFriendsText.setVisibility(status == 103 ? View.GONE : View.VISIBLE);
					} else if (status == 113) {
						Toast.makeText(MoiLeaderAccountAct.this, "Your profile could not be updated", Toast.LENGTH_SHORT).show();
					} else if (status == 114 || status == 115) {
						MoiLeaderFriendsAct.showCard(layouts, dataManager.getPlayer());
					}
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dataManager = ApiClient.getInstance(this);
		layouts = new LayoutBuilder(this);
		setContentView(layouts.buildFriendCard());
		MoiLeaderFriendsAct.showCard(layouts, dataManager.getPlayer());
		layouts.addFriendButton.setVisibility(View.GONE);
		layouts.optionsText.setText("Challenges");
		layouts.noFriendsText.setText("No Challenges");
		layouts.friendCloseIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The holder keeps the screen only weakly, so the dialog's listener does not keep
				// a closed screen in memory.
				new AlertDialog.Builder(MoiLeaderAccountAct.this).setTitle("LeaderBoard").setMessage("Leave your account?")
						.setPositiveButton("Yes", new ExitDialogListener(new DialogHolder(MoiLeaderAccountAct.this)))
						.setNegativeButton("No", null).show();
			}
		});
		adapter = new PlayerListAdapter(this, new ArrayList<GameInfo>());
		layouts.friendsListView.setAdapter(adapter);
		dataManager.registerListener(listener, this);
		// An empty search term with the "challengelist" type asks for the player's challenges, not
		// for a name search.
		dataManager.searchPlayers("", "challengelist");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering again on each return makes this screen the receiver of replies once more, as
		// the hub does in its own onResume.
		dataManager.registerListener(listener, this);
	}

	/**
	 * Holds the screen weakly for its dialogs.
	 */
	public static final class DialogHolder {
		final WeakReference<MoiLeaderAccountAct> activityRef;

		DialogHolder(MoiLeaderAccountAct activity) {
			activityRef = new WeakReference<MoiLeaderAccountAct>(activity);
		}

		// Closes the screen if it is still alive.
		static void finishActivity(DialogHolder holder) {
			MoiLeaderAccountAct activity = holder.activityRef.get();
			// The reference is null once the screen has been collected, and then there is nothing
			// to close.
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
