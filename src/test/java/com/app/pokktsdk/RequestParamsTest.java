/*
 * Checks the query that RequestParams adds to requests: device, app and user fields, a token, and
 * an advertising id that arrives later from a background lookup. RequestParams is a singleton, so
 * advertisingId is reset before each test. PokktTestSupport supplies the Play services and
 * advertising id values each test changes.
 */
package com.app.pokktsdk;

import static com.app.pokktsdk.PokktTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.app.pokktsdk.cache.DeviceInfo;
import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.Md5Util;
import com.app.pokktsdk.cache.UserPrefs;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {
	@Rule
	public final PokktTestSupport sdk = new PokktTestSupport();
	private final Application app = RuntimeEnvironment.getApplication();
	private final RequestParams params = RequestParams.getInstance();

	@Before
	public void start() throws Exception {
		// The singleton keeps the advertising id between tests, and clearing it lets each await
		// see only the value found in that test.
		params.advertisingId = "";
	}

	@Test
	public void everyRequestCarriesTheDeviceTheUserAndOnceKnownTheAdvertisingId() throws Exception {
		PokktConfig config = PokktTestSupport.config();
		config.setThirdPartyUserId("player-7");
		config.setName("Ann Lee");
		AdvertisingIdClient.limitAdTracking = true;

		params.init(app, config, false);
		String query = params.buildQuery(config);
		String androidId = DeviceInfo.getAndroidId(app);
		// The token is the md5 of the Android ID, the request timestamp and the security key
		// joined in that order. device_id equals the Android ID here.
		assertTrue(query, query.startsWith("&appId=4711&os_version=15&androidID=" + androidId + "&app_version=1.0&device_id=" + androidId
				+ "&Page=1&timestamp=" + params.timestamp + "&app_bundle_name=" + app.getPackageName() + "&sdk_version=2.1.3&token="
				+ Md5Util.md5(androidId + params.timestamp + "s3cret") + "&advertisingID="));
		// The name is form-encoded, a space becoming '+'.
		assertTrue(query, query.contains("&opt_userid=player-7&name=Ann+Lee"));
		assertEquals("player-7", UserPrefs.getInstance(app).getThirdPartyUserId());

		// The advertising id and its limited-tracking flag appear only after the background lookup
		// ends, hence the wait.
		await(() -> params.buildQuery(config).contains("&advertisingID=ad-id&limitedTracking=true"));
	}

	@Test
	public void theSecurityKeyStaysOutOfTheLog() {
		Logger.setEnabled(true);
		params.init(app, PokktTestSupport.config(), false);
		params.init(app, PokktTestSupport.config(), true);
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains("s3cret"));
	}

	@Test
	public void withoutThePhoneStatePermissionTheAndroidIdStandsForTheDevice() {
		Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		params.init(app, PokktTestSupport.config(), false);
		// Without the READ_PHONE_STATE permission the device id falls back to the Android ID.
		assertEquals(DeviceInfo.getAndroidId(app), params.deviceId);
	}

	@Test
	public void withoutPlayServicesTheAdvertisingIdStaysEmpty() throws Exception {
		AdvertisingIdClient.id = null;
		params.advertisingId = "stale";
		params.limitAdTracking = true;
		params.init(app, PokktTestSupport.config(), false);
		// With no id from the client, the stale values give way to an empty id and
		// limitedTracking=false.
		await(() -> params.advertisingId.isEmpty());
		assertTrue(params.buildQuery(PokktTestSupport.config()).contains("&advertisingID=&limitedTracking=false"));
	}
}
