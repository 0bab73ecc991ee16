/*
 * Robolectric tests drive the hub activity and the screens it opens against a LeaderboardServer
 * created fresh for each test, then check the texts shown, the dialogs and the intents each click
 * starts. Before each test, the setup step rewrites the static GameConfig fields and
 * FacebookSession.userToken, and points GameConfig.serverUrl at that server, because activities
 * read that shared static state as they build. Replies from the server arrive off the main thread,
 * so the tests poll with waitFor until a view reflects them. The static helpers open, click,
 * started and tap are shared with MoiSearchPlayersActTest, which uses them to follow one screen
 * into the next.
 */
package com.torletor.leaderboard2.ui;

import static com.torletor.leaderboard2.ui.MoiUserActivityTest.waitFor;
import static com.torletor.leaderboard2.ui.MoiUserActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.FacebookSession;
import com.torletor.leaderboard2.api.GameConfig;
import com.torletor.leaderboard2.api.LeaderboardServer;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The hub and the screens it opens, against the leaderboard server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoiHomeActTest {
	private LeaderboardServer server;

	@Before
	public void start() throws Exception {
		// A new server per test keeps users, coins and messages from leaking between tests; the
		// teardown step stops it.
		server = new LeaderboardServer(0);
		server.terms = "Play fair";
		server.moreGames = "http://more.example/";
		// These two numbers drive the coin test: a new player starts with 30, the first continue
		// costs 20 and leaves 10, and 10 is then below the cost, so the purchase screen opens.
		server.startCoins = 30;
		server.coinCost = 20;
		server.addGame("game1", "Runner", "http://games.example/runner");
		// The activities' requests reach this test's server only because the address is copied
		// into the static config before any activity is built.
		GameConfig.serverUrl = server.url();
		GameConfig.appKey = "game1";
		// With the local link left empty, the hub's more-games rows are expected to open the
		// server's moreGames address, as the first test checks.
		GameConfig.moreGamesUrl = "";
		// Read by the hub when it fills the profile, so the header shows "Score: 400".
		GameConfig.score = 400;
		GameConfig.levelsMode = false;
		GameConfig.notifyEnabled = false;
		GameConfig.soundEnabled = false;
		// Same value signIn uses for a new player, so the hub registers a fresh player whose name
		// starts with "Player".
		FacebookSession.userToken = "nill";
		Cocos2dxHelper.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		// The coin flags are static and the coin test turns them on, so they are cleared here as
		// well as in the setup step.
		server.stop();
		GameConfig.notifyEnabled = false;
		GameConfig.soundEnabled = false;
	}

	/** Opens the hub as the game does and waits for the player to fill it. */
	private MoiHomeAct openHub() throws InterruptedException {
		// setup() runs the activity through create, start and resume; the score text stays empty
		// until the server's player reply has been applied, which is what the wait detects.
		final MoiHomeAct home = Robolectric.buildActivity(MoiHomeAct.class).setup().get();
		waitFor(() -> home.profileView.scoreText.getText().length() > 0);
		return home;
	}

	/**
	 * Builds the screen from the intent another activity started, so its extras reach it the same
	 * way they would on a device.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void click(Activity activity, String text) {
		withText(activity.getWindow().getDecorView(), text).performClick();
	}

	/**
	 * Each call consumes one started intent, so calls must follow the order in which the clicks
	 * started the activities; if nothing was started, the intent is null and getComponent throws.
	 */
	static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Clicks a list row with no row view, passing the row as both position and id.
	 */
	static void tap(ListView list, int row) {
		list.performItemClick(null, row, row);
	}

	@Test
	public void theHubShowsThePlayerAndOpensItsScreens() throws Exception {
		MoiHomeAct home = openHub();
		assertEquals("Score: 400", home.profileView.scoreText.getText().toString());
		// The shown name must match the one the hub saved under "username" in its static
		// preferences.
		assertEquals(MoiHomeAct.preferences.getString("username", "?"), home.profileView.nameText.getText().toString());
		assertTrue(home.profileView.nameText.getText().toString().startsWith("Player"));
		// In portrait (the host's screen) too, the name, score and coins get their room.
		assertTrue(((View) home.profileView.nameText.getParent()).getWidth() > 0);
		assertEquals("30 Coins", home.profileView.coinsText.getText().toString());
		waitFor(() -> MoiHomeAct.profileImage.getDrawable() instanceof BitmapDrawable);

		// Changing the local score and pressing Refresh makes the hub resend it and redraw the
		// header once the reply arrives.
		GameConfig.score = 500;
		click(home, "Refresh");
		waitFor(() -> "Score: 500".contentEquals(home.profileView.scoreText.getText()));

		click(home, "Account");
		started(home, MoiLeaderAccountAct.class);
		click(home, "Add");
		assertEquals("add", started(home, MoiSocialAct.class).getStringExtra("selected"));

		// The tab content holds the menu list as child 0 and the links list as child 1.
		ListView menu = (ListView) MoiHomeAct.tabHost.getTabContentView().getChildAt(0);
		ListView links = (ListView) MoiHomeAct.tabHost.getTabContentView().getChildAt(1);
		// The rows' light labels read on the lists' dark background.
		assertEquals(Color.BLACK, ((ColorDrawable) menu.getBackground()).getColor());
		// Menu row 0 opens the challenge search, and menu row 1 and links row 0 both open the
		// server's more-games address; links row 1 opens the terms.
		tap(menu, 0);
		assertEquals("challengeact", started(home, MoiSearchPlayersAct.class).getStringExtra("acttype"));
		tap(menu, 1);
		assertEquals("http://more.example/", shadowOf(home).getNextStartedActivity().getDataString());
		tap(links, 0);
		assertEquals("http://more.example/", shadowOf(home).getNextStartedActivity().getDataString());
		tap(links, 1);
		// The terms screen is opened from the intent the hub started, then shows the server's
		// terms text.
		MoiTermsAndConditionsAct terms = open(MoiTermsAndConditionsAct.class, started(home, MoiTermsAndConditionsAct.class));
		assertEquals("Play fair", terms.layouts.termsBodyText.getText().toString());
		terms.layouts.termsCloseIcon.performClick();
		assertTrue(terms.isFinishing());

		// The dialogs close, and so does the hub.
		home.profileView.nameText.performClick();
		assertTrue(home.dialog.isShowing());
		home.layouts.feedbackCancelButton.performClick();
		assertFalse(home.dialog.isShowing());
		home.profileView.coinsText.performClick();
		assertEquals("30 Coins", home.layouts.coinBalanceText.getText().toString());
		home.layouts.coinDialogClose.performClick();
		assertFalse(home.dialog.isShowing());
		home.layouts.headerCloseIcon.performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void aNewNameIsCheckedSentAndShownOnceTheServerConfirmsIt() throws Exception {
		// A user registered here makes the server refuse this name later, while the local checks
		// let it through.
		server.addUser("Taken1", null);
		MoiHomeAct home = openHub();
		String name = home.profileView.nameText.getText().toString();
		home.profileView.nameText.performClick();
		TextView input = home.profileView.nameInput;
		assertEquals(name, input.getText().toString());
		input.setText("ab c");
		// Text holding a space is refused whole, so the field ends up empty instead of the space
		// being dropped.
		assertEquals("", input.getText().toString());

		// Local checks run in order and each only toasts while the dialog stays open: four letters
		// are too few, the current name is refused, and an eleven-letter name is refused as
		// invalid.
		input.setText("abcd");
		home.layouts.feedbackSendButton.performClick();
		assertEquals("Enter atleast 5 characters", ShadowToast.getTextOfLatestToast());
		input.setText(name);
		home.layouts.feedbackSendButton.performClick();
		assertEquals("You are already using this name", ShadowToast.getTextOfLatestToast());
		input.setText("abcdefghijk");
		home.layouts.feedbackSendButton.performClick();
		assertEquals("Please Provide valid Username", ShadowToast.getTextOfLatestToast());
		assertTrue(home.dialog.isShowing());

		// A name the server refuses (taken) is shown as an error; the name stays.
		input.setText("Taken1");
		// "Taken1" passes the local checks, so the dialog closes and the request goes out; the
		// server's refusal comes back as an alert, and neither the header nor the user object
		// changes.
		home.layouts.feedbackSendButton.performClick();
		assertFalse(home.dialog.isShowing());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(name, home.profileView.nameText.getText().toString());
		assertEquals(name, home.userManager.getUser().name);

		// Enter saves too; the name shows once the server has taken it.
		home.profileView.nameText.performClick();
		home.profileView.nameInput.setText("Runner77");
		// Enter submits like Send; the header keeps the old name until the server's reply arrives.
		home.profileView.nameInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(name, home.profileView.nameText.getText().toString());
		waitFor(() -> "Runner77".contentEquals(home.profileView.nameText.getText()));
		GameConfig.score = 0;
		click(home, "Refresh");
		// The refresh is done once its progress panel is hidden, and the name that then comes back
		// from the server is still the new one.
		waitFor(() -> !MoiHomeAct.instance.layouts.panelProgress.isShown());
		assertEquals("Runner77", home.profileView.nameText.getText().toString());
	}

	@Test
	public void continuingChargesCoinsWhenEnoughElseTheOffersAreBought() throws Exception {
		server.addOffer("iap1", "pd1", 50, "1.00", "50 coins");
		MoiHomeAct home = openHub();
		// The player's key, needed to ask the server for its coin count.
		String key = MoiHomeAct.preferences.getString("friendskey", "");
		// With notifyEnabled on, continuing charges coins: 30 - 20 = 10 is stored in
		// GameConfig.balance and under "moicoins", the hub finishes, and the server records 10.
		GameConfig.notifyEnabled = true;
		home.layouts.continueButtonLayout.performClick();
		assertEquals("10", GameConfig.balance);
		assertEquals("10", MoiHomeAct.preferences.getString("moicoins", ""));
		assertTrue(home.isFinishing());
		waitFor(() -> server.coins(key) == 10);

		// The next time 10 coins are too few: the purchase screen opens, as "Buy More" opens it.
		MoiHomeAct again = openHub();
		assertEquals("10 Coins", again.profileView.coinsText.getText().toString());
		again.layouts.continueButtonLayout.performClick();
		// With 10 coins below the cost of 20, continuing opens the purchase screen in "IAP" mode
		// and the hub stays open.
		assertEquals("IAP", started(again, MoiSearchPlayersAct.class).getStringExtra("acttype"));
		assertFalse(again.isFinishing());
		again.layouts.upButton.performClick();
		again.layouts.buyMoreButton.performClick();
		assertFalse(again.dialog.isShowing());
		MoiSearchPlayersAct shop = open(MoiSearchPlayersAct.class, started(again, MoiSearchPlayersAct.class));
		waitFor(() -> shop.adapter.getCount() == 1);
		assertTrue(withText(shop.adapter.getView(0, null, shop.layouts.searchResults), "50 coins") != null);

		// Unpaid: the server credits nothing.
		tap(shop.layouts.searchResults, 0);
		waitFor(() -> shop.dialog != null && shop.dialog.isShowing());
		((AlertDialog) shop.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != shop.dialog);
		assertEquals("Payment not received", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("10", GameConfig.balance);

		// Paid (the stand-in is told so), then retried and confirmed: the coins come.
		server.setPaid(key, "iap1");
		tap(shop.layouts.searchResults, 0);
		waitFor(() -> shop.dialog.isShowing());
		Dialog first = shop.dialog;
		((AlertDialog) first).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> shop.dialog != first && shop.dialog.isShowing());
		((AlertDialog) shop.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "60".equals(GameConfig.balance));
		assertEquals(60, server.coins(key));
		shop.layouts.searchCancelButton.performClick();
		assertTrue(shop.isFinishing());

		// With the coin flags off, continuing just goes on; with soundEnabled it waits.
		GameConfig.notifyEnabled = false;
		GameConfig.soundEnabled = true;
		// With soundEnabled on, continuing keeps the hub open; only with both flags off does it
		// finish.
		again.layouts.continueButtonLayout.performClick();
		assertFalse(again.isFinishing());
		GameConfig.soundEnabled = false;
		again.layouts.continueButtonLayout.performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void theSocialMenuOpensItsRowsAndTheServersLinks() throws Exception {
		// A tournament on the server is present for the social menu's tournaments row.
		server.addTournament("t1", "Spring Cup", "Best run wins", "100", "50", "10");
		MoiHomeAct home = openHub();
		click(home, "Add");
		MoiSocialAct social = open(MoiSocialAct.class, started(home, MoiSocialAct.class));
		ListView rows = social.layouts.friendsPanelList;
		// The five rows open, in order, the leaderboard, the add-friend menu, tournaments, the
		// facebook friends list without ranks, and the in-game player search.
		assertEquals(5, rows.getCount());
		tap(rows, 0);
		started(social, MoiLeaderBoard.class);
		tap(rows, 1);
		assertEquals("add", started(social, MoiSocialAct.class).getStringExtra("selected"));
		tap(rows, 2);
		started(social, MoiTournamentsAct.class);
		tap(rows, 3);
		Intent friends = started(social, MoiUserActivity.class);
		assertEquals("facebook", friends.getStringExtra("socialname"));
		assertFalse(friends.getBooleanExtra("rank", true));
		tap(rows, 4);
		assertEquals("game", started(social, MoiSearchPlayersAct.class).getStringExtra("socialname"));
		((View) rows.getParent()).performClick();
		assertTrue(social.isFinishing());

		// Without the player's data there are no links: the dialog's buttons close the menu.
		ApiClient.getInstance(home).socialLinks.clear();
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			MoiSocialAct empty = open(MoiSocialAct.class, new Intent().putExtra("selected", "add"));
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			// Runs the work the button click posted to the main thread, so the finish has happened
			// before it is checked.
			ShadowLooper.idleMainLooper();
			assertTrue(empty.isFinishing());
		}
	}

	@Test
	public void theWebViewLoadsItsUrl() {
		// The screen loads the "url" extra into its WebView.
		MoiWebViewActivity web = open(MoiWebViewActivity.class, new Intent().putExtra("url", "http://prize.example/claim"));
		assertEquals("http://prize.example/claim", shadowOf(web.webView).getLastLoadedUrl());
	}
}
