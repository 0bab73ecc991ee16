package com.torletor.leaderboard2.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The player's own account: the player's card and challenges.
 */
public class MoiLeaderAccountAct extends Activity {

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
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
