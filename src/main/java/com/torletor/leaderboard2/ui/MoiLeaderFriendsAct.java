package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.widget.ViewAnimator;

import com.torletor.leaderboard2.api.FacebookSession;
import com.torletor.leaderboard2.api.GameInfo;

import java.lang.ref.WeakReference;

/**
 * A player's profile (opened with the player as "intent_friend"): the player's card, friends and
 * games.
 */
public class MoiLeaderFriendsAct extends Activity {

	public PlayerListAdapter adapter;
	public GameInfo currentUser;
	public FacebookSession summary;
	public ViewAnimator flipper;
	public boolean showFriends = false;
	public boolean showGames = false;

	public void showList() {
	}

	public void refresh() {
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
