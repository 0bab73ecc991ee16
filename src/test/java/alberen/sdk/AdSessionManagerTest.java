/*
 * Robolectric tests that run whole SDK sessions against a server started for each test, then check
 * what the session requested, reported and left in the ad cache database and on disk. Each test
 * sets server.zones (the zone response) and server.files (the bodies the server can return), calls
 * SdkTestSession.runSession, and reads the Creative_6 and Zone_6 tables and the server's request
 * log. Any test that changes the static SdkConfig.retryBackoffSchedule restores it in a finally
 * block, so the change cannot carry over into later tests.
 */
package alberen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.android.gms.ads.identifier.internal.AdvertisingIdServiceStandIn;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSessionManagerTest {
	private StandInAdServer server;

	@Before
	public void start() throws Exception {
		// A new server for each test, so each test starts with its own files, zones and hit log.
		server = SdkTestSession.startServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Zone 7 holds one image creative with bid 11, an impression logger and companions of heights
	 * 50 and 250 at /files/c50.png and /files/c250.png; zone 8 is present but empty. A test makes
	 * a download fail by leaving that path out of server.files.
	 */
	private String imageAd(String file) {
		return "[{\"7\":[{\"w\":\"320\",\"h\":\"50\",\"bid\":\"11\",\"c\":\"" + server.url(file) + "\",\"t\":\"image\",\"ct\":\"png\","
				+ "\"zid\":\"7\",\"lg\":[\"" + server.url("/track?imp=11") + "\"],\"from\":\"own\",\"cmp\":[{\"h\":\"50\",\"c\":\""
				+ server.url("/files/c50.png") + "\",\"ct\":\"png\"},{\"h\":\"250\",\"c\":\"" + server.url("/files/c250.png")
				+ "\",\"ct\":\"png\"}]}],\"8\":[]}]";
	}

	private static Cursor creative() {
		// Asserts that a row exists and leaves the cursor on the first one, which is where
		// column() reads.
		Cursor cursor = AdCacheDatabase.getDatabase().rawQuery("select * from Creative_6", null);
		assertTrue(cursor.moveToFirst());
		return cursor;
	}

	private static String column(Cursor cursor, String name) {
		return cursor.getString(cursor.getColumnIndex(name));
	}

	@Test
	public void sessionInitFetchesStoresAndDownloadsTheCreatives() throws Exception {
		AdvertisingIdServiceStandIn.advertisingId = "ad-id-1";
		server.files.put("/files/banner.png", "main".getBytes());
		server.files.put("/files/c50.png", "fifty".getBytes());
		server.files.put("/files/c250.png", "two fifty".getBytes());
		server.zones = imageAd("/files/banner.png");
		SdkTestSession.runSession();

		String request = server.await("GET /zones?");
		// On a first session, the zone request carries an empty bid and the advertising id set
		// above as aid.
		assertTrue(request, request.contains("bid=&bl=launch&pid=pub1&aid=ad-id-1&"));
		Cursor row = creative();
		// The creative's "t" is image, but it is stored with view type web.
		assertEquals("web", column(row, "view_type"));
		// The three statuses are joined so that one assertion checks the 50, 250 and main files
		// together; each must be "3" once its file was served.
		assertEquals("333", column(row, "cmp50status") + column(row, "cmp250status") + column(row, "cmpmainstatus"));
		String main = column(row, "pathmain");
		// The file name is the md5 of the URL's last path segment plus the content-type extension:
		// banner.png becomes md5("banner.png") + ".png" under getFilesDir().
		assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), DeviceInfo.md5("banner.png") + ".png").getPath(), main);
		assertEquals(main, column(row, "Creative_path"));
		assertEquals("main", new String(java.nio.file.Files.readAllBytes(new File(main).toPath())));
		assertEquals("two fifty", new String(java.nio.file.Files.readAllBytes(new File(column(row, "path250")).toPath())));
		// Zone 8 has no ads but still gets a row. Ordering by zone_key puts 7 before 8.
		Cursor zones = AdCacheDatabase.getDatabase().rawQuery("select * from Zone_6 order by zone_key", null);
		assertTrue(zones.moveToFirst());
		assertEquals("7 0 1", zones.getString(0) + " " + zones.getInt(1) + " " + zones.getInt(2));
		assertTrue(zones.moveToNext());
		assertEquals("8 0 0", zones.getString(0) + " " + zones.getInt(1) + " " + zones.getInt(2));
	}

	@Test
	public void aFailedDownloadIsReportedAndRetriedAfterTheBackoff() throws Exception {
		// The companions are served and /files/gone.png is not, so only the main download fails.
		server.files.put("/files/c50.png", "fifty".getBytes());
		server.files.put("/files/c250.png", "two fifty".getBytes());
		server.zones = imageAd("/files/gone.png");
		// Taken before the session, as the lower bound for the retry time.
		long before = System.currentTimeMillis();
		SdkTestSession.runSession();

		Cursor row = creative();
		assertEquals(1, row.getInt(row.getColumnIndex("Counter")));
		long retry = row.getLong(row.getColumnIndex("Update_Retry_time"));
		// The retry falls 60000 ms after the failure, somewhere between before + 60000 and now +
		// 60000.
		assertTrue(retry >= before + 60000 && retry <= System.currentTimeMillis() + 60000);
		assertEquals("", column(row, "Creative_path"));
		// The failure is reported in a POST whose form body names the exception, the method and
		// the URL-encoded download URL, followed by the device's os, os_name and model.
		String report = server.await("POST /analytics");
		assertTrue(report, report.contains("exception=Broken+Download&class_method=DownloadCreative&download_url="
				+ java.net.URLEncoder.encode(server.url("/files/gone.png"), "UTF-8")));
		assertTrue(report, report.contains("&os=" + android.os.Build.VERSION.RELEASE + "&os_name=android&model="
				+ java.net.URLEncoder.encode(android.os.Build.MODEL, "UTF-8") + "&"));

		// The next session waits for the retry time.
		SdkTestSession.runSession();
		// The second session runs well inside the 60 s backoff, so gone.png must have been
		// requested only once across both sessions.
		int requests = 0;
		for (String hit : server.hits)
			requests += hit.startsWith("GET /files/gone.png") ? 1 : 0;
		assertEquals(1, requests);
	}

	@Test
	public void aCreativeWhoseDownloadFailedIsDownloadedBySessionAfterTheBackoff() throws Exception {
		// A creative with no companions, whose main file is not served during the first session.
		server.zones = "[{\"7\":[{\"bid\":\"12\",\"c\":\"" + server.url("/files/late.png") + "\",\"t\":\"image\",\"ct\":\"png\","
				+ "\"zid\":\"7\",\"lg\":[\"" + server.url("/track?imp=12") + "\"],\"from\":\"own\"}]}]";
		String schedule = SdkConfig.retryBackoffSchedule;
		// Short enough that the retry is due by the time the 10 ms sleep below ends.
		SdkConfig.retryBackoffSchedule = "1";
		try {
			SdkTestSession.runSession();
			server.files.put("/files/late.png", "late".getBytes());
			Thread.sleep(10);
			SdkTestSession.runSession();
		} finally {
			SdkConfig.retryBackoffSchedule = schedule;
		}
		// The download that failed in the first session succeeded in the second and set
		// Creative_path.
		String main = column(creative(), "Creative_path");
		assertEquals("late", new String(java.nio.file.Files.readAllBytes(new File(main).toPath())));
	}

	@Test
	public void aCreativeOfSeveralChunksLeavesNoStreamOnItsFileOpen() throws Exception {
		// A 60000-byte body. The saved file's length must match it exactly.
		server.files.put("/files/banner.png", new byte[60000]);
		server.zones = imageAd("/files/banner.png");
		SdkTestSession.runSession();

		File main = new File(column(creative(), "pathmain"));
		assertEquals(60000, main.length());
		// Each entry in /proc/self/fd links to whatever its descriptor has open. No entry may
		// point at the creative file. A descriptor that closes while the list is read throws
		// IOException, and that case is ignored.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				assertFalse(fd.getName(), java.nio.file.Files.readSymbolicLink(fd.toPath()).equals(main.getCanonicalFile().toPath()));
			} catch (java.io.IOException closedMeanwhile) {
			}
		}
	}

	@Test
	public void aCompanionCachedAfterTheMainFileLeavesTheMainFileAsTheCreatives() throws Exception {
		server.files.put("/files/banner.png", "main".getBytes());
		// The 50 companion is left out for the first session and served before the second.
		server.files.put("/files/c250.png", "two fifty".getBytes());
		server.zones = imageAd("/files/banner.png");
		String schedule = SdkConfig.retryBackoffSchedule;
		SdkConfig.retryBackoffSchedule = "1";
		try {
			SdkTestSession.runSession();
			server.files.put("/files/c50.png", "fifty".getBytes());
			Thread.sleep(10);
			SdkTestSession.runSession();
		} finally {
			SdkConfig.retryBackoffSchedule = schedule;
		}
		Cursor row = creative();
		assertEquals("333", column(row, "cmp50status") + column(row, "cmp250status") + column(row, "cmpmainstatus"));
		// Once the late companion is cached, Creative_path still points at the main file.
		assertEquals(column(row, "pathmain"), column(row, "Creative_path"));
	}

	@Test
	public void aVastResponseIsStoredAsAThirdPartyVideo() throws Exception {
		server.files.put("/files/ad.mp4", "video".getBytes());
		// A VAST XML body instead of the JSON zone list.
		server.zones = "<VAST version=\"2.0\"><Ad id=\"1\"><InLine><Impression>" + server.url("/track?imp=v")
				+ "</Impression><Creatives><Creative><Linear><Duration>00:00:10</Duration><MediaFiles>"
				+ "<MediaFile type=\"video/mp4\" width=\"640\">" + server.url("/files/ad.mp4")
				+ "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
		SdkTestSession.runSession();

		Cursor row = creative();
		assertEquals("video", column(row, "view_type"));
		// The key of a VAST creative is the md5 of its media file URL with "|" appended.
		assertEquals(DeviceInfo.md5(server.url("/files/ad.mp4") + "|"), column(row, "Md5"));
		assertTrue(column(row, "Creative_path").endsWith(DeviceInfo.md5("ad.mp4") + ".mp4"));
		assertTrue(new File(column(row, "Creative_path")).exists());
	}

	@Test
	public void aResponseWithoutAdsIsAMissedOpportunity() throws Exception {
		// The only zone has an empty ad list.
		server.zones = "[{\"8\":[]}]";
		SdkTestSession.runSession();
		String missed = server.await("POST /missed");
		assertNotNull(missed);
		// The missed report carries publisher pub1, an empty zone_id and the device fields.
		assertTrue(missed, missed.contains("publisher_id=pub1&zone_id=&os=" + android.os.Build.VERSION.RELEASE + "&os_name=android&model="
				+ java.net.URLEncoder.encode(android.os.Build.MODEL, "UTF-8") + "&"));
	}

	@Test
	public void anExpiredCacheIsClearedAtTheNextSession() throws Exception {
		server.files.put("/files/banner.png", "main".getBytes());
		server.zones = imageAd("/files/banner.png");
		SdkTestSession.runSession();
		String main = column(creative(), "pathmain");
		CacheDeleteTable deletes = new CacheDeleteTable(RuntimeEnvironment.getApplication());
		// A delete time of "0" makes the cache due for clearing at the next session.
		assertTrue(deletes.updateDeleteTime("0"));

		// An empty zone object, so the next session caches nothing new.
		server.zones = "[{}]";
		SdkTestSession.runSession();
		assertFalse(AdCacheDatabase.getDatabase().rawQuery("select * from Creative_6", null).moveToFirst());
		assertFalse(new File(main).exists());
		Cursor times = deletes.queryDeleteTimes();
		assertTrue(times.moveToFirst());
		// The clear stores a fresh delete time, which must be positive.
		assertTrue(Long.parseLong(times.getString(1)) > 0);
	}

	@Test
	public void anEventThatCannotBeSentIsQueued() throws Exception {
		// The server is stopped first, so sending the event fails.
		server.stop();
		android.database.sqlite.SQLiteDatabase queue = new QueueDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		AdSessionManager.dispatchVideoEvent("skip");
		Cursor queued = null;
		// Polls up to 100 times at 50 ms (about 5 s), because the event is sent off the test
		// thread and only queued after the send fails.
		for (int wait = 0; wait < 100 && (queued == null || !queued.moveToFirst()); wait++) {
			Thread.sleep(50);
			queued = queue.rawQuery("select type, URL from qManager", null);
		}
		assertEquals("skip", queued.getString(0));
		assertTrue(queued.getString(1).startsWith(SdkConfig.trackingUrl + "?ev=skip&bid="));
	}
}
