/*
 * Tests the video caching path of the SDK: the permission, connectivity and Play Services checks,
 * session loading, and the register, video list and download sequence run against the rule's test
 * server. A host activity is built before each test. PokktTestSupport.heard collects the callbacks
 * the SDK sends to the host, and await polls a condition because caching finishes after
 * startVideoCaching returns. The last three tests cover failures: an unreachable server, a reply
 * cut off mid-body, and a list that is empty or names a missing file.
 */
package com.app.pokktsdk.cache;

import static com.app.pokktsdk.PokktTestSupport.APP_ID;
import static com.app.pokktsdk.PokktTestSupport.await;
import static com.app.pokktsdk.PokktTestSupport.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.PokktTestSupport;
import com.app.pokktsdk.net.HttpMethod;
import com.app.pokktsdk.session.SessionManager;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {
	@Rule
	public final PokktTestSupport sdk = new PokktTestSupport();
	private Activity host;
	private final PokktConfig config = PokktTestSupport.config();

	@Before
	public void start() throws Exception {
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void initialiseChecksPermissionsAndPlayServicesAndStartsTheSession() {
		Logger.setEnabled(true);
		// With nothing granted, the latest toast names WRITE_EXTERNAL_STORAGE as undefined.
		VideoCacheManager.checkPermissions(host);
		assertEquals("Undefined permission: " + Manifest.permission.WRITE_EXTERNAL_STORAGE, ShadowToast.getTextOfLatestToast());

		// Granting all five permissions lets the check get past permissions to connectivity.
		Shadows.shadowOf(host.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// A null active network stands for no connection, which yields the internet toast.
		Shadows.shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		VideoCacheManager.checkPermissions(host);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Problem connecting to the internet"));

		VideoCacheManager.checkGooglePlayServices(host);
		// At the default status the check shows no dialog.
		assertNull(ShadowDialog.getLatestDialog());
		// A non-default status makes the check show a dialog that stays open.
		GooglePlayServicesUtil.status = 2;
		VideoCacheManager.checkGooglePlayServices(host);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		SessionManager.loadSession(host, config);
		assertTrue(SessionManager.isInitialized());
		// Loading the session writes it to savedPokktSession in the app's files directory.
		assertTrue(new File(host.getFilesDir(), "savedPokktSession").exists());
	}

	@Test
	public void registersThenCachesTheCampaignAndTellsTheHost() throws Exception {
		PokktTestSupport.campaign(sdk.server);
		VideoCacheManager.startVideoCaching(host, config);
		// isCached is set once the video download completes.
		await(() -> VideoCacheManager.isCached);

		String key = UserPrefs.getInstance(host).getAccessKey();
		assertEquals(1, sdk.server.requests("/api/userInfo/register").size());
		assertTrue(sdk.server.requests("/api/userInfo/register").get(0).contains("&appId=" + APP_ID));
		// The list request uses the access key stored by the registration, followed by the
		// resolution.
		assertTrue(sdk.server.requests("/api/getVideoList/user").get(0).startsWith("key=" + key + "&resolution="));
		assertFalse(VideoCacheManager.isCaching);
		// The single callback carries the campaign's credit, 25.0, which VideoPrefs also keeps
		// (checked below).
		assertEquals("[downloadCompleted 25.0]", heard.toString());
		// The video is saved whole, 10000 bytes, under the ".PV_" directory for this app id. The
		// image goes under ".PI_" and may land after the callback, hence the await.
		assertEquals(10000, new File(VideoCacheManager.getVideoFilePath(host,
				VideoCacheManager.videoCampaigns.get(0).getVideoUrl(), ".PV_" + APP_ID, false)).length());
		await(() -> new File(VideoCacheManager.getVideoFilePath(host,
				VideoCacheManager.videoCampaigns.get(0).getImageUrl(), ".PI_" + APP_ID, false)).exists());
		assertEquals(25f, VideoPrefs.getInstance(host).getVideoCredit(), 0);
		// After registering, the apps on the device are reported too.
		await(() -> sdk.server.requests("/api/appInstall/track").size() == 1);
		// The install report lists the packages on the device, which include the host's own.
		assertTrue(sdk.server.requests("/api/appInstall/track").get(0).contains("&job=all&packages=" + host.getPackageName()));

		// With the key kept, the next start goes straight to the list, and finds the video cached.
		VideoCacheManager.startVideoCaching(host, config);
		// Both the second list request and the second host callback must be seen before the counts
		// below are checked.
		await(() -> sdk.server.requests("/api/getVideoList/user").size() == 2 && heard.size() == 2);
		// The kept key skips registration, and the video already on disk is not fetched again, so
		// each count stays at 1.
		assertEquals(1, sdk.server.requests("/api/userInfo/register").size());
		assertEquals(1, sdk.server.requests("/files/ad.mp4").size());
	}

	@Test
	public void aRequestToAServerThatIsDownThrows() {
		// With the server stopped, both the GET path and the POST path must surface an
		// IOException.
		sdk.server.stop();
		String url = "https://api.videoads.example/index.php/api/userInfo/register";
		assertThrows(IOException.class, () -> HttpClient.get(url));
		assertThrows(IOException.class, () -> HttpClient.post(url, "appId=" + APP_ID, HttpMethod.POST));
	}

	@Test
	public void aReplyCutShortThrows() throws Exception {
		// Port 0 asks for any free port, with a backlog of one connection on loopback.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				// The server answers the first chunk of the list, then the connection drops.
				try (Socket client = socket.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
					// The loop reads and discards header lines until the blank line that ends the
					// request.
					while (!request.readLine().isEmpty())
						;
					// The reply declares a chunked body and sends one nine-byte chunk. The
					// try-with-resources then closes the socket without the closing zero-length
					// chunk, so the body is never completed.
					client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n9\r\n[{\"vc\":1,\r\n".getBytes());
				} catch (IOException e) {
				}
			}).start();
			// HttpClient.server is pointed at the local socket's address and port before the
			// request is made.
			HttpClient.server = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort();
			assertThrows(IOException.class, () -> HttpClient.get("https://api.videoads.example/index.php/api/getVideoList/user"));
		}
	}

	@Test
	public void noCampaignOrAMissingVideoTellsTheHostTheDownloadFailed() throws Exception {
		// A stored key makes the start skip registration and ask for the list directly, and the
		// server has no campaigns yet.
		UserPrefs.getInstance(host).setAccessKey("k1");
		VideoCacheManager.startVideoCaching(host, config);
		await(() -> heard.size() == 1);
		assertEquals("[downloadFailed No video campaigns available right now.]", heard.toString());
		assertFalse(VideoCacheManager.isCaching);

		// This campaign's video URL names a file the server does not serve, so the download fails.
		sdk.server.campaigns.put(new JSONObject().put("video_url", sdk.server.url() + "/files/gone.mp4"));
		VideoCacheManager.startVideoCaching(host, config);
		await(() -> heard.size() == 2);
		assertEquals("downloadFailed Video Download failed.", heard.get(1));
		// After a failed download, neither flag is left set.
		assertFalse(VideoCacheManager.isCached || VideoCacheManager.isCaching);
	}
}
