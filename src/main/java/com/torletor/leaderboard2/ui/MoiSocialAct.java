package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.os.Handler;

import com.torletor.leaderboard2.api.GameInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The social menu: the leaderboard, add and tournaments rows, and the social links the server sent.
 */
public class MoiSocialAct extends Activity {

	public ArrayList<GameInfo> items = new ArrayList<GameInfo>();
	public int rankPosition;
	public int addPosition;
	public int tournamentsPosition;

	/**
	 * Holds the screen weakly for its dialogs.
	 */
	public static final class UiHandler extends Handler {
		final WeakReference<MoiSocialAct> activityRef;

		UiHandler(MoiSocialAct activity) {
			activityRef = new WeakReference<MoiSocialAct>(activity);
		}

		// A dialog button closes the screen if it is still alive.
		static void handleDialogClick(UiHandler uiHandler) {
			MoiSocialAct activity = uiHandler.activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
