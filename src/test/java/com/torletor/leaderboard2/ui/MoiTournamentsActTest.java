/*
 * Walks a signed-in player from the home screen through the social menu to the tournaments list
 * and on to one tournament's card, checking each screen against a LeaderboardServer that holds one
 * game and one tournament. Setup rewrites the static GameConfig fields and initialises
 * Cocos2dxHelper before every test, and the server is stopped after each one. The intent that
 * opened the list is kept and replayed once the server is down, to check the failure path.
 */
package com.torletor.leaderboard2.ui;

import static com.torletor.leaderboard2.ui.MoiHomeActTest.click;
import static com.torletor.leaderboard2.ui.MoiHomeActTest.open;
import static com.torletor.leaderboard2.ui.MoiHomeActTest.started;
import static com.torletor.leaderboard2.ui.MoiHomeActTest.tap;
import static com.torletor.leaderboard2.ui.MoiUserActivityTest.waitFor;
import static com.torletor.leaderboard2.ui.MoiUserActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;

import com.torletor.leaderboard2.api.GameConfig;
import com.torletor.leaderboard2.api.LeaderboardServer;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The tournaments and a tournament's card, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoiTournamentsActTest {
	private LeaderboardServer server;

	@Before
	public void start() throws Exception {
		// The server's address is not fixed here; it is read back with url() below.
		server = new LeaderboardServer(0);
		server.addGame("game1", "Runner", "http://games.example/runner");
		// The prize arguments come out reversed on the card: the last, 10 coins, is the daily
		// prize and the first, 100 coins, is the monthly one.
		server.addTournament("t1", "Spring Cup", "Best run wins", "100 coins", "50 coins", "10 coins");
		GameConfig.serverUrl = server.url();
		GameConfig.appKey = "game1";
		GameConfig.score = 400;
		GameConfig.levelsMode = false;
		Cocos2dxHelper.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void theTournamentsListOpensACardWithPrizesAndWinners() throws Exception {
		// The signed-in name is kept because the card's winners list is expected to show this
		// player.
		MoiHomeAct home = MoiSearchPlayersActTest.signIn(null);
		String me = home.userManager.getUser().name;
		click(home, "Add");
		MoiSocialAct social = open(MoiSocialAct.class, started(home, MoiSocialAct.class));
		// The third row of the friends panel is the entry that starts MoiTournamentsAct.
		tap(social.layouts.friendsPanelList, 2);
		Intent opened = started(social, MoiTournamentsAct.class);
		MoiTournamentsAct tournaments = open(MoiTournamentsAct.class, opened);
		// The list fills from a background request, so the count is polled.
		waitFor(() -> tournaments.adapter.getCount() == 1);
		View row = tournaments.adapter.getView(0, null, tournaments.list);
		for (String text : new String[] { "Spring Cup", "Status : running", "Best run wins", "10 coins", "50 coins", "100 coins" })
			assertNotNull(text, withText(row, text));
		waitFor(() -> tournaments.adapter.bannerView.getDrawable() instanceof BitmapDrawable);
		// Reporting a touch scroll is what sets userScrolled.
		shadowOf(tournaments.list).getOnScrollListener().onScrollStateChanged(tournaments.list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		assertTrue(tournaments.userScrolled);

		tap(tournaments.list, 0);
		MoiTournamentDetailAct card = open(MoiTournamentDetailAct.class, started(tournaments, MoiTournamentDetailAct.class));
		LayoutBuilder views = card.layouts;
		assertEquals("Spring Cup", views.tournamentNameText.getText().toString());
		assertEquals("Best run wins", views.longDescriptionText.getText().toString());
		assertEquals("10 coins 50 coins 100 coins", views.dailyPrizeValue.getText() + " " + views.weeklyPrizeValue.getText() + " " + views.monthlyPrizeValue.getText());
		waitFor(() -> views.tournamentBanner.getDrawable() instanceof BitmapDrawable);
		assertEquals(1, views.winnersList.getCount());
		assertNotNull(withText(views.winnersList.getAdapter().getView(0, null, views.winnersList), me));
		views.tournamentCloseIcon.performClick();
		assertTrue(card.isFinishing());

		// Without the server there is nothing to show: the dialog's OK closes the screen.
		server.stop();
		// Reuses the first intent; with no server the load fails and an alert comes up.
		MoiTournamentsAct failed = open(MoiTournamentsAct.class, opened);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work queued by the OK click before the finish is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(failed.isFinishing());
	}
}
