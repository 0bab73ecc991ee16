/*
 * Tests ApiClient, the leaderboard data layer, against a LeaderboardServer opened on a free port
 * before each test and stopped after it. start() resets the static GameConfig fields, the user
 * token and the client's two registration flags, because these persist between tests, and then
 * takes the client with a home screen. Each screen made through screen() registers the shared
 * Heard listener, so the status codes the client reports are collected in order. hear waits for a
 * code and removes it and everything before it, so each call waits for a reply not yet seen.
 */
package com.torletor.leaderboard2.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.torletor.leaderboard2.ui.MoiHomeAct;
import com.torletor.leaderboard2.ui.MoiLeaderAccountAct;
import com.torletor.leaderboard2.ui.MoiLeaderFriendsAct;
import com.torletor.leaderboard2.ui.MoiPlayerRankAct;
import com.torletor.leaderboard2.ui.MoiSearchPlayersAct;
import com.torletor.leaderboard2.ui.MoiTournamentsAct;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppConfig;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The data layer against the leaderboard server stand-in, as the screens register with it. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private LeaderboardServer server;
	private ApiClient client;
	/**
	 * A single Heard is shared by every screen of a test; codes and payloads are kept as parallel
	 * lists.
	 */
	private final Heard heard = new Heard();

	/** A screen's listener: the codes it hears, in order. */
	static final class Heard implements Callbacks.Callback {
		final List<Integer> codes = new ArrayList<Integer>();
		final List<Object> data = new ArrayList<Object>();

		@Override
		public synchronized void onResult(int status, Object payload) {
			codes.add(status);
			data.add(payload);
		}

		synchronized boolean has(int code) {
			return codes.contains(code);
		}
	}

	@Before
	public void start() throws Exception {
		// Port 0 lets the server take any free port; url() then gives the address the client is
		// pointed at.
		server = new LeaderboardServer(0);
		server.terms = "Play fair";
		server.coinCost = 20;
		server.addGame("game1", "Runner", "http://games.example/runner");
		GameConfig.serverUrl = server.url();
		GameConfig.appKey = "game1";
		GameConfig.score = 0;
		GameConfig.levelsMode = false;
		GameConfig.levelGroup = "DEFAULT";
		FacebookSession.userToken = "nill";
		ApiClient.registrationDone = false;
		ApiClient.locationRegistered = false;
		Cocos2dxHelper.init(RuntimeEnvironment.getApplication());
		MoiHomeAct.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("initialuser", Activity.MODE_PRIVATE);
		// client is still null while getInstance runs, so this first screen is not registered with
		// Heard.
		client = ApiClient.getInstance(screen(MoiHomeAct.class));
	}

	@After
	public void stop() {
		server.stop();
	}

	/** A screen made but not started, so that it sends nothing of its own. */
	private <T extends Activity> T screen(Class<T> type) {
		// The screen is built but not created, so it sends nothing; when a client exists, Heard is
		// registered for it.
		T activity = Robolectric.buildActivity(type).get();
		if (client != null)
			client.registerListener(heard, activity);
		return activity;
	}

	/** Waits for the code, and forgets it and the codes heard before it. */
	private void hear(int code) throws Exception {
		waitFor(() -> heard.has(code));
		synchronized (heard) {
			// Clearing the subList removes those entries from codes itself. For example, with
			// [101, 100, 104], hear(100) leaves [104].
			heard.codes.subList(0, heard.codes.indexOf(code) + 1).clear();
		}
	}

	interface Check {
		boolean ok() throws Exception;
	}

	static void waitFor(Check check) throws Exception {
		// Up to 1000 tries with 10 ms sleeps, roughly ten seconds. The main looper is idled each
		// time so that posted callbacks run. The final assertTrue fails the test if the check
		// still does not hold.
		for (int i = 0; i < 1000; i++) {
			try {
				if (check.ok())
					return;
			} catch (IndexOutOfBoundsException e) {
				// a list being filled
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(check.ok());
	}

	/** A new player signs in (init), in the form the home screen uses. */
	private FacebookSession join() throws Exception {
		screen(MoiHomeAct.class);
		// Resetting the token makes each join create a new player; afterwards the token is that
		// new player's.
		FacebookSession.userToken = "nill";
		client.init("bulkinitialization");
		hear(100);
		return client.getPlayer();
	}

	@Test
	public void initAndLeaderboardRankTheSubmittedScore() throws Exception {
		// Bobby at 500 ranks above the 400 submitted below.
		String bob = server.addUser("Bobby", null);
		server.addScore(bob, "DEFAULT", 500);
		screen(MoiHomeAct.class);
		GameConfig.score = 400;
		client.init("bulkinitialization");
		// 101 must arrive before 100; otherwise hear(101) would clear the 100 and the next hear
		// would wait in vain.
		hear(101);
		hear(100);
		FacebookSession me = client.getPlayer();
		assertEquals(400, me.score);
		assertEquals(20, me.sortOrder);
		assertEquals("Play fair", GameConfig.terms);
		assertEquals("http://games.example/runner", client.assetUrl);
		// The token is also kept in the "initialuser" preferences under "usertoken".
		assertEquals(FacebookSession.userToken, MoiHomeAct.preferences.getString("usertoken", ""));
		assertEquals("facebook", client.socialLinks.get(0).label);
		assertEquals("Bobby", client.leaderboardRows.get(0).name);
		assertEquals(me.friendsKey, client.leaderboardRows.get(1).friendsKey);

		// The device registration sends the location, which the next lists show; so does a new score.
		waitFor(() -> ApiClient.locationRegistered);
		GameConfig.score = 600;
		client.updateScore();
		new LeaderboardRequest(screen(MoiHomeAct.class)).fetchLeaderboard();
		// With 600, this player overtakes Bobby's 500 and becomes row 0.
		waitFor(() -> "600".equals(client.leaderboardRows.get(0).scoreText));
		FacebookSession first = (FacebookSession) client.leaderboardRows.get(0);
		assertEquals(me.friendsKey, first.friendsKey);
		assertEquals("self", first.relation);
		client.init("levelinitialize");
		hear(100);
		assertEquals("United States", client.leaderboardRows.get(0).location);

		screen(MoiPlayerRankAct.class);
		client.updateScore();
		hear(103);
		// The rank list answers with 103, and this player ranks first at 600, ahead of Bobby at
		// 500.
		assertEquals("#1 #2", "#" + client.players.get(0).rankText + " #" + client.players.get(1).rankText);
		assertEquals("updateuser", client.players.get(1).category);
	}

	@Test
	public void friendsChallengesInvitationsAndTournaments() throws Exception {
		// After the second join the client holds Bob, and the token is Bob's.
		FacebookSession alice = join();
		String aliceToken = FacebookSession.userToken;
		FacebookSession bob = join();

		client.addFriend(alice);
		// The friends screen is started with Bob as its extra and registered with Heard directly,
		// since screen() does not start screens.
		client.registerListener(heard, Robolectric.buildActivity(MoiLeaderFriendsAct.class,
				new Intent().putExtra("intent_friend", bob)).setup().get());
		client.fetchFriends(bob);
		hear(100);
		// The last payload is the one delivered with the 100 just heard.
		GameInfo profile = (GameInfo) heard.data.get(heard.data.size() - 1);
		assertEquals(alice.friendsKey, profile.children.get(0).friendsKey);
		assertEquals("Runner", profile.related.get(0).appName);

		screen(MoiSearchPlayersAct.class);
		client.searchPlayers(alice.name, "challengelist");
		hear(103);
		assertEquals(alice.friendsKey, client.players.get(0).friendsKey);
		assertEquals("challengelist", client.players.get(0).category);

		GameConfig.score = 250;
		// Requests are sent in turn, so the 104 from the search for a name nobody has means the
		// challenge and the invitation have already gone out.
		client.challenge(alice);
		client.invite(alice);
		client.searchPlayers("nobody", "search");
		hear(104);
		GameConfig.score = 0;
		// Alice's token makes the next init load her messages.
		FacebookSession.userToken = aliceToken;
		screen(MoiHomeAct.class);
		client.init("bulkinitialization");
		hear(100);
		assertEquals(2, client.messages.size());
		GameInfo challenge = client.messages.get(0), invitation = client.messages.get(1);
		assertEquals("challenge " + bob.name + " 250", challenge.messageType + " " + challenge.senderName + " " + challenge.challengeScore);
		assertEquals("invitation http://games.example/runner", invitation.messageType + " " + invitation.url);

		// Taking up the invitation and declining the challenge settle both messages.
		client.handleInvitation(invitation);
		GameConfig.challengeId = challenge.challengeId;
		GameConfig.challengeAnswer = "declined";
		// The decline is sent with the challenge id and answer set in GameConfig just above.
		ApiClient.requestChallenge(0L);
		client.init("bulkinitialization");
		hear(100);
		assertEquals(0, client.messages.size());

		server.addTournament("t1", "Spring Cup", "Best run wins", "100 coins", "50 coins", "10 coins");
		// Bob's 250 on the default group is the score the winners list reports.
		server.addScore(bob.friendsKey, "DEFAULT", 250);
		screen(MoiTournamentsAct.class);
		client.fetchTournaments("list");
		hear(103);
		assertEquals("t1 Spring Cup", ((FacebookSession) client.players.get(0)).tourId + " " + client.players.get(0).tourName);
		client.fetchTournaments("winners");
		hear(103);
		assertEquals(bob.name, client.players.get(0).children.get(0).name);
		assertEquals("NI", client.players.get(0).winnerImage2);
	}

	@Test
	public void profileUpdatesAndCoins() throws Exception {
		FacebookSession other = join();
		FacebookSession me = join();

		me.name = "Runner77";
		client.updateUser(me, "name");
		// 114 reports a name change that was accepted.
		hear(114);
		client.init("initialize");
		hear(100);
		assertEquals("Runner77", ((GameInfo) heard.data.get(heard.data.size() - 1)).name);
		me.name = other.name;
		client.updateUser(me, "name");
		// A name another player already holds gives 113 followed by 104; a two-letter name gives
		// 113 as well.
		hear(113);
		hear(104);
		me.name = "ab";
		client.updateUser(me, "name");
		hear(113);

		AppConfig.playBlazerOn = true;
		screen(MoiLeaderAccountAct.class);
		me.imageUrl = "http://pictures.example/me.png";
		client.updateUser(me, "photo");
		hear(115);

		server.addOffer("iap1", "pd1", 50, "1.00", "50 coins");
		screen(MoiSearchPlayersAct.class);
		client.fetchCoinOffers();
		hear(107);
		GameSummary offer = (GameSummary) client.coinOffers.get(0);
		assertEquals("iap1 50", offer.iapId + " " + offer.coinsOffered);
		client.purchase(offer);
		hear(109);
		GameConfig.balance = "0";
		// The status is reported before the server marks the purchase paid, so the reply is 111
		// with "Payment not received" and the balance stays "0".
		client.sendStatus(offer, "pay_success");
		hear(111);
		assertEquals("Payment not received", heard.data.get(heard.data.size() - 1));
		assertEquals("0", GameConfig.balance);

		server.setPaid(me.friendsKey, "iap1");
		client.sendStatus(offer, "pay_success");
		hear(111);
		// After setPaid, the same report sets the balance to the 50 coins of the offer.
		assertEquals("50", GameConfig.balance);
		client.chargeCoins();
		// 30 is the 50 bought less the coinCost of 20 set in start().
		waitFor(() -> server.coins(me.friendsKey) == 30);
	}

	@Test
	public void imagesComeFromMemoryThenFromDiskOnceFetched() throws Exception {
		Activity screen = screen(MoiHomeAct.class);
		ImageLoader loader = ImageLoader.getInstance(screen);
		String picture = server.url() + "image/" + server.addUser("Pictured", null);
		ImageView first = new ImageView(screen);
		loader.loadImage(picture, first);
		// The first load is fetched over the network, so the test waits for it.
		waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
		server.stop();
		ImageView second = new ImageView(screen);
		loader.loadImage(picture, second);
		// The server is down and the check is immediate, so the second load must come from the
		// memory cache.
		assertTrue(second.getDrawable() instanceof BitmapDrawable);
		loader.memoryCache.clear();
		ImageView third = new ImageView(screen);
		loader.loadImage(picture, third);
		// With memory cleared and the server down, the third load can only come from the disk
		// copy.
		waitFor(() -> third.getDrawable() instanceof BitmapDrawable);
		loader.evict(picture);
		ImageView fourth = new ImageView(screen);
		loader.loadImage(picture, fourth);
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		// After evict, nothing remains to load from, so the view is still empty even after 300 ms
		// and a looper pass.
		assertNull(fourth.getDrawable());
	}

	@Test
	public void decodingACachedImageLeavesNoFileOpen() throws Exception {
		ImageLoader loader = ImageLoader.getInstance(screen(MoiHomeAct.class));
		String picture = server.url() + "image/" + server.addUser("Pictured", null);
		assertTrue(loader.downloadBitmap(picture) != null);
		// Counts this process's open descriptors through /proc/self/fd. A file left open by each
		// of the 200 decodes would exceed the margin of 50.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 200; i++)
			loader.downloadBitmap(picture);
		assertTrue(new File("/proc/self/fd").list().length < open + 50);
	}

	@Test
	public void aFailedRequestGives104ToTheScreenShowing() throws Exception {
		join();
		server.stop();
		client.init("bulkinitialization");
		// The failure reaches the screen registered last, first the home screen and then the
		// tournaments screen.
		hear(104);
		screen(MoiTournamentsAct.class);
		client.fetchTournaments("list");
		hear(104);
	}
}
