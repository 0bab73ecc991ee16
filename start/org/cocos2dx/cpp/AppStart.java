package org.cocos2dx.cpp;

import android.view.View;
import android.view.ViewGroup;

import com.app.pokktsdk.AdServer;
import com.app.pokktsdk.cache.HttpClient2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start: Robolectric is the host device. It starts the stand-in servers on
 * loopback, points the app's server settings at them, launches AppActivity and keeps the app
 * running until standard input ends (Enter, then Ctrl-D).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppStart.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// pokkt SDK: its ad server stand-in, with a video campaign and an offer of each kind, and
		// the SDK pointed at it
		AdServer pokktServer = new AdServer();
		HttpClient2.server = pokktServer.url();
		pokktServer.campaigns.put(new JSONObject().put("offer_id", "1").put("vc", "10").put("skip", "5")
				.put("video_url", pokktServer.putFile("ad.mp4", new byte[4096]))
				.put("banner_src", pokktServer.putFile("banner.png", new byte[64])));
		for (String kind : new String[] { "appinstall", "webredirect", "selfredirect" })
			pokktServer.offers.put(new JSONObject().put("kind", kind).put("points", 10).put("t_id", kind.length())
					.put("package", "com.example." + kind));

		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		System.out.println("AppActivity started: " + describe(activity.getWindow().getDecorView()));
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
		pokktServer.stop();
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
