/*
 * Starting from the app's start path, posts scores for two device ids straight to PlayblazerApi's
 * server. It then checks that the global leaderboard screen lists both rows, with this device's
 * row highlighted.
 */
package org.cocos2dx.playblazer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void fromTheStartTheGlobalBoardMarksThisDevicesRow() throws Exception {
		AppActivity app = AppStart.launch();
		// Clears the cached board so the screen fetches the posted scores.
		PlayblazerApi.globalLeaderboard = null;
		post("other-device", 900);
		post(AppActivity.getDeviceID(), 400);
		LeaderboardLauncher.openGlobalLeaderboard();
		LBGlobalActivity screen = Robolectric.buildActivity(LBGlobalActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		ListView list = screen.findViewById(R.id.listview_contacts);
		PlayblazerApiTest.await(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// 900 miles outranks 400, so this device's row is second.
		assertTrue(((ChallengeInfo) list.getAdapter().getItem(1)).isHighlighted());
	}

	/**
	 * Writing a body makes the request a POST; reading the reply completes it and throws on an
	 * error status.
	 */
	private static void post(String device, int miles) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(PlayblazerApi.serverUrl
				+ "leaderboards/YOUR_LEADERBOARD_ID/scores?deviceid=" + device).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(("{\"miles\":" + miles + "}").getBytes(StandardCharsets.UTF_8));
		connection.getInputStream().readAllBytes();
	}
}
