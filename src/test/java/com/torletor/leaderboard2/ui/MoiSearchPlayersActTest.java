/*
 * Tests for the search screen in each mode the hub and the social menu open: the challenge search
 * with its message rows, the add-friend search, and the shop. signIn clears the "initialuser"
 * preferences before each hub it builds, so with no token it registers another player and with a
 * saved token it returns as that player; one test can switch between several players. Messages
 * placed with server.sendMessage reach a player only through the hub's refresh reply, which
 * messagesAfterRefresh waits for. Rows are checked by building adapter views and reading their
 * ViewHolder tags.
 */
package com.torletor.leaderboard2.ui;

import static com.torletor.leaderboard2.ui.MoiHomeActTest.click;
import static com.torletor.leaderboard2.ui.MoiHomeActTest.open;
import static com.torletor.leaderboard2.ui.MoiHomeActTest.started;
import static com.torletor.leaderboard2.ui.MoiHomeActTest.tap;
import static com.torletor.leaderboard2.ui.MoiUserActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.FacebookSession;
import com.torletor.leaderboard2.api.GameConfig;
import com.torletor.leaderboard2.api.GameInfo;
import com.torletor.leaderboard2.api.LeaderboardServer;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search, its rows' buttons, the messages and the challenges, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoiSearchPlayersActTest {
	private LeaderboardServer server;

	@Before
	public void start() throws Exception {
		server = new LeaderboardServer(0);
		server.addGame("game1", "Runner", "http://games.example/runner");
		GameConfig.serverUrl = server.url();
		GameConfig.appKey = "game1";
		GameConfig.moreGamesUrl = "";
		GameConfig.score = 0;
		GameConfig.levelsMode = false;
		Cocos2dxHelper.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		server.stop();
		// The add-and-invite test switches to "game2", so the key is reset for the tests that
		// follow.
		GameConfig.appKey = "game1";
	}

	/** Opens the hub as the player with the token (null: a new player) and waits for the player. */
	static MoiHomeAct signIn(String token) throws InterruptedException {
		// Cleared first so that no token from an earlier signIn is left behind; a given token is
		// stored under "usertoken" so the hub returns as that player.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("initialuser", Activity.MODE_PRIVATE);
		prefs.edit().clear().commit();
		if (token != null)
			prefs.edit().putString("usertoken", token).commit();
		// "nill" marks a new player; after the hub has started, userToken holds the token the new
		// player was given, which tests capture to sign in again later.
		FacebookSession.userToken = token != null ? token : "nill";
		MoiHomeAct home = Robolectric.buildActivity(MoiHomeAct.class).setup().get();
		waitFor(() -> home.profileView.scoreText.getText().length() > 0);
		return home;
	}

	private static String key() {
		// Reads the static preferences of the most recently built hub, so it gives the key of the
		// player signed in last.
		return MoiHomeAct.preferences.getString("friendskey", "");
	}

	/** The hub's "Challenge Players" row. */
	private static MoiSearchPlayersAct challenges(MoiHomeAct home) {
		// Row 0 of the hub's menu list, the tab content's first child.
		tap((ListView) MoiHomeAct.tabHost.getTabContentView().getChildAt(0), 0);
		return open(MoiSearchPlayersAct.class, started(home, MoiSearchPlayersAct.class));
	}

	private static void search(MoiSearchPlayersAct screen, String text) throws InterruptedException {
		screen.layouts.searchInput.setText(text);
		screen.layouts.searchIcon.performClick();
		// The progress bar is hidden again once the search reply has filled the adapter.
		waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
	}

	private static View row(MoiSearchPlayersAct screen, int position) {
		return screen.adapter.getView(position, null, screen.layouts.searchResults);
	}

	private static MoiSearchPlayersAct.ViewHolder holder(MoiSearchPlayersAct screen, int position) {
		// Each call builds a new row view, so the holder reflects the adapter's current items.
		return (MoiSearchPlayersAct.ViewHolder) row(screen, position).getTag();
	}

	private static List<String> kinds(List<GameInfo> messages) {
		// Turns each message into "type sender", e.g. "challenge Ann", so whole lists compare as
		// one string.
		List<String> kinds = new ArrayList<String>();
		for (GameInfo message : messages)
			kinds.add(message.messageType + " " + message.senderName);
		return kinds;
	}

	/** Refreshes the hub; its reply holds the messages the server now keeps for the player. */
	private static List<String> messagesAfterRefresh(MoiHomeAct home) throws InterruptedException {
		// Showing the panel first means the wait below cannot pass before the refresh has even
		// started, because the panel would otherwise already be hidden.
		home.layouts.panelProgress.setVisibility(View.VISIBLE);
		click(home, "Refresh");
		waitFor(() -> home.layouts.panelProgress.getVisibility() == View.GONE);
		return kinds(home.userManager.messages);
	}

	@Test
	public void aSearchListsTheMatchesOrSaysThereAreNone() throws Exception {
		server.addUser("Bobby1", null);
		server.addUser("Bobcat", null);
		server.addUser("Alice1", null);
		MoiSearchPlayersAct screen = challenges(signIn(null));
		assertEquals("Challenge Players", screen.layouts.searchHeader.getText().toString());
		// Before any search the list is empty and the empty label reads "No Messages".
		assertEquals(View.VISIBLE, screen.emptyText.getVisibility());
		assertEquals("No Messages", screen.emptyText.getText().toString());

		// The padded, lower-case query still matches "Bobby1" and "Bobcat" but not "Alice1".
		search(screen, " bob ");
		assertEquals(2, screen.adapter.getCount());
		assertEquals(View.GONE, screen.emptyText.getVisibility());
		assertEquals("Bobby1", holder(screen, 0).name.getText().toString());
		assertEquals("Bobcat", holder(screen, 1).name.getText().toString());

		search(screen, "zed");
		assertEquals(0, screen.adapter.getCount());
		assertEquals(View.VISIBLE, screen.emptyText.getVisibility());
		assertEquals("No Players Found", screen.emptyText.getText().toString());
		screen.layouts.searchCancelButton.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aResultRowAddsAFriendChallengesOrInvites() throws Exception {
		// Carol has played another game only; Alice plays this one.
		GameConfig.appKey = "game2";
		signIn(null);
		String carolToken = FacebookSession.userToken;
		GameConfig.appKey = "game1";
		String aliceName = signIn(null).userManager.getUser().name;
		String alice = key(), aliceToken = FacebookSession.userToken;
		// The third signIn is the player who searches, adds and challenges.
		MoiHomeAct home = signIn(null);

		// The social menu's "game" link searches players to add: the server keeps the friendship.
		click(home, "Add");
		MoiSocialAct social = open(MoiSocialAct.class, started(home, MoiSocialAct.class));
		tap(social.layouts.friendsPanelList, 3);
		MoiSearchPlayersAct add = open(MoiSearchPlayersAct.class, started(social, MoiSearchPlayersAct.class));
		assertEquals("Add Friends", add.layouts.searchHeader.getText().toString());
		search(add, aliceName);
		MoiSearchPlayersAct.ViewHolder row = holder(add, 0);
		assertEquals("Add Friend", row.button.getText().toString());
		// Adding removes the row at once; the friendship shows as the user's first child after the
		// next refresh.
		row.button.performClick();
		assertEquals(0, add.adapter.getCount());
		messagesAfterRefresh(home);
		assertEquals(alice, home.userManager.getUser().children.get(0).friendsKey);

		// The challenge search: Alice is challenged, Carol invited to this game.
		MoiSearchPlayersAct challenge = challenges(home);
		// An empty query lists both other players: Carol, who never played "game1", is offered an
		// invite, and Alice a challenge.
		search(challenge, "");
		assertEquals(2, challenge.adapter.getCount());
		MoiSearchPlayersAct.ViewHolder carolRow = holder(challenge, 0), aliceRow = holder(challenge, 1);
		assertEquals("Invite", carolRow.button.getText().toString());
		assertEquals("Challenge", aliceRow.button.getText().toString());
		aliceRow.button.performClick();
		carolRow.button.performClick();
		assertEquals(0, challenge.adapter.getCount());
		// Both have gone once the refresh queued behind them is answered.
		messagesAfterRefresh(home);
		String me = home.userManager.getUser().name;
		// Returning as Alice shows one challenge from this player; returning as Carol under
		// "game2" shows one invitation.
		assertEquals("[challenge " + me + "]", kinds(signIn(aliceToken).userManager.messages).toString());
		GameConfig.appKey = "game2";
		assertEquals("[invitation " + me + "]", kinds(signIn(carolToken).userManager.messages).toString());
	}

	@Test
	public void messagesShowByKindAndOpenTheirPageOrDialog() throws Exception {
		MoiHomeAct home = signIn(null);
		String me = key();
		// Arguments are the receiver's key, the kind, the sender, the text, the prize name and the
		// link.
		server.sendMessage(me, "message", "Admin", "Welcome", "", "");
		server.sendMessage(me, "claimprize", "Admin", "You won", "Gold Cup", "http://prize.example/claim");
		server.sendMessage(me, "invitation", "Bob", "Bob invites you to play", "", "http://games.example/runner");
		server.sendMessage(me, "challenge", "Ann", "Ann has challenged you", "", "");
		messagesAfterRefresh(home);
		MoiSearchPlayersAct screen = challenges(home);
		assertEquals(View.GONE, screen.emptyText.getVisibility());
		// Each kind shows its own text: a message shows its sender, a prize shows its name, an
		// invitation shows its own text and a challenge shows the sender.
		String[] shown = { "Message From Admin", "You have Won 'Gold Cup' click to claim", "Bob invites you to play", "Ann has Challenged You" };
		for (int i = 0; i < shown.length; i++)
			assertNotNull(shown[i], MoiUserActivityTest.withText(row(screen, i), shown[i]));

		// The prize and the invitation open their pages; the invitation is taken up on the server.
		tap(screen.layouts.searchResults, 1);
		assertEquals("http://prize.example/claim", started(screen, MoiWebViewActivity.class).getStringExtra("url"));
		tap(screen.layouts.searchResults, 1);
		assertEquals("http://games.example/runner", started(screen, MoiWebViewActivity.class).getStringExtra("url"));
		assertEquals(2, screen.adapter.getCount());
		assertEquals("[message Admin, claimprize Admin, challenge Ann]", messagesAfterRefresh(home).toString());

		// A message opens its dialog with Dismiss; a challenge with Accept and Decline.
		tap(screen.layouts.searchResults, 0);
		assertTrue(screen.dialog.isShowing());
		assertEquals("Message From Admin", screen.layouts.feedbackTitle.getText().toString());
		assertEquals("Welcome", screen.layouts.feedbackStatusText.getText().toString());
		assertEquals("Dismiss", screen.layouts.feedbackCancelButton.getText().toString());
		assertEquals(View.GONE, screen.layouts.feedbackSendButton.getVisibility());
		screen.dialog.dismiss();
		tap(screen.layouts.searchResults, 1);
		assertEquals("Ann has Challenged You", screen.layouts.feedbackTitle.getText().toString());
		assertEquals("Accept", screen.layouts.feedbackSendButton.getText().toString());
		assertEquals("Decline", screen.layouts.feedbackCancelButton.getText().toString());
	}

	@Test
	public void aChallengeIsAcceptedOrRefusedAndExactlyItsRowGoes() throws Exception {
		MoiHomeAct home = signIn(null);
		String me = key(), token = FacebookSession.userToken;
		server.sendMessage(me, "challenge", "Ann", "Ann has challenged you", "", "");
		server.sendMessage(me, "claimprize", "Admin", "You won", "Gold Cup", "http://prize.example/claim");
		server.sendMessage(me, "challenge", "Bob", "Bob has challenged you", "", "");
		server.sendMessage(me, "message", "Admin", "Welcome", "", "");
		messagesAfterRefresh(home);
		MoiSearchPlayersAct screen = challenges(home);
		// The screen's client keeps every message from the refresh, so it can be compared with the
		// rows the adapter still shows.
		ApiClient manager = screen.manager;

		// The claimed prize leaves the rows only; Bob's challenge, now row 1, is declined.
		tap(screen.layouts.searchResults, 1);
		tap(screen.layouts.searchResults, 1);
		screen.layouts.feedbackCancelButton.performClick();
		assertFalse(screen.dialog.isShowing());
		assertEquals("[challenge Ann, message Admin]", kinds(screen.adapter.items).toString());
		assertEquals("[challenge Ann, claimprize Admin, message Admin]", kinds(manager.messages).toString());
		// Dismissing the plain message removes its row, leaving only Ann's challenge, so the empty
		// label stays hidden.
		tap(screen.layouts.searchResults, 1);
		screen.layouts.feedbackCancelButton.performClick();
		assertEquals("[challenge Ann]", kinds(screen.adapter.items).toString());
		assertEquals(View.GONE, screen.emptyText.getVisibility());

		// Accepting sends the acceptance, and the hub and this screen close for the game.
		tap(screen.layouts.searchResults, 0);
		// The challenge id is read from the opened row before accepting, to compare with what the
		// game receives.
		String challenge = screen.selectedMessage.challengeId;
		screen.layouts.feedbackSendButton.performClick();
		// Accepting copies the id and the answer "accepted" into GameConfig for the game to read.
		assertEquals(challenge + " accepted", GameConfig.challengeId + " " + GameConfig.challengeAnswer);
		assertTrue(screen.isFinishing());
		assertTrue(home.isFinishing());
		// Back on the server only the prize is left: the two challenges and the plain message were
		// removed there too.
		assertEquals("[claimprize Admin]", kinds(signIn(token).userManager.messages).toString());
	}
}
