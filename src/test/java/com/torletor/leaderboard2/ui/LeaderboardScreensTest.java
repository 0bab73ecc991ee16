/*
 * UI tests for the leaderboard activities, driven by Robolectric against a LeaderboardServer that
 * is opened before each test and stopped after it. start() points the static GameConfig at that
 * server, sets up the game's activity, and takes the ApiClient from the application. stop() resets
 * the level settings, which are static fields that tests change. signIn creates a player through
 * init with a fresh token and returns the player from the 100 reply. tab() starts the activity a
 * TabHost tab holds, using the intent in its spec, and next() takes the next intent a screen
 * started. Some tests set the token to "unknown" so the server refuses requests, and some stop the
 * server so requests fail.
 */
package com.torletor.leaderboard2.ui;

import static com.torletor.leaderboard2.ui.MoiUserActivityTest.waitFor;
import static com.torletor.leaderboard2.ui.MoiUserActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.Callbacks;
import com.torletor.leaderboard2.api.FacebookSession;
import com.torletor.leaderboard2.api.GameConfig;
import com.torletor.leaderboard2.api.GameInfo;
import com.torletor.leaderboard2.api.LeaderboardServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** The leaderboard screens, opened as the rank screen and the menus open them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardScreensTest {
	private LeaderboardServer server;
	private ApiClient client;

	@Before
	public void start() throws Exception {
		server = new LeaderboardServer(0);
		server.addGame("game1", "Runner", "http://games.example/runner");
		GameConfig.serverUrl = server.url();
		GameConfig.appKey = "game1";
		GameConfig.levelsMode = false;
		GameConfig.levelGroup = "DEFAULT";
		Robolectric.buildActivity(AppActivity.class).setup();
		MoiHomeAct.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("initialuser", 0);
		// The client is taken with the application context, so no single screen owns it.
		client = ApiClient.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		server.stop();
		GameConfig.levelsMode = false;
		// Tests that browse levels replace levelList, so it is reset to an empty list.
		GameConfig.levelList = new ArrayList<String>();
	}

	/** Signs a new player in with the score, as the hub's init does; the player's token stays. */
	private FacebookSession signIn(int score) throws Exception {
		FacebookSession.userToken = "nill";
		GameConfig.score = score;
		// A one-element array lets the lambda store the player that the 100 reply carries.
		final GameInfo[] player = new GameInfo[1];
		Callbacks.Callback home = (status, data) -> {
			if (status == 100)
				player[0] = (GameInfo) data;
		};
		client.registerListener(home, null);
		// The listener is both registered and set as homeListener, and init's 100 reply carries
		// the player.
		client.homeListener = home;
		client.init("bulkinitialization");
		waitFor(() -> player[0] != null);
		return (FacebookSession) player[0];
	}

	/** The screen a tab of the board shows, started as the tab starts it. */
	private static <T extends Activity> ActivityController<T> tab(Activity board, String tag, Class<T> type) {
		TabHost tabs = board.findViewById(android.R.id.tabhost);
		// The tab's content intent is taken from Robolectric's shadow of its spec, and the
		// activity is built from it and set up.
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(((ShadowTabHost) Shadow.extract(tabs)).getSpecByTag(tag));
		return Robolectric.buildActivity(type, spec.getContentAsIntent()).setup();
	}

	private static Intent next(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so consecutive calls yield
		// consecutive starts.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theGlobalLeaderboardRanksTheScoresAndOpensThePlayers() throws Exception {
		String bob = server.addUser("Bobby", null);
		server.addScore(bob, "DEFAULT", 500);
		FacebookSession me = signIn(400);
		MoiLeaderBoard board = Robolectric.buildActivity(MoiLeaderBoard.class, new Intent().putExtra("ingame", true)).setup().get();
		ActivityController<MoiLeaderBoardInner> global = tab(board, "global", MoiLeaderBoardInner.class);
		MoiLeaderBoardInner inner = global.get();
		// Two rows: Bobby at 500, then this player at 400.
		waitFor(() -> inner.adapter.getCount() == 2);
		assertEquals("Bobby " + me.name, inner.adapter.items.get(0).name + " " + inner.adapter.items.get(1).name);

		// A new score shows when the tab shows again.
		String carl = server.addUser("Carl", null);
		server.addScore(carl, "DEFAULT", 900);
		// Pausing and resuming the tab makes it ask again, and Carl at 900 now heads three rows.
		global.pause().resume();
		waitFor(() -> inner.adapter.getCount() == 3);
		assertEquals("Carl", inner.adapter.items.get(0).name);

		// Row 0, Carl, opens his profile. Row 2, this player at 400, opens the account screen
		// instead.
		inner.layouts.playersList.performItemClick(null, 0, 0);
		Intent friend = next(inner);
		assertEquals(MoiLeaderFriendsAct.class.getName(), friend.getComponent().getClassName());
		assertEquals(carl, ((GameInfo) friend.getSerializableExtra("intent_friend")).friendsKey);
		inner.layouts.playersList.performItemClick(null, 2, 2);
		assertEquals(MoiLeaderAccountAct.class.getName(), next(inner).getComponent().getClassName());

		// A refused refresh offers a retry, which shows the lists once the server answers.
		String token = FacebookSession.userToken;
		// With the token set to "unknown" the refresh is refused and a dialog is shown. The real
		// token is restored before the retry so that the retry succeeds.
		FacebookSession.userToken = "unknown";
		global.pause().resume();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		FacebookSession.userToken = token;
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> inner.adapter.getCount() == 3);

		board.layouts.headerCloseIcon.performClick();
		// The close icon finishes the board.
		assertTrue(board.isFinishing());
	}

	@Test
	public void theLevelLeaderboardShowsTheChosenLevelAndItsOfflineAndErrorStates() throws Exception {
		String bob = server.addUser("Bobby", null);
		// Bobby scores 90 on level2 only; this player signs in with 0.
		server.addScore(bob, "level2", 90);
		FacebookSession me = signIn(0);
		GameConfig.levelsMode = true;
		GameConfig.levelList = Arrays.asList("level1", "level2");
		GameConfig.levelGroup = "level2";
		// The rank screen posts 70 for level2, giving two rows: Bobby at 90, then this player.
		GameConfig.score = 70;
		// A run on level2: the rank screen posts the score, and its up button opens the level board.
		MoiPlayerRankAct rank = Robolectric.buildActivity(MoiPlayerRankAct.class).setup().get();
		waitFor(() -> rank.adapter.getCount() == 2);
		rank.layouts.upButton.performClick();
		MoiLeaderBoardLevel level = Robolectric.buildActivity(MoiLeaderBoardLevel.class, next(rank)).setup().get();
		// The board is ready once the content is visible and the progress panel is hidden.
		waitFor(() -> level.contentLayout.getVisibility() == View.VISIBLE && level.layouts.panelProgress.getVisibility() == View.GONE);
		MoiLeaderLevelInner players = tab(level, "level2", MoiLeaderLevelInner.class).get();
		assertEquals("Bobby " + me.name, players.adapter.items.get(0).name + " " + players.adapter.items.get(1).name);
		// Row 1 is this player, so it opens the account screen.
		players.layouts.playersList.performItemClick(null, 1, 1);
		assertEquals(MoiLeaderAccountAct.class.getName(), next(players).getComponent().getClassName());

		// Browsing level1 with the score of level2 posts nothing there.
		level.layouts.levelSpinner.setSelection(0);
		waitFor(() -> "level1".equals(level.selectedLevel) && level.layouts.panelProgress.getVisibility() == View.GONE);
		MoiLeaderLevelInner none = tab(level, "level1", MoiLeaderLevelInner.class).get();
		assertEquals(View.VISIBLE, none.layouts.noPlayersText.getVisibility());

		FacebookSession.userToken = "unknown";
		level.layouts.levelSpinner.setSelection(1);
		// A refused request hides the content and shows the offline text.
		waitFor(() -> level.layouts.offlineText.getVisibility() == View.VISIBLE);
		assertEquals("The leaderboard is not available", level.layouts.offlineText.getText().toString());
		assertEquals(View.GONE, level.contentLayout.getVisibility());
		server.stop();
		level.layouts.levelSpinner.setSelection(0);
		// With the server stopped, the offline text changes to the connection message.
		waitFor(() -> level.layouts.offlineText.getText().toString().contains("unable to connect"));
	}

	@Test
	public void aProfileShowsThePlayersFriendsAndGamesFromTheServer() throws Exception {
		FacebookSession alice = signIn(100);
		FacebookSession me = signIn(200);
		String carl = server.addUser("Carl", null);
		// Alice is befriended with this player and with Carl, so her Friends count is 2.
		server.befriend(alice.friendsKey, me.friendsKey);
		server.befriend(alice.friendsKey, carl);
		MoiLeaderFriendsAct profile = Robolectric.buildActivity(MoiLeaderFriendsAct.class,
				new Intent().putExtra("intent_friend", alice)).setup().get();
		waitFor(() -> profile.summary != null);
		assertEquals(alice.name, profile.layouts.friendNameText.getText().toString());
		assertEquals("Friends 2", profile.adapter.items.get(0).label + " " + profile.adapter.items.get(0).countText);

		// The friends tab: one's own row opens the account, another the friend's profile.
		profile.layouts.optionsListView.performItemClick(null, 0, 0);
		assertEquals(profile.layouts.friendsListView, profile.flipper.getCurrentView());
		profile.layouts.friendsListView.performItemClick(null, 0, 0);
		assertEquals(MoiLeaderAccountAct.class.getName(), next(profile).getComponent().getClassName());
		profile.layouts.friendsListView.performItemClick(null, 1, 1);
		assertEquals(carl, ((GameInfo) next(profile).getSerializableExtra("intent_friend")).friendsKey);

		// Back to the menu; the games tab: a game opens its link.
		profile.onBackPressed();
		// After going back, option 1 lists games; its row 0 opens the game's link with
		// ACTION_VIEW.
		profile.layouts.optionsListView.performItemClick(null, 1, 1);
		profile.layouts.friendsListView.performItemClick(null, 0, 0);
		Intent game = next(profile);
		assertEquals(Intent.ACTION_VIEW + " http://games.example/runner", game.getAction() + " " + game.getData());

		// Refresh asks again.
		profile.summary = null;
		profile.layouts.addFriendButton.performClick();
		waitFor(() -> profile.summary != null && profile.flipper.getCurrentView() == profile.layouts.optionsListView);
		profile.layouts.friendCloseIcon.performClick();
		assertTrue(profile.isFinishing());
	}

	@Test
	public void aProfileWithNoFriendsSaysSoAndOneTheServerHasNothingOnCloses() throws Exception {
		FacebookSession loner = signIn(100);
		MoiLeaderFriendsAct profile = Robolectric.buildActivity(MoiLeaderFriendsAct.class,
				new Intent().putExtra("intent_friend", loner)).setup().get();
		waitFor(() -> profile.summary != null);
		profile.layouts.optionsListView.performItemClick(null, 0, 0);
		// With no friends, the first option shows a toast and the flipper stays on the options
		// list.
		assertEquals("No Friends", ShadowToast.getTextOfLatestToast());
		assertEquals(profile.layouts.optionsListView, profile.flipper.getCurrentView());

		GameInfo unknown = new FacebookSession();
		// Only the key is set, and this user has nothing on the server, so the profile shows a
		// dialog and finishes when it is confirmed.
		unknown.friendsKey = server.addUser("Newcomer", null);
		MoiLeaderFriendsAct nothing = Robolectric.buildActivity(MoiLeaderFriendsAct.class,
				new Intent().putExtra("intent_friend", unknown)).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> nothing.isFinishing());
	}

	@Test
	public void theAccountShowsTheOwnCardAndChallengesAndHearsNameUpdates() throws Exception {
		FacebookSession other = signIn(100);
		FacebookSession me = signIn(200);
		MoiLeaderAccountAct account = Robolectric.buildActivity(MoiLeaderAccountAct.class).setup().get();
		// The own name is shown at once, before any reply arrives.
		assertEquals(me.name, account.layouts.friendNameText.getText().toString());
		waitFor(() -> account.adapter.getCount() == 1);
		assertEquals(other.friendsKey, account.adapter.items.get(0).friendsKey);
		account.adapter.getView(0, null, account.layouts.friendsListView);
		// getView binds the row, and its name view then holds the other player's name.
		assertEquals(other.name, account.adapter.nameView.getText().toString());

		me.name = "Runner77";
		client.updateUser(me, "name");
		// The account screen hears the accepted name change and updates its card.
		waitFor(() -> "Runner77".equals(account.layouts.friendNameText.getText().toString()));
		me.name = other.name;
		client.updateUser(me, "name");
		// A name that another player holds is refused with a toast.
		waitFor(() -> "Your profile could not be updated".equals(ShadowToast.getTextOfLatestToast()));

		account.layouts.friendCloseIcon.performClick();
		// The close icon asks for confirmation first, and the positive button finishes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> account.isFinishing());
	}

	@Test
	public void theRankScreenSendsTheScoreShowsTheRanksAroundAndChallenges() throws Exception {
		FacebookSession bob = signIn(700);
		String bobToken = FacebookSession.userToken;
		server.addScore(server.addUser("Carl", null), "DEFAULT", 300);
		FacebookSession me = signIn(100);
		GameConfig.score = 600;
		MoiPlayerRankAct rank = Robolectric.buildActivity(MoiPlayerRankAct.class).setup().get();
		// Posting 600 gives three rows: Bob at 700, this player at 600, Carl at 300.
		waitFor(() -> rank.adapter.getCount() == 3);
		View mine = rank.adapter.getView(1, null, rank.layouts.playersList);
		assertEquals("2 " + me.name, rank.adapter.items.get(1).rankText + " " + rank.adapter.items.get(1).name);
		// The own row hides its button, while the row of another player shows it.
		assertEquals(View.GONE, ((MoiSearchPlayersAct.ViewHolder) mine.getTag()).button.getVisibility());
		MoiSearchPlayersAct.ViewHolder first = (MoiSearchPlayersAct.ViewHolder) rank.adapter.getView(0, null, rank.layouts.playersList).getTag();
		assertEquals(View.VISIBLE, first.button.getVisibility());
		first.button.performClick();
		// Pressing the first row's button removes that row, leaving two.
		assertEquals(2, rank.adapter.getCount());

		View screen = rank.getWindow().getDecorView();
		withText(screen, "Search Players").performClick();
		Intent search = next(rank);
		// The search action opens player search in the "challengeact" mode.
		assertEquals(MoiSearchPlayersAct.class.getName() + " challengeact", search.getComponent().getClassName() + " " + search.getStringExtra("acttype"));
		withText(screen, "Facebook").performClick();
		Intent facebook = next(rank);
		assertEquals(MoiUserActivity.class.getName() + " facebook true", facebook.getComponent().getClassName() + " "
				+ facebook.getStringExtra("socialname") + " " + facebook.getBooleanExtra("rank", false));
		rank.layouts.upButton.performClick();
		Intent board = next(rank);
		assertEquals(MoiLeaderBoard.class.getName() + " true", board.getComponent().getClassName() + " " + board.getBooleanExtra("ingame", false));
		GameConfig.levelsMode = true;
		rank.layouts.upButton.performClick();
		// In levels mode the up button passes the level group, DEFAULT, in "singleval".
		assertEquals("DEFAULT", next(rank).getStringExtra("singleval"));
		GameConfig.levelsMode = false;
		rank.layouts.continueButtonLayout.performClick();
		assertTrue(rank.isFinishing());

		// With Bob's row removed, row 0 is this player, which opens the account, and row 1 is
		// Carl, whose item goes in the intent.
		rank.layouts.playersList.performItemClick(null, 0, 0);
		assertEquals(MoiLeaderAccountAct.class.getName(), next(rank).getComponent().getClassName());
		rank.layouts.playersList.performItemClick(null, 1, 1);
		assertEquals(rank.adapter.items.get(1), next(rank).getSerializableExtra("intent_friend"));

		// The worker sends in turn: once a later init of this player is answered, the challenge has gone
		// out with this player's token.
		final boolean[] sent = new boolean[1];
		// Any 100 sets the flag, so the first init reply that arrives after this point ends the
		// wait.
		client.homeListener = (status, data) -> sent[0] |= status == 100;
		client.init("bulkinitialization");
		waitFor(() -> sent[0]);
		// Bob hears of the challenge.
		FacebookSession.userToken = bobToken;
		client.init("bulkinitialization");
		// Bob's init brings one message: this player's challenge with the 600 posted.
		waitFor(() -> client.messages.size() == 1);
		assertEquals("challenge " + me.name + " 600", client.messages.get(0).messageType + " " + client.messages.get(0).senderName + " " + client.messages.get(0).challengeScore);
	}

	@Test
	public void withNoRankTheRankScreenSaysSoAndGoesBackToTheGame() throws Exception {
		signIn(0);
		MoiPlayerRankAct rank = Robolectric.buildActivity(MoiPlayerRankAct.class).setup().get();
		// With a score of 0 there is no rank; a dialog appears, and confirming it finishes the
		// screen.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> rank.isFinishing());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void onADenseScreenTheContinueLabelIsNineDpHigh() throws Exception {
		MoiPlayerRankAct rank = Robolectric.buildActivity(MoiPlayerRankAct.class).setup().get();
		TextView label = (TextView) withText(rank.getWindow().getDecorView(), "Continue");
		// At xxhdpi the density is 3, so 9 dp comes to 27 px.
		assertEquals(rank.layouts.dpToPx(9), label.getTextSize(), 0);
	}
}
