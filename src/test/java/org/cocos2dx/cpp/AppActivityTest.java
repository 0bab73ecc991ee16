/*
 * Checks the static bridge AppActivity offers once it is set up: its own instance, toasts, INFO
 * logging of events, forwarding of game callbacks to Cocos2dxGame, a live network check, and the
 * result of a REQUEST_CHALLENGES screen. Cocos2dxGame records each forwarded call in its static
 * calls list, which the tests read.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private AppActivity activity;

	@Before
	public void start() {
		// calls is static and outlives a test, so it is emptied before the activity is built.
		Cocos2dxGame.calls.clear();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void startsAndServesTheParts() {
		assertSame(activity, AppActivity.getInstance());

		AppActivity.showToastMsg("Network Error");
		// The toast is posted to the main looper and shows only once the looper runs.
		ShadowLooper.idleMainLooper();
		assertEquals("Network Error", ShadowToast.getTextOfLatestToast());

		AppActivity.LogEventsWithEvent("BTN_NEW_RACE");
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppActivity"))
			logged |= item.type == Log.INFO && item.msg.contains("BTN_NEW_RACE");
		assertTrue(logged);

		AppActivity.onRandomBuddyFound();
		AppActivity.onNewChallengeSent();
		AppActivity.onChallengeResultRecieved();
		assertEquals("[onRandomBuddyFound, onNewChallengeSent, onChallengeResultRecieved]", Cocos2dxGame.calls.toString());
	}

	@Test
	public void networkStateFollowsTheDevice() {
		assertTrue(AppActivity.isNetworkAvailableNow());
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each call reads the device's current state, so a null active network turns the answer
		// false.
		Shadows.shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(AppActivity.isNetworkAvailableNow());
	}

	@Test
	public void onlyAnAcceptedRaceGoesToTheGame() {
		Intent list = new Intent(activity, Activity.class);
		activity.startActivityForResult(list, AppActivity.REQUEST_CHALLENGES);
		Intent race = new Intent().putExtra("extra_data", "{\"session_id\":\"s1\"}").putExtra("sessionID", "s1");
		// A cancelled result that carries a race still forwards nothing to the game.
		Shadows.shadowOf(activity).receiveResult(list, Activity.RESULT_CANCELED, race);
		assertTrue(Cocos2dxGame.calls.isEmpty());
		// The request is made again so the second result has its own pending REQUEST_CHALLENGES
		// call to answer.
		activity.startActivityForResult(list, AppActivity.REQUEST_CHALLENGES);
		Shadows.shadowOf(activity).receiveResult(list, Activity.RESULT_OK, race);
		assertEquals("[onReplyChallenge[{\"session_id\":\"s1\"}, s1]]", Cocos2dxGame.calls.toString());
	}
}
