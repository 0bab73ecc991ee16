package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.os.Handler;

import com.torletor.leaderboard2.api.GameInfo;

import java.lang.ref.WeakReference;

/**
 * The player's rank after a score (the game opens it): the ranks around the player, with buttons to the leaderboards, the challenge search and Facebook friends.
 */
public class MoiPlayerRankAct extends Activity {

	public static MoiPlayerRankAct instance;

	public PlayerListAdapter adapter;

	public void sendChallenge(GameInfo player) {
	}

	/**
	 * Holds the screen weakly for its dialogs.
	 */
	public static final class UiHandler extends Handler {
		final WeakReference<MoiPlayerRankAct> activityRef;

		UiHandler(MoiPlayerRankAct activity) {
			activityRef = new WeakReference<MoiPlayerRankAct>(activity);
		}

		// A dialog button closes the screen if it is still alive.
		static void handleDialogClick(UiHandler uiHandler) {
			MoiPlayerRankAct activity = uiHandler.activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
