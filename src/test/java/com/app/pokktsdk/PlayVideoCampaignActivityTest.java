/*
 * Plays a cached campaign in PlayVideoCampaignActivity and checks the countdown, skip, back,
 * completion, tap and offline-report paths. play caches the campaign from PokktTestSupport through
 * VideoCacheManager and starts the player from the host's queued intent. It then gives the shadow
 * VideoView a 30 s duration and fires its prepared listener. playTo seeks and advances the main
 * looper half a second. Reports are read back as getVideoStatus queries filtered by a substring,
 * and the host delegate's calls are read from PokktTestSupport.heard.
 */
package com.app.pokktsdk;

import static com.app.pokktsdk.PokktTestSupport.await;
import static com.app.pokktsdk.PokktTestSupport.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.pokktsdk.cache.HttpClient;
import com.app.pokktsdk.cache.UserPrefs;
import com.app.pokktsdk.cache.VideoCacheManager;
import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;

import java.util.concurrent.TimeUnit;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoCampaignActivityTest {
	@Rule
	public final PokktTestSupport sdk = new PokktTestSupport();
	private Activity host;
	private JSONObject campaign;
	private final PokktConfig config = PokktTestSupport.config();
	private ActivityController<PlayVideoCampaignActivity> controller;
	private PlayVideoCampaignActivity player;
	private VideoView video;

	@Before
	public void start() throws Exception {
		campaign = PokktTestSupport.campaign(sdk.server);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The host caches the campaign and plays it: the player comes up and the video is prepared. */
	private void play() throws Exception {
		VideoCacheManager.startVideoCaching(host, config);
		// Caching runs in the background, so await drives the main looper until isCached turns
		// true, and only then does playVideo start the player.
		await(() -> VideoCacheManager.isCached);
		VideoCacheManager.playVideo(host, config);
		Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
		controller = Robolectric.buildActivity(PlayVideoCampaignActivity.class, intent).setup();
		player = controller.get();
		video = player.findViewById(R.id.id_videoview);
		// The VideoView must point at the cached file, whose path is built from the campaign's
		// video_url and the suffix .PV_4711.
		assertEquals(VideoCacheManager.getVideoFilePath(host, campaign.getString("video_url"), ".PV_4711", false),
				Shadows.shadowOf(video).getVideoURIString());
		Shadows.shadowOf(video).setDuration(30000);
		// The test fires the prepared listener itself. The player then starts playback and one
		// event_type=6 status reaches the server.
		Shadows.shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertEquals(ShadowVideoView.START, Shadows.shadowOf(video).getCurrentVideoState());
		awaitStatus("&event_type=6", 1);
	}

	/** Waits for count getVideoStatus hits whose query holds part; returns the last. */
	private String awaitStatus(String part, int count) throws Exception {
		// Waits for exactly count matching requests, so an extra request makes it time out instead
		// of passing.
		await(() -> statuses(part).size() == count);
		List<String> found = statuses(part);
		return found.get(found.size() - 1);
	}

	private List<String> statuses(String part) {
		List<String> found = new java.util.ArrayList<String>();
		for (String query : sdk.server.requests("/api/getVideoStatus"))
			if (query.contains(part))
				found.add(query);
		return found;
	}

	private void playTo(int milliseconds) {
		video.seekTo(milliseconds);
		// Advancing the main looper by 500 ms runs what the player scheduled in that span, so the
		// shown countdown follows the new position.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	/** The player's media player, at the end of the video. */
	private MediaPlayer mediaPlayer() throws Exception {
		String path = Shadows.shadowOf(video).getVideoURIString();
		// Registers 30 s of media info for the video's path, so a real MediaPlayer can be prepared
		// on it and handed to the completion listener.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(30000, 0));
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(path);
		mediaPlayer.prepare();
		return mediaPlayer;
	}

	private String text(int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	@Test
	public void countsDownAndSkipsOnlyWhenTheUserConfirms() throws Exception {
		play();
		// The delegate heard download completion with the campaign's credit 25, then display.
		assertEquals("[downloadCompleted 25.0, displayed]", heard.toString());
		playTo(2000);
		// The countdown is video_time minus elapsed seconds, 30 - 2 = 28. Skip is 5 s, so 5 - 2 =
		// 3 seconds remain before the button shows.
		assertEquals("28", text(R.id.id_tvduration));
		assertEquals("You can skip video in 3 seconds", text(R.id.id_skiptext));
		View skip = player.findViewById(R.id.id_btn_skip);
		assertEquals(View.GONE, skip.getVisibility());
		playTo(6000);
		// At 6 s the 5 s skip point is passed and the button shows, while the countdown reads 30 -
		// 6 = 24.
		assertEquals(View.VISIBLE, skip.getVisibility());
		// The reward text follows the countdown on its line.
		assertEquals("24 more seconds only for your reward!!", text(R.id.id_tvduration) + text(R.id.id_incent_text));
		View countdown = player.findViewById(R.id.id_tvduration), reward = player.findViewById(R.id.id_incent_text);
		// The reward text starts where the countdown ends and shares its baseline.
		assertEquals(countdown.getRight() + " " + (countdown.getTop() + countdown.getBaseline()),
				reward.getLeft() + " " + (reward.getTop() + reward.getBaseline()));

		skip.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Skipping this video will earn you NO rewards. Are you sure?", Shadows.shadowOf(confirm).getMessage());
		// Showing the confirmation pauses the video. The negative button resumes it and leaves the
		// player open.
		assertEquals(ShadowVideoView.PAUSE, Shadows.shadowOf(video).getCurrentVideoState());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(ShadowVideoView.START, Shadows.shadowOf(video).getCurrentVideoState());
		assertFalse(player.isFinishing());

		skip.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(player.isFinishing());
		assertEquals(ShadowVideoView.PAUSE, Shadows.shadowOf(video).getCurrentVideoState());
		String status = awaitStatus("&status=2", 1);
		// A confirmed skip reports status=2 with watch_time=6, the second it was skipped at, plus
		// the campaign's offer and track ids.
		assertTrue(status, status.contains("&offer_id=o2&status=2&watch_time=6&track_id=t3&incent=1"));
		assertEquals("[downloadCompleted 25.0, displayed, skipped, closed false]", heard.toString());
	}

	@Test
	public void backIsIgnoredWhileTheCampaignDisablesIt() throws Exception {
		// With the flag set to 1, back leaves the player open and no skip or close reaches the
		// delegate.
		campaign.put("Back_Button_Disable_Flag", 1);
		play();
		player.onBackPressed();
		assertFalse(player.isFinishing());
		assertEquals("[downloadCompleted 25.0, displayed]", heard.toString());
	}

	@Test
	public void aCompletedVideoRewardsTheUserAndShowsTheBannerWithItsLink() throws Exception {
		play();
		playTo(30000);
		// Completion is fired with a MediaPlayer at its end, and the delegate is then told
		// gratified, completed and closed.
		Shadows.shadowOf(video).getOnCompletionListener().onCompletion(mediaPlayer());
		assertTrue(heard.contains("gratified 25.0"));
		assertTrue(heard.containsAll(List.of("completed", "closed false")));
		String status = awaitStatus("&status=1", 1);
		assertTrue(status, status.startsWith("appId=4711&key=" + UserPrefs.getInstance(host).getAccessKey()));
		assertTrue(status, status.contains("&campaign_id=c1&offer_id=o2&status=1&watch_time=30"));
		// A status that reached the server leaves no pending success report behind.
		assertEquals("", UserPrefs.getInstance(host).getPendingSuccessParam());

		// After completion the player stays open on the banner. A tap on it opens
		// banner_click_url, finishes the player and reports event_type=8.
		assertFalse(player.isFinishing());
		player.findViewById(R.id.id_imageview).performClick();
		Intent link = Shadows.shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://shop.example/banner", link.getDataString());
		assertTrue(player.isFinishing());
		awaitStatus("&event_type=8", 1);
	}

	@Test
	public void aTapOpensTheAdvertiserAndAFailedReportIsSentOnTheNextRun() throws Exception {
		play();
		playTo(3000);
		long now = SystemClock.uptimeMillis();
		// A single ACTION_UP at (10, 10) counts as a tap on the video: it pauses playback, opens
		// video_click_url and reports event_type=9.
		video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent tap = Shadows.shadowOf(player).getNextStartedActivity();
		assertEquals("http://shop.example/video", tap.getDataString());
		assertEquals(ShadowVideoView.PAUSE, Shadows.shadowOf(video).getCurrentVideoState());
		awaitStatus("&event_type=9", 1);
		// Coming back from the advertiser with RESULT_CANCELED resumes the video.
		Shadows.shadowOf(player).receiveResult(tap, Activity.RESULT_CANCELED, null);
		assertEquals(ShadowVideoView.START, Shadows.shadowOf(video).getCurrentVideoState());

		// The server is down when the video completes: the report is kept, and sent on the next run.
		sdk.server.stop();
		playTo(30000);
		Shadows.shadowOf(video).getOnCompletionListener().onCompletion(mediaPlayer());
		// With the server stopped, the status=1 query is kept in UserPrefs as the pending success
		// param.
		await(() -> UserPrefs.getInstance(host).getPendingSuccessParam().contains("&status=1"));
		player.findViewById(R.id.id_closebutton).performClick();
		assertTrue(player.isFinishing());

		sdk.server = new AdServer();
		// HttpClient.server is static, so it has to be pointed at the new server before the SDK
		// sends anything.
		HttpClient.server = sdk.server.url();
		// Caching again sends the kept report as the first status request, after which the pending
		// param is emptied.
		VideoCacheManager.startVideoCaching(host, config);
		await(() -> UserPrefs.getInstance(host).getPendingSuccessParam().isEmpty());
		assertTrue(sdk.server.requests("/api/getVideoStatus").get(0).contains("&status=1"));
	}
}
