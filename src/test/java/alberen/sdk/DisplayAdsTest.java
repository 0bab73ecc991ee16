/*
 * Robolectric tests of the DisplayAds activity. Each test caches one ad through a real session
 * against the server, starts the activity, then drives its views, video callbacks, back key and
 * close buttons, checking the hits that reach the server and the activity's state. settle()
 * follows each action because the SDK sends and posts from its own threads. Each test that changes
 * a static DisplayAds field sets it back in a finally block.
 */
package alberen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class DisplayAdsTest {
	private StandInAdServer server;

	@Before
	public void start() throws Exception {
		server = SdkTestSession.startServer();
		// Bodies for every ad type and for both companions, so every download in a session
		// succeeds.
		server.files.put("/files/ad.png", "image".getBytes());
		server.files.put("/files/ad.html", "<html><body>Ad</body></html>".getBytes());
		server.files.put("/files/ad.mp4", "video".getBytes());
		server.files.put("/files/c50.png", "fifty".getBytes());
		server.files.put("/files/c250.png", "two fifty".getBytes());
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Caches one ad of the given type, file and extra JSON fields, then starts DisplayAds as a host does. */
	private DisplayAds show(String type, String file, String fields) throws Exception {
		server.zones = "[{\"9\":[{\"bid\":\"21\",\"c\":\"" + server.url(file) + "\",\"t\":\"" + type + "\",\"ct\":\""
				+ file.substring(file.indexOf('.') + 1) + "\",\"zid\":\"9\",\"from\":\"own\",\"lg\":[\"" + server.url("/track?imp=21") + "\"],"
				+ "\"ck\":\"http://adv/landing\",\"cmp\":[{\"h\":\"50\",\"c\":\"" + server.url("/files/c50.png") + "\",\"ct\":\"png\"},"
				+ "{\"h\":\"250\",\"c\":\"" + server.url("/files/c250.png") + "\",\"ct\":\"png\"}],\"snt\":{\"ctra\":[\""
				+ server.url("/click?c=21") + "\"],\"vd\":{\"s\":[\"" + server.url("/track?px=start") + "\"],\"f\":[\""
				+ server.url("/track?px=q1") + "\"],\"m\":[\"" + server.url("/track?px=mid") + "\"],\"t\":[\"" + server.url("/track?px=q3")
				+ "\"],\"c\":[\"" + server.url("/track?px=done") + "\"]}}" + fields + "}]}]";
		SdkTestSession.runSession();
		return startAds();
	}

	private static DisplayAds startAds() {
		// setup() runs create, start and resume before settling.
		DisplayAds ads = Robolectric.buildActivity(DisplayAds.class).setup().get();
		settle();
		return ads;
	}

	/** Lets the SDK's threads work, then runs what they posted to the main thread. */
	private static void settle() {
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}
		// Runs what the background threads posted to the main looper during the sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertHit(String prefix) throws Exception {
		assertNotNull(prefix, server.await(prefix));
	}

	private boolean sent(String prefix) {
		// Locked because server threads can add hits while the test is reading them.
		synchronized (server.hits) {
			for (String hit : server.hits)
				if (hit.startsWith(prefix))
					return true;
		}
		return false;
	}

	private static ImageView shownMuteButton(DisplayAds ads) {
		// Returns the one visible button among the four, or null when none is visible.
		for (ImageView button : new ImageView[] { ads.muteButton1, ads.muteButton2, ads.muteButton3, ads.muteButton4 })
			if (button.getVisibility() == View.VISIBLE)
				return button;
		return null;
	}

	@Test
	public void aVideoPlaysWithItsTrackingAndCompanionsAndClosesAtItsEnd() throws Exception {
		DisplayAds ads = show("video", "/files/ad.mp4", "");
		assertTrue(ads.dialog.isShowing());
		ShadowVideoView video = shadowOf(ads.videoView);
		video.setDuration(10000);
		MediaPlayer player = new MediaPlayer();
		video.getOnPreparedListener().onPrepared(player);
		// The dialog shows until the video is prepared.
		assertFalse(ads.dialog.isShowing());
		// Preparation sends the SDK's vs event with bid 21 and the default params, the creative's
		// start pixel and its impression.
		assertHit("GET /track?ev=vs&bid=21&bl=launch&pid=pub1&");
		assertHit("GET /track?px=start");
		assertHit("GET /track?imp=21");
		assertEquals(2, ads.bannerContainer.getChildCount());
		// In portrait, the 50 companion's top margin is screenSize / 40.
		assertEquals(ads.screenSize / 40, ads.companion50Params.topMargin);

		// At 3000 of 10000 ms, which is 30%, v25 and the first-quartile pixel are sent, but v50 is
		// not.
		ads.videoView.seekTo(3000);
		settle();
		assertHit("GET /track?ev=v25&");
		assertHit("GET /track?px=q1");
		assertFalse(sent("GET /track?ev=v50&"));
		// At 8000 ms, which is 80%, v50 and the third-quartile pixel are sent, and the progress
		// bar (child 2 of containerView) reads 80.
		ads.videoView.seekTo(8000);
		settle();
		assertHit("GET /track?ev=v50&");
		assertHit("GET /track?px=q3");
		assertEquals(80, ((android.widget.ProgressBar) ((ViewGroup) ads.containerView).getChildAt(2)).getProgress());

		// Completion sends vc, the done pixel and the adcl close, then finishes the activity and
		// clears isAdShowing.
		video.getOnCompletionListener().onCompletion(player);
		assertHit("GET /track?ev=vc&");
		assertHit("GET /track?px=done");
		assertHit("GET /track?ev=adcl&");
		assertTrue(ads.isFinishing());
		assertFalse(SdkConfig.isAdShowing);
	}

	@Test
	public void theSoundTogglesAndTheVideoMaySkipOnlyPastItsOffset() throws Exception {
		// A skip offset of 2000 ms.
		DisplayAds ads = show("video", "/files/ad.mp4", ",\"skp\":\"2000\"");
		ShadowVideoView video = shadowOf(ads.videoView);
		video.setDuration(10000);
		MediaPlayer player = new MediaPlayer();
		video.getOnPreparedListener().onPrepared(player);

		// The first click sets the player's volume to 0 and shows the mute drawable on all four
		// buttons; the second click sets it back to 1.
		shownMuteButton(ads).performClick();
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
		for (ImageView button : new ImageView[] { ads.muteButton1, ads.muteButton2, ads.muteButton3, ads.muteButton4 })
			assertEquals(R.drawable.alberen_mute, shadowOf(button.getDrawable()).getCreatedFromResId());
		shownMuteButton(ads).performClick();
		assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
		// Turned to landscape: its sound button shows, and the banners are laid out again.
		ads.bannerContainerParams.setMargins(0, 0, 0, 0);
		android.content.res.Configuration turned = new android.content.res.Configuration(ads.getResources().getConfiguration());
		turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
		ads.onConfigurationChanged(turned);
		assertEquals(ads.muteButton2, shownMuteButton(ads));
		// In landscape, the banners' top margin is screenSize / 32.
		assertEquals(ads.screenSize / 32, ads.bannerContainerParams.topMargin);

		// At 1000 ms, before the 2000 ms offset, the skip button stays hidden and the back key
		// does not finish the activity.
		ads.videoView.seekTo(1000);
		settle();
		assertEquals(View.INVISIBLE, ads.skipButton.getVisibility());
		ads.onBackPressed();
		assertFalse(ads.isFinishing());
		ads.videoView.seekTo(2500);
		settle();
		assertEquals(View.VISIBLE, ads.skipButton.getVisibility());
		// Skipping sends skip, stops the video and shows the portrait skip view.
		ads.skipButton.performClick();
		assertHit("GET /track?ev=skip&");
		assertFalse(ads.videoView.isPlaying());
		assertEquals(View.VISIBLE, ads.portraitSkipView.getVisibility());
		assertEquals(View.INVISIBLE, ads.landscapeSkipView.getVisibility());
		((ViewGroup) ads.portraitSkipView).getChildAt(1).performClick();
		// The second child of the skip view closes the ad.
		assertHit("GET /track?ev=adcl&");
		assertTrue(ads.isFinishing());
	}

	@Test
	public void aVideoThatDoesNotStartTimesOutAndAnErrorIsSent() throws Exception {
		// 300 ms is the wait for playback; the 500 ms sleep below runs past it.
		DisplayAds.playbackTimeoutMs = 300;
		try {
			DisplayAds ads = show("video", "/files/ad.mp4", "");
			// A player error sends the error event.
			shadowOf(ads.videoView).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			assertHit("GET /track?ev=error&");
			Thread.sleep(500);
			settle();
			// The video was never prepared, so once the timeout passes, timedOut is set and the
			// activity finishes.
			assertTrue(ads.timedOut);
			assertTrue(ads.isFinishing());
		} finally {
			DisplayAds.playbackTimeoutMs = 10000;
		}
	}

	@Test
	public void anImageBannerIsClickedThroughThenReplacedWhenClosed() throws Exception {
		DisplayAds ads = show("image", "/files/ad.png", "");
		assertTrue(ads.activeContent instanceof ImageView);
		assertEquals(ads.activeContent, ads.adContainer.getChildAt(0));
		// A click sends the ctra tracking URL and opens InAppBrowser with the creative's ck as its
		// URL extra.
		ads.activeContent.performClick();
		assertHit("GET /click?c=21");
		Intent page = shadowOf(ads).getNextStartedActivity();
		assertEquals(InAppBrowser.class.getName(), page.getComponent().getClassName());
		assertEquals("http://adv/landing", page.getStringExtra("URL"));

		// The next zone response is empty, so the replacement fetched after closing finds nothing.
		server.zones = "[{}]";
		((ViewGroup) ads.containerView).getChildAt(2).performClick();
		assertHit("GET /track?ev=adcl&");
		assertTrue(ads.isFinishing());
		// Closing fetches new zones using the closed ad's bid. Finding nothing, it reports a miss
		// and leaves Creative_6 empty.
		assertHit("GET /zones?bid=21&");
		assertHit("POST /missed");
		assertFalse(AdCacheDatabase.getDatabase().rawQuery("select * from Creative_6", null).moveToFirst());
	}

	@Test
	public void anAdPastItsSessionCapIsHeldBackAndTheMissReported() throws Exception {
		// A session cap of 1. The first showing uses it, and closing that showing reports no miss.
		show("image", "/files/ad.png", ",\"sc\":\"1\"").finish();
		assertFalse(sent("POST /missed"));
		// A second start in the same session finishes at once and reports the miss.
		DisplayAds again = startAds();
		assertTrue(again.isFinishing());
		assertHit("POST /missed");
	}

	@Test
	public void aWebAdLoadsItsPageWithItsTextsAndSendsStoreLinksOut() throws Exception {
		// A title set before the ad starts appears in bannerContainer's first child, and closing
		// resets it to "".
		DisplayAds.titleText = "Title";
		DisplayAds ads = show("web", "/files/ad.html", "");
		WebView web = (WebView) ads.activeContent;
		// The page loads from the cached .html file through a file: URL.
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches("file:/.*\\.html"));
		assertEquals("Title", ((TextView) ads.bannerContainer.getChildAt(0)).getText().toString());

		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adv"));
		ResolveInfo storeApp = new ResolveInfo();
		storeApp.activityInfo = new ActivityInfo();
		storeApp.activityInfo.packageName = "com.android.vending";
		storeApp.activityInfo.name = "Store";
		// Registers an app for the market URI, so the intent the WebView client starts can
		// resolve.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, storeApp);
		// An http link stays in the WebView and returns false. The market link is handled (true)
		// and sent out as an ACTION_VIEW intent carrying that URI.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://adv/more"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.adv"));
		assertEquals(store.getData(), shadowOf(ads).getNextStartedActivity().getData());

		((ViewGroup) ads.containerView).getChildAt(2).performClick();
		settle();
		assertHit("GET /track?ev=adcl&");
		// Closing removes every view from both containers.
		assertEquals(0, ads.bannerContainer.getChildCount());
		assertEquals(0, ads.adContainer.getChildCount());
		assertEquals("", DisplayAds.titleText);
	}
}
