/*
 * Drives the SDK's in-app browser under Robolectric. InAppBrowser.open queues an intent, which is
 * built into a real activity whose WebView is found by walking the decor view tree. The WebView's
 * client is then given an http link and a market link that a registered store app resolves. A
 * pause and resume then checks that the browser finishes, starts the named host activity and sends
 * a tracking request to the server from SdkTestSession.
 */
package alberen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InAppBrowserTest {
	/**
	 * Depth-first search in child order that returns the first WebView met, or null for a leaf
	 * view or an empty group.
	 */
	private static WebView webView(View view) {
		if (view instanceof WebView)
			return (WebView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (webView(((ViewGroup) view).getChildAt(i)) != null)
				return webView(((ViewGroup) view).getChildAt(i));
		return null;
	}

	@Test
	public void aClickUrlLoadsStoreLinksGoOutAndClosingReturnsToTheHost() throws Exception {
		// The server is stopped in finally, so a failed assertion still releases it before the
		// next test.
		StandInAdServer server = SdkTestSession.startServer();
		try {
			InAppBrowser.open(RuntimeEnvironment.getApplication(), "http://adv/landing", false, "org.cocos2dx.cpp.AppActivity");
			Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			ActivityController<InAppBrowser> controller = Robolectric.buildActivity(InAppBrowser.class, opened).setup();
			InAppBrowser browser = controller.get();
			WebView page = webView(browser.getWindow().getDecorView());
			assertEquals("http://adv/landing", shadowOf(page).getLastLoadedUrl());

			Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adv"));
			ResolveInfo storeApp = new ResolveInfo();
			storeApp.activityInfo = new ActivityInfo();
			storeApp.activityInfo.packageName = "com.android.vending";
			storeApp.activityInfo.name = "Store";
			shadowOf(browser.getPackageManager()).addResolveInfoForIntent(store, storeApp);
			// False leaves the http link to load inside the WebView. True means the client handled
			// the market link itself by starting the store intent checked next.
			assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://adv/next"));
			assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=com.adv"));
			assertEquals(store.getData(), shadowOf(browser).getNextStartedActivity().getData());

			// Back from the store closes the browser and goes on to the host's next screen.
			controller.pause().resume();
			assertTrue(browser.isFinishing());
			assertEquals("org.cocos2dx.cpp.AppActivity", shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
			assertNotNull(server.await("GET /track?ev=adcl&"));
		} finally {
			server.stop();
		}
	}
}
