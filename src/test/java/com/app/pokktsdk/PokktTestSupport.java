package com.app.pokktsdk;

import android.app.Application;
import android.os.Bundle;

import com.app.pokktsdk.cache.HttpClient;
import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.UserPrefs;
import com.app.pokktsdk.cache.VideoCacheManager;
import com.app.pokktsdk.cache.VideoPrefs;
import com.app.pokktsdk.config.AdMediaInfo;
import com.app.pokktsdk.delegate.DelegateFactory;
import com.app.pokktsdk.delegate.VideoDelegate;
import com.app.pokktsdk.session.SessionManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the SDK's tests share, as a rule: before each test a fresh SDK (its process-wide state
 * cleared, the device's Play services back to normal) pointed at a new ad server stand-in, which
 * is stopped after; the host's video delegate that records what it hears; and waiting for the
 * SDK's background tasks.
 */
public final class PokktTestSupport extends ExternalResource {
	public static final String APP_ID = "4711";
	public static final List<String> heard = new ArrayList<String>();
	public AdServer server;

	@Override
	protected void before() throws Exception {
		server = freshSdk();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** The host's video delegate, named in the manifest meta-data "videoDelegate". */
	public static final class HostDelegate implements VideoDelegate {
		public void onDownloadCompleted(float videoCredit) { heard.add("downloadCompleted " + videoCredit); }
		public void onDownloadFailed(String error) { heard.add("downloadFailed " + error); }
		public void onVideoGratified(AdMediaInfo mediaInfo) { heard.add("gratified " + mediaInfo.getMediaUrl()); }
		public void onVideoCompleted() { heard.add("completed"); }
		public void onVideoClosed(boolean isAppFullyClose) { heard.add("closed " + isAppFullyClose); }
		public void onVideoDisplayed() { heard.add("displayed"); }
		public void onVideoSkipped() { heard.add("skipped"); }
	}

	/** A fresh SDK on a new stand-in; the host's delegate is declared. */
	private static AdServer freshSdk() throws Exception {
		heard.clear();
		Logger.setEnabled(false);
		GooglePlayServicesUtil.status = ConnectionResult.SUCCESS;
		AdvertisingIdClient.id = "ad-id";
		AdvertisingIdClient.limitAdTracking = false;
		for (Object[] field : new Object[][] { { UserPrefs.class, "instance", null }, { VideoPrefs.class, "instance", null },
				{ DelegateFactory.class, "videoDelegate", null }, { DelegateFactory.class, "offerwallDelegate", null },
				{ SessionManager.class, "initialized", new AtomicBoolean(false) }, { SessionManager.class, "details", null },
				{ SessionManager.class, "currentSession", null } }) {
			Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
			f.setAccessible(true);
			f.set(null, field[2]);
		}
		VideoCacheManager.isCaching = false;
		VideoCacheManager.isCached = false;
		VideoCacheManager.videoCampaigns = null;
		Application app = RuntimeEnvironment.getApplication();
		Bundle metaData = new Bundle();
		metaData.putString("videoDelegate", HostDelegate.class.getName());
		Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		AdServer server = new AdServer();
		HttpClient.server = server.url();
		return server;
	}

	public static PokktConfig config() {
		PokktConfig config = new PokktConfig();
		config.setApplicationId(APP_ID);
		config.setSecurityKey("s3cret");
		config.setIncentivised(true);
		config.setScreenName("Shop");
		return config;
	}

	/** Gives the server a campaign with a video and a banner; returns it. */
	public static JSONObject campaign(AdServer server) throws Exception {
		JSONObject campaign = new JSONObject().put("ad_id", "ad9").put("campaign_id", "c1").put("offer_id", "o2")
				.put("track_id", "t3").put("vc", "25").put("skip", "5").put("video_time", "30")
				.put("video_url", server.putFile("ad.mp4", new byte[10000]))
				.put("banner_src", server.putFile("banner.png", new byte[] { 1, 2, 3 }))
				.put("banner_click_url", "http://shop.example/banner").put("video_click_url", "http://shop.example/video");
		server.campaigns.put(campaign);
		return campaign;
	}

	/** Runs the main looper until the SDK's background work makes done true (10 s at most). */
	public static void await(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			ShadowLooper.idleMainLooper();
			if (done.call())
				return;
		}
		throw new AssertionError("timed out waiting for the SDK");
	}
}
