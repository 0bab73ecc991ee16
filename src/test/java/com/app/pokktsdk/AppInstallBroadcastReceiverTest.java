/*
 * Checks how package installs are handled after the user takes an app install offer on the
 * offerwall opened by ShowOfferwallActivityTest.openWall. The install helper registers a package
 * with the shadow package manager, broadcasts ACTION_PACKAGE_ADDED and drains the main looper so
 * the receiver runs. The test then reads the server's appInstall/track requests, the latest toast,
 * UserPrefs and the wall's transaction list.
 */
package com.app.pokktsdk;

import static com.app.pokktsdk.PokktTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.app.pokktsdk.cache.DeviceInfo;
import com.app.pokktsdk.cache.UserPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppInstallBroadcastReceiverTest {
	@Rule
	public final PokktTestSupport sdk = new PokktTestSupport();
	private ShowOfferwallActivity wall;

	@Before
	public void start() throws Exception {
		wall = ShowOfferwallActivityTest.openWall(sdk.server);
	}

	/** The device installs the package, and tells the apps. */
	private void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		Shadows.shadowOf(wall.getPackageManager()).installPackage(info);
		// The data URI has the form package:<name>, e.g. package:com.other.app.
		wall.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
		// Idling the main looper delivers the broadcast before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theOfferedInstallIsReportedAndItsTransactionDone() throws Exception {
		// The user takes the wall's app install offer.
		Shadows.shadowOf(ShowOfferwallActivityTest.web(wall)).getWebViewClient()
				.shouldOverrideUrlLoading(ShowOfferwallActivityTest.web(wall), ShowOfferwallActivityTest.links(wall).get(0));
		install("com.other.app", "Other");
		// With no access key stored yet, an install is neither reported nor toasted.
		assertNull(ShadowToast.getLatestToast());
		assertTrue(sdk.server.requests("/api/appInstall/track").isEmpty());

		UserPrefs prefs = UserPrefs.getInstance(wall);
		prefs.setAccessKey("k1");
		install("com.other.app", "Other");
		// Once an access key exists, even a package other than the offered one is reported, with
		// job=single and its name, while the offered transaction keeps 0 as its last field.
		await(() -> sdk.server.requests("/api/appInstall/track").size() == 1);
		assertTrue(sdk.server.requests("/api/appInstall/track").get(0).endsWith(" appId=4711&key=k1&androidID="
				+ DeviceInfo.getAndroidId(wall) + "&job=single&packages=com.other.app"));
		assertNull(ShadowToast.getLatestToast());
		assertEquals("[1001 50 0 install com.game.install 0]", ShowOfferwallActivityTest.transactions(wall));

		install("com.game.install", "Game X");
		// Installing the offered package shows a toast with the app's label, clears the stored
		// pending install and turns the transaction's last field from 0 to 1.
		assertEquals("Launch Game X and run for 30 seconds to receive your reward.", ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs.getPackageInstall());
		assertEquals("[1001 50 0 install com.game.install 1]", ShowOfferwallActivityTest.transactions(wall));
		await(() -> sdk.server.requests("/api/appInstall/track").size() == 2);
	}
}
