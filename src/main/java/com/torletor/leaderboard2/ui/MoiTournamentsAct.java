package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * The tournaments the server runs, with their prizes.
 */
public class MoiTournamentsAct extends Activity {

	public PlayerListAdapter adapter;
	public boolean userScrolled = false;

	/**
	 * Holds the screen weakly for its dialogs.
	 */
	public static final class UiHandler extends Handler {
		final WeakReference<MoiTournamentsAct> activityRef;

		UiHandler(MoiTournamentsAct activity) {
			activityRef = new WeakReference<MoiTournamentsAct>(activity);
		}

		// A dialog button closes the screen if it is still alive.
		static void handleDialogClick(UiHandler uiHandler) {
			MoiTournamentsAct activity = uiHandler.activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
