package com.torletor.leaderboard2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.Session;
import com.torletor.leaderboard2.api.FacebookLogin;
import com.torletor.leaderboard2.api.FacebookSession;
import com.torletor.leaderboard2.api.GameConfig;
import com.torletor.leaderboard2.api.LeaderboardServer;

import org.cocos2dx.cpp.AppConfig;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoiUserActivityTest {
	private LeaderboardServer server;

	@Before
	public void start() throws Exception {
		server = new LeaderboardServer(0);
		GameConfig.bundleId = server.url();
		Cocos2dxHelper.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		server.stop();
	}

	interface Check { boolean ok(); }

	static void waitFor(Check check) throws Exception {
		for (int i = 0; i < 500 && !check.ok(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(check.ok());
	}

	@Test
	public void listsFacebookFriends() throws Exception {
		String me = server.addUser("Alice", "fb1");
		for (int i = 2; i <= 4; i++)
			server.befriend(me, server.addUser("Friend" + i, "fb" + i));
		server.pageSize = 2;
		Session.signedInId = "fb1";
		Session.signedInName = "Alice";
		Session.signedInToken = "tok";
		AppConfig.playBlazerOn = false;
		final MoiUserActivity activity = Robolectric.buildActivity(MoiUserActivity.class,
				new Intent().putExtra("socialname", "facebook")).setup().get();
		waitFor(new Check() { public boolean ok() { return activity.adapter.getCount() == 2; } });
		assertEquals("fb1", FacebookLogin.sessionInfo.siteId);
		System.out.println("token " + FacebookSession.userToken);
	}
}
