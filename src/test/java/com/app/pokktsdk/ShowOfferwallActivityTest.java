/*
 * Exercises the offer wall activity under Robolectric against the test server that the
 * PokktTestSupport rule provides. openWall seeds that server with three offers of different kinds
 * and starts the wall from a plain host activity. links fetches the page whose URL the web view
 * last loaded and collects its href targets, so a test can pass each link back to the web view
 * client's shouldOverrideUrlLoading. The first test follows those links through the stored
 * preferences, the started activities and the transaction table. The second reloads the wall with
 * the platform level forced to 16 and checks that the JavaScript bridge is gone.
 */
package com.app.pokktsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.webkit.WebView;

import com.app.pokktsdk.cache.HttpClient;
import com.app.pokktsdk.cache.TransactionDb;
import com.app.pokktsdk.cache.UserPrefs;
import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ShowOfferwallActivityTest {
	@Rule
	public final PokktTestSupport sdk = new PokktTestSupport();

	/** The host opens the wall, on the server's three offers; returns the wall. */
	static ShowOfferwallActivity openWall(AdServer server) throws Exception {
		// The first test reads the links by position and expects them in this order: install, web
		// redirect, self redirect. The third offer carries no package.
		server.offers.put(new JSONObject().put("kind", "appinstall").put("points", 50).put("t_id", 1001).put("package", "com.game.install"));
		server.offers.put(new JSONObject().put("kind", "webredirect").put("points", 20).put("t_id", 1002).put("package", "com.shop.web"));
		server.offers.put(new JSONObject().put("kind", "selfredirect").put("points", 10).put("t_id", 1003));
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The wall reads its configuration from the "pokktConfig" extra, so the intent must name
		// the wall class and carry that extra.
		Intent intent = new Intent(host, ShowOfferwallActivity.class).putExtra("pokktConfig", PokktTestSupport.config());
		// setup() runs create, start and resume, so the wall has already issued its page load when
		// this returns.
		return Robolectric.buildActivity(ShowOfferwallActivity.class, intent).setup().get();
	}

	/** The links on the page the wall loaded, as the web view would show it. */
	static List<String> links(ShowOfferwallActivity wall) throws Exception {
		List<String> links = new ArrayList<String>();
		// The Robolectric web view does not fetch or render pages, so the page is requested again
		// through HttpClient from the last loaded URL. Only double-quoted href values match the
		// pattern.
		Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(HttpClient.get(Shadows.shadowOf(web(wall)).getLastLoadedUrl()));
		while (href.find())
			links.add(href.group(1));
		return links;
	}

	static WebView web(ShowOfferwallActivity wall) {
		return wall.findViewById(R.id.id_web);
	}

	@Test
	public void theWallLoadsWithTheDeviceQueryAndItsLinksQueueTransactions() throws Exception {
		ShowOfferwallActivity wall = openWall(sdk.server);
		WebView web = web(wall);
		ShadowWebView shadow = Shadows.shadowOf(web);
		// The URL is passed as the assertion message so a failure shows it; appId 4711 comes from
		// PokktTestSupport.config().
		assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(sdk.server.url() + "/mobile/userInfo?&appId=4711&os_version="));
		List<String> links = links(wall);
		assertEquals(3, links.size());

		// An app install: the offer is kept and the store page opens.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, links.get(0)));
		UserPrefs prefs = UserPrefs.getInstance(wall);
		// The five values are joined into one string so a mismatch shows them all at once.
		assertEquals("50 1001 com.game.install install true", prefs.getPoints() + " " + prefs.getTransactionId() + " "
				+ prefs.getPackageInstall() + " " + prefs.getAppInstallType() + " " + prefs.isAppInstall());
		assertEquals("market://details?id=com.game.install", Shadows.shadowOf(wall).getNextStartedActivity().getDataString());

		// A web redirect opens the browser; a self redirect stays in the wall.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, links.get(1)));
		// A web redirect starts an activity whose data is the link itself.
		assertEquals(links.get(1), Shadows.shadowOf(wall).getNextStartedActivity().getDataString());
		// The web redirect overwrites the package kept by the install offer.
		assertEquals("com.shop.web", prefs.getPackageInstall());
		// False lets the web view load the self redirect in place.
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, links.get(2)));

		// Each offer leaves one row. Its third column is 0, 1 and 2 for the three kinds in link
		// order. The self redirect row carries com.shop.web because its offer had no package and
		// the preferences still held the previous one.
		assertEquals("[1001 50 0 install com.game.install 0, 1002 20 1 install com.shop.web 0, 1003 10 2 install com.shop.web 0]", transactions(wall));
	}

	@Test
	public void belowAndroid42ThePageGetsNoBridge() throws Exception {
		ShowOfferwallActivity wall = openWall(sdk.server);
		// The bridge is first checked at the emulated level, so the null afterwards can only come
		// from the reload at level 16.
		assertNotNull(Shadows.shadowOf(web(wall)).getJavascriptInterface("AndroidFunction"));
		// SDK_INT is a static field, so it is restored in finally; otherwise later tests in the
		// same run would see level 16.
		int sdkInt = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
		try {
			// The new controller loads into the same web view, which is why web(wall) finds the
			// reloaded view afterwards.
			new OfferwallWebController(wall, RequestParams.getInstance()).loadOfferwall();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
		}
		assertNull(Shadows.shadowOf(web(wall)).getJavascriptInterface("AndroidFunction"));
	}

	/** The transaction store's rows, without their numbers. */
	static String transactions(Activity activity) {
		TransactionDb db = new TransactionDb(activity).open();
		Cursor rows = db.query("tbl_transaction");
		List<String> found = new ArrayList<String>();
		while (rows.moveToNext()) {
			StringBuilder row = new StringBuilder();
			// Column 0 is skipped and the rest are joined with single spaces. List.toString then
			// wraps the rows as "[row, row]".
			for (int i = 1; i < rows.getColumnCount(); i++)
				row.append(i == 1 ? "" : " ").append(rows.getString(i));
			found.add(row.toString());
		}
		rows.close();
		db.close();
		return found.toString();
	}
}
