package org.cocos2dx.cpp;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import alberen.sdk.ReceiverScreen;
import alberen.sdk.SdkConfig;
import alberen.sdk.StandInAdServer;
import com.google.android.gms.ads.identifier.internal.AdvertisingIdServiceStandIn;

import com.app.pokktsdk.AdServer;
import com.app.pokktsdk.cache.HttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start: Robolectric is the host device. It starts the stand-in servers on
 * loopback, points the app's server settings at them, launches AppActivity and keeps the app
 * running until standard input ends (Enter, then Ctrl-D).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	/** This device's ANDROID_ID. */
	private static final String DEVICE_ID = "5f3c9a27e1b04d68";

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppStart.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		launch();
		final boolean[] ended = new boolean[1];
		Thread input = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (System.in.read() != -1) { }
				} catch (java.io.IOException e) { }
				ended[0] = true;
			}
		});
		input.setDaemon(true);
		input.start();
		while (!ended[0]) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		System.out.println("AppActivity stopped");
	}

	/** Starts the stand-in servers, points the app's settings at them and launches AppActivity. */
	public static AppActivity launch() throws Exception {
		// Playblazer: its server stand-in, and the client pointed at it.
		org.cocos2dx.playblazer.PlayblazerServer playblazer = new org.cocos2dx.playblazer.PlayblazerServer();
		org.cocos2dx.playblazer.PlayblazerApi.serverUrl = playblazer.url();
		System.out.println("Playblazer server stand-in: " + playblazer.url());
		// alberen SDK: its ad server stand-in with one web ad, the SDK's server settings pointed at it,
		// the advertising-id stand-in registered, and the SDK's session started as a host starts it.
		StandInAdServer alberenServer = new StandInAdServer();
		alberenServer.files.put("/files/ad.html", "<html><body><h1>Ad</h1></body></html>".getBytes("UTF-8"));
		alberenServer.zones = "[{\"1\":[{\"bid\":\"1\",\"t\":\"web\",\"ct\":\"html\",\"zid\":\"1\",\"c\":\""
				+ alberenServer.url("/files/ad.html") + "\",\"lg\":[\"" + alberenServer.url("/track?imp=1") + "\"]}]}]";
		SdkConfig.zoneUrl = alberenServer.url(StandInAdServer.ZONES);
		SdkConfig.trackingUrl = alberenServer.url(StandInAdServer.TRACK);
		SdkConfig.analyticsUrl = alberenServer.url(StandInAdServer.ANALYTICS);
		SdkConfig.missedOpportunityUrl = alberenServer.url(StandInAdServer.MISSED);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(AdvertisingIdServiceStandIn.ACTION).setPackage(AdvertisingIdServiceStandIn.PACKAGE),
				new ComponentName(AdvertisingIdServiceStandIn.PACKAGE, "AdvertisingIdService"), new AdvertisingIdServiceStandIn());
		ReceiverScreen.start(RuntimeEnvironment.getApplication());

		// leaderboard2: its server stand-in, the server setting pointed at it, and the account the
		// Facebook stand-in signs in.
		com.torletor.leaderboard2.api.LeaderboardServer leaderboard = new com.torletor.leaderboard2.api.LeaderboardServer(0);
		com.torletor.leaderboard2.api.GameConfig.serverUrl = leaderboard.url();
		com.facebook.Session.signedInId = "100001";
		com.facebook.Session.signedInName = "Player One";
		com.facebook.Session.signedInToken = "start-token";
		System.out.println("Leaderboard server stand-in: " + leaderboard.url());
		// pokkt SDK: its ad server stand-in, with a video campaign and an offer of each kind, and
		// the SDK pointed at it
		AdServer pokktServer = new AdServer();
		HttpClient.server = pokktServer.url();
		pokktServer.campaigns.put(new JSONObject().put("offer_id", "1").put("vc", "10").put("skip", "5")
				.put("video_url", pokktServer.putFile("ad.mp4", new byte[4096]))
				.put("banner_src", pokktServer.putFile("banner.png", new byte[64])));
		for (String kind : new String[] { "appinstall", "webredirect", "selfredirect" })
			pokktServer.offers.put(new JSONObject().put("kind", kind).put("points", 10).put("t_id", kind.length())
					.put("package", "com.example." + kind));

		// The host device's id, which every Playblazer request carries.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		System.out.println("AppActivity started: " + describe(activity.getWindow().getDecorView()));
		return activity;
	}

	private static String describe(View view) {
		StringBuilder out = new StringBuilder(view.getClass().getSimpleName());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			out.append('[');
			for (int i = 0; i < group.getChildCount(); i++)
				out.append(i == 0 ? "" : ", ").append(describe(group.getChildAt(i)));
			out.append(']');
		}
		return out.toString();
	}
}
