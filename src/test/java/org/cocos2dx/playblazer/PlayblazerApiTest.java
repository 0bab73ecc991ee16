/*
 * Exercises PlayblazerApi and the screens built on it (the global and friends leaderboards, the
 * challenges list, the challenge start screen and the tabs) against a PlayblazerServer created for
 * each test. Setup points PlayblazerApi at that server, clears the static leaderboard cache, the
 * race session and Cocos2dxGame.calls, builds AppActivity and sets ANDROID_ID to ME. The call,
 * name and challenge helpers act as any device over HTTP through its deviceid parameter. launch
 * builds a started screen from its intent, and await polls until background replies have been
 * handled.
 */
package org.cocos2dx.playblazer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGame;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayblazerApiTest {
	private static final String ME = "device-me";
	private static final String BOARD = "leaderboards/YOUR_LEADERBOARD_ID";
	private PlayblazerServer server;
	private AppActivity app;

	@Before
	public void start() throws Exception {
		server = new PlayblazerServer();
		PlayblazerApi.serverUrl = server.url();
		PlayblazerApi.globalLeaderboard = null;
		PlayblazerApi.raceSessionId = null;
		Cocos2dxGame.calls.clear();
		app = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The app is expected to treat requests sent as ME as its own, as the highlighted rows
		// below show.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ME);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void globalLeaderboardShowsTheRanksWithThisDeviceMarked() throws Exception {
		name("ann", "Ann");
		call("ann", BOARD + "/scores", "{\"miles\":900}");
		// Ann's 900 puts her first and this device's 400 second; each title is #rank, a newline,
		// then the name.
		call(ME, BOARD + "/scores", "{\"miles\":400}");
		LeaderboardLauncher.openGlobalLeaderboard();
		LBGlobalActivity screen = launch(LBGlobalActivity.class, shadowOf(app).getNextStartedActivity());
		ListView list = screen.findViewById(R.id.listview_contacts);
		await(() -> list.getAdapter() != null);
		ChallengeInfo first = (ChallengeInfo) list.getAdapter().getItem(0);
		ChallengeInfo mine = (ChallengeInfo) list.getAdapter().getItem(1);
		assertEquals("#1\nAnn", first.getTitle());
		assertEquals("900 miles", first.getScore());
		assertFalse(first.isHighlighted());
		assertEquals("#2\n" + PlayblazerApi.getProfile().getFirstName(), mine.getTitle());
		assertTrue(mine.isHighlighted());
		View row = list.getAdapter().getView(1, null, list);
		// The highlighted row gets a solid background colour.
		assertEquals(0xffbe652d, ((ColorDrawable) row.getBackground()).getColor());
		// Passing that row back as the recycled view for row 0 resets it to transparent, so reused
		// rows do not keep the highlight.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) list.getAdapter().getView(0, row, list).getBackground()).getColor());
	}

	@Test
	public void offlineTheLaunchersToastAndOpenNothing() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		LeaderboardLauncher.openGlobalLeaderboard();
		LeaderboardLauncher.openChallenges();
		ShadowLooper.idleMainLooper();
		assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
		// Both launchers check the network first, show the toast and start nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aFailedRequestClosesTheScreen() throws Exception {
		// With the server stopped the screen still opens, then closes itself when its request
		// fails.
		server.stop();
		LeaderboardLauncher.openGlobalLeaderboard();
		LBGlobalActivity screen = launch(LBGlobalActivity.class, shadowOf(app).getNextStartedActivity());
		await(screen::isFinishing);
		assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void challengesListRepliesAndDeletes() throws Exception {
		String annSession = challenge("ann", "Ann", 1234);
		// This device's own challenge to Bob, with its round posted, waits on Bob and sits second
		// in the list.
		String mySession = call(ME, "sessions", "{\"opponent\":\"" + name("bob", "Bob") + "\"}").getJSONObject("session").getString("sess_id");
		call(ME, "sessions/" + mySession + "/rounds", "{\"score\":1500,\"cpArray\":\"{}\"}");
		LeaderboardLauncher.openChallenges();
		// The screen is started for a result, so its intent is kept for receiveResult below.
		Intent intent = shadowOf(app).getNextStartedActivityForResult().intent;
		ChallengesActivity screen = launch(ChallengesActivity.class, intent);
		ListView list = screen.findViewById(R.id.listview_contacts);
		await(() -> list.getAdapter() != null);
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());

		View waiting = adapter.getView(1, null, list);
		// Scores show divided by 100 to one decimal: 1500 reads 15.0 and Ann's 1234 reads 12.3.
		assertEquals("You took 15.0 secs", ((TextView) waiting.findViewById(R.id.txt_desc)).getText().toString());
		assertEquals(View.GONE, waiting.findViewById(R.id.btn).getVisibility());
		// Deleting drops the row at once; the server's count of this device's sessions falls to 1
		// only once the background request lands.
		waiting.findViewById(R.id.btn2).performClick();
		assertEquals(1, adapter.getCount());
		await(() -> mySessions() == 1);

		View play = adapter.getView(0, null, list);
		assertEquals("Ann", ((TextView) play.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("Opponent took 12.3 secs", ((TextView) play.findViewById(R.id.txt_desc)).getText().toString());
		// Play saves both names and the opponent's device id in Cocos2dxHelper's store and sets
		// RESULT_OK, with the race's session in extra_data.
		play.findViewById(R.id.btn).performClick();
		assertEquals("Ann", Cocos2dxHelper.getStringForKey("p2_name", ""));
		assertEquals("ann", Cocos2dxHelper.getStringForKey("oppn_deviceid", ""));
		assertEquals(PlayblazerApi.getProfile().getFirstName(), Cocos2dxHelper.getStringForKey("p1_name", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent race = shadowOf(screen).getResultIntent();
		assertEquals(annSession, new JSONObject(race.getStringExtra("extra_data")).getString("session_id"));
		// Handing that result to AppActivity forwards it to the game as onReplyChallenge, as in
		// AppActivityTest.
		shadowOf(app).receiveResult(intent, Activity.RESULT_OK, race);
		assertEquals("onReplyChallenge[" + race.getStringExtra("extra_data") + ", " + annSession + "]", Cocos2dxGame.calls.get(0));
	}

	@Test
	public void anEmptyListOpensTheStartScreenAndNewRaceAndCloseLeaveIt() throws Exception {
		name("ann", "Ann");
		LeaderboardLauncher.openChallenges();
		ChallengesActivity empty = launch(ChallengesActivity.class, shadowOf(app).getNextStartedActivityForResult().intent);
		// With no challenges the list closes itself and opens the start screen instead.
		await(empty::isFinishing);
		assertEquals(ChallengeStartScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		challenge("ann", "Ann", 1234);
		ChallengesActivity list = launch(ChallengesActivity.class, new Intent(app, ChallengesActivity.class));
		ListView view = list.findViewById(R.id.listview_contacts);
		await(() -> view.getAdapter() != null);
		// The footer finishes the list and starts the start screen, which is built further down.
		list.findViewById(R.id.footer).performClick();
		assertTrue(list.isFinishing());
		Intent start = shadowOf(app).getNextStartedActivity();
		// The screen is created late, after any reply that went out with its start could be in.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		ChallengeStartScreenActivity screen = launch(ChallengeStartScreenActivity.class, start);
		Button play = screen.findViewById(R.id.btn_play);
		// Play becomes enabled when the opponent search has returned; Ann is the only other
		// player.
		await(play::isEnabled);
		assertEquals("Ann", ((TextView) screen.findViewById(R.id.textView2)).getText().toString());

		ChallengesActivity closed = launch(ChallengesActivity.class, new Intent(app, ChallengesActivity.class));
		closed.findViewById(R.id.btn_close).performClick();
		assertTrue(closed.isFinishing());
		// Close cancels rather than picking a race.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
	}

	@Test
	public void startScreenFindsAnOpponentAndPlaySetsUpTheRace() throws Exception {
		name("ann", "Ann");
		ChallengeStartScreenActivity screen = launch(ChallengeStartScreenActivity.class, new Intent(app, ChallengeStartScreenActivity.class));
		TextView opponent = screen.findViewById(R.id.textView2);
		Button play = screen.findViewById(R.id.btn_play);
		await(() -> play.isEnabled());
		assertEquals("Ann", opponent.getText().toString());
		play.performClick();
		// Play finishes the screen and, in the background, creates a session for this device and
		// tells the game onRandomBuddyFound.
		assertTrue(screen.isFinishing());
		await(() -> Cocos2dxGame.calls.contains("onRandomBuddyFound"));
		assertEquals("Ann", Cocos2dxHelper.getStringForKey("p2_name", ""));
		assertEquals(1, mySessions());

		ChallengeStartScreenActivity cancelled = launch(ChallengeStartScreenActivity.class, new Intent(app, ChallengeStartScreenActivity.class));
		cancelled.findViewById(R.id.btn_close).performClick();
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void aSearchWithNoOtherPlayerClosesTheStartScreen() throws Exception {
		// With no other player on the server the search finds nobody and the screen closes itself.
		PlayblazerApi.startChallengeScreen();
		ChallengeStartScreenActivity screen = launch(ChallengeStartScreenActivity.class, shadowOf(app).getNextStartedActivity());
		await(screen::isFinishing);
	}

	@Test
	public void pushChallengeReplyStartsTheRaceAgainstItsSender() throws Exception {
		String session = challenge("ann", "Ann", 1234);
		// A push reply is set up through the pn_bot_name and pn_bot_url entries and the
		// isPNChallenge extra, which also switch the header to Reply Challenge.
		Cocos2dxHelper.setStringForKey("pn_bot_name", "Ann");
		Cocos2dxHelper.setStringForKey("pn_bot_url", "NA");
		Intent intent = new Intent(app, ChallengeStartScreenActivity.class).putExtra("isPNChallenge", true);
		ChallengeStartScreenActivity screen = launch(ChallengeStartScreenActivity.class, intent);
		assertEquals("Reply Challenge", ((TextView) screen.findViewById(R.id.txt_header1)).getText().toString());
		assertEquals("Ann", ((TextView) screen.findViewById(R.id.textView2)).getText().toString());
		screen.findViewById(R.id.btn_play).performClick();
		await(() -> Cocos2dxGame.calls.contains("onRandomBuddyFound"));
		// Play keeps the sender's session as raceSessionId and stores Ann's 1234 as p2_score.
		assertEquals(session, PlayblazerApi.raceSessionId);
		assertEquals(1234, app.getSharedPreferences(Cocos2dxHelper.PREFS_NAME, 0).getInt("p2_score", 0));
	}

	@Test
	public void theGameHearsASentChallengeAndAReceivedResult() throws Exception {
		String session = call(ME, "sessions", "{\"opponent\":\"" + name("bob", "Bob") + "\"}").getJSONObject("session").getString("sess_id");
		// Given a session id, the score is reported to the game as a sent challenge.
		PlayblazerApi.postRaceScore(session, 1500, "{\"cp\":[700]}");
		await(() -> Cocos2dxGame.calls.contains("onNewChallengeSent"));
		PlayblazerApi.raceSessionId = challenge("ann", "Ann", 1234);
		// Given null with raceSessionId set, it is reported as a received result instead.
		PlayblazerApi.postRaceScore(null, 1100, "{\"cp\":[500]}");
		await(() -> Cocos2dxGame.calls.contains("onChallengeResultRecieved"));
		assertEquals("[onNewChallengeSent, onChallengeResultRecieved]", Cocos2dxGame.calls.toString());
	}

	@Test
	public void dailyTabAndFriendsLeaderboard() throws Exception {
		name("ann", "Ann");
		call("ann", BOARD + "/scores", "{\"miles\":900}");
		MyTabActivity tabs = Robolectric.buildActivity(MyTabActivity.class).setup().get();
		TabHost.TabSpec daily = shadowOf(tabs.getTabHost()).getSpecByTag("tab1");
		assertEquals("Daily", ((TextView) shadowOf(daily).getIndicatorAsView().findViewById(R.id.textView)).getText().toString());
		assertEquals(ChallengesActivity.class.getName(), shadowOf(daily).getContentAsIntent().getComponent().getClassName());

		// The request fills PlayblazerApi.globalLeaderboard in the background; the friends screen
		// built afterwards reads it and titles rows as rank - name, not in the global screen's
		// form.
		SocialManager.sendRequest(SocialManager.LEADERBOARD, "YOUR_LEADERBOARD_ID");
		await(() -> PlayblazerApi.globalLeaderboard != null);
		LBFriendsActivity friends = Robolectric.buildActivity(LBFriendsActivity.class).setup().get();
		ListAdapter rows = ((ListView) friends.findViewById(R.id.listview_contacts)).getAdapter();
		assertEquals("1 - Ann", ((ChallengeInfo) rows.getItem(0)).getTitle());
	}

	@Test
	public void facebookLinkSendsTheLoginFields() throws Exception {
		PlayblazerApi.facebookId = "1234";
		PlayblazerApi.facebookName = "Ann Facebook";
		PlayblazerApi.facebookToken = "token";
		PlayblazerApi.facebookPictureUrl = "http://graph.facebook.com/1234/picture?type=small";
		// Sends the Facebook fields set above; the profile's first name becomes the Facebook name,
		// and the server's player keeps fbid and picture_url.
		PlayblazerApi.updateFacebookId();
		await(() -> "Ann Facebook".equals(PlayblazerApi.getProfile().getFirstName()));
		// An empty body returns the player with its attribs as stored, so they can be read.
		JSONObject attribs = call(ME, "players", "{}").getJSONObject("player").getJSONObject("attribs");
		assertEquals("1234", attribs.getString("fbid"));
		assertEquals(PlayblazerApi.facebookPictureUrl, attribs.getString("picture_url"));
	}

	@Test
	public void aCircleDrawsAColour() {
		CircularImageView circle = new CircularImageView(app);
		circle.setImageDrawable(new ColorDrawable(Color.RED));
		Canvas canvas = new Canvas(Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888));
		circle.onDraw(canvas);
		// onDraw is called directly on a bare canvas, and the shadow counts the circles painted.
		assertEquals(2, shadowOf(canvas).getCirclePaintHistoryCount());
	}

	@Test
	public void aSessionOfOneRoundKeepsItsScore() throws Exception {
		// For one round, getRoundScore returns its score and getCpArray returns the cpArray string
		// under extra.custom.
		GameSession session = new GameSession(new JSONObject("{\"round_scores\":[{\"creator_id\":\"p1\",\"score\":1234,\"extra\":{\"custom\":{\"cpArray\":\"{}\"}}}]}"));
		assertEquals(1234, session.getRoundScore());
		assertEquals("{}", session.getCpArray());
	}

	private <T extends Activity> T launch(Class<T> type, Intent intent) {
		// Fails at once if the intent names another screen, before building it.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Player device challenges this device with a run of score; returns the session. */
	private String challenge(String device, String name, int score) throws Exception {
		// An empty players body reads this device's playblazer_id without renaming it; the other
		// device then opens a session against that id and posts one round.
		String me = call(ME, "players", "{}").getJSONObject("player").getString("playblazer_id");
		name(device, name);
		String session = call(device, "sessions", "{\"opponent\":\"" + me + "\"}").getJSONObject("session").getString("sess_id");
		// cpArray is itself a JSON string inside the body, hence the escaped quotes.
		call(device, "sessions/" + session + "/rounds", "{\"score\":" + score + ",\"cpArray\":\"{\\\"cp\\\":[600]}\"}");
		return session;
	}

	/** Names the player of a device; returns its playblazer_id. */
	private String name(String device, String name) throws Exception {
		return call(device, "players", "{\"first_name\":\"" + name + "\"}").getJSONObject("player").getString("playblazer_id");
	}

	/**
	 * Lists this device's sessions with a GET; checked exceptions become AssertionError so the
	 * call can sit inside a BooleanSupplier lambda.
	 */
	private int mySessions() {
		try {
			return call(ME, "sessions", null).getJSONArray("sessions").length();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A null body leaves the request a GET and any other body makes it a POST; the deviceid
	 * parameter picks which player acts, and the reply is parsed as one JSON object.
	 */
	private JSONObject call(String device, String path, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path + "?deviceid=" + device).openConnection();
		if (body != null) {
			connection.setDoOutput(true);
			connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/**
	 * Runs up to 300 rounds of a 10 ms sleep followed by a main-looper idle, about three seconds,
	 * so posted callbacks run; AppStartTest shares it, and the final assert fails the test on
	 * timeout.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}
}
