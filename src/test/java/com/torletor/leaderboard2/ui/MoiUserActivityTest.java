/*
 * Drives MoiUserActivity, the friends screen picked by the socialname extra, whose rank extra
 * makes it open a share dialog instead. Setup gives LeaderboardServer a page size of 2 and a user
 * Alice with three friends who have Facebook ids and one who has none. It fakes a signed-in
 * Facebook session through Session's static fields, clears its private activeSession by reflection
 * and sets AppConfig.playBlazerOn to false. The static waitFor and withText helpers poll the main
 * looper and search view trees, and other tests in the package import them.
 */
package com.torletor.leaderboard2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.torletor.leaderboard2.api.FacebookLogin;
import com.torletor.leaderboard2.api.FacebookSession;
import com.torletor.leaderboard2.api.GameConfig;
import com.torletor.leaderboard2.api.GameInfo;
import com.torletor.leaderboard2.api.LeaderboardServer;

import java.lang.reflect.Field;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppConfig;
import org.cocos2dx.playblazer.PlayblazerApi;
import org.cocos2dx.playblazer.PlayblazerServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Facebook friends screen, opened as the social menu and the rank screen open it. */
@RunWith(RobolectricTestRunner.class)
public class MoiUserActivityTest {
	private LeaderboardServer server;
	private String me;

	@Before
	public void start() throws Exception {
		server = new LeaderboardServer(0);
		// With two rows a page, the three friends who have Facebook ids arrive as 2 rows, then 3,
		// and a third, empty page ends loading; the friend without an id is never listed.
		server.pageSize = 2;
		me = server.addUser("Alice", "fb1");
		for (int i = 2; i <= 4; i++)
			server.befriend(me, server.addUser("Friend" + i, "fb" + i));
		server.befriend(me, server.addUser("NotOnFacebook", null));
		GameConfig.serverUrl = server.url();
		FacebookSession.userToken = "nill";
		Session.signedInId = "fb1";
		Session.signedInName = "Alice";
		Session.signedInToken = "token1";
		// Clears the private static active session so each test starts with none, as the
		// no-network test expects.
		Field active = Session.class.getDeclaredField("activeSession");
		active.setAccessible(true);
		active.set(null, null);
		AppConfig.playBlazerOn = false;
		// Setting up an AppActivity makes it the instance AppActivity.getInstance() returns, as
		// AppActivityTest checks.
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	@After
	public void stop() {
		server.stop();
	}

	interface Check {
		boolean ok();
	}

	/**
	 * Runs up to 1000 rounds, each running the main looper's queued tasks and then sleeping 10 ms,
	 * about ten seconds in all, so results from background threads get posted and handled; the
	 * final assert fails the test if the check never held.
	 */
	static void waitFor(Check check) throws InterruptedException {
		for (int i = 0; i < 1000 && !check.ok(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(check.ok());
	}

	private MoiUserActivity open(boolean rank) {
		return Robolectric.buildActivity(MoiUserActivity.class,
				new Intent().putExtra("socialname", "facebook").putExtra("rank", rank)).setup().get();
	}

	/** Scrolls to the end of the list, as a finger does. */
	private static void scrollToEnd(MoiUserActivity activity) {
		AbsListView.OnScrollListener listener = shadowOf(activity.listView).getOnScrollListener();
		// The touch-scroll state is reported first so the scroll counts as the user's.
		listener.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		int count = activity.adapter.getCount();
		// Reports the last row as visible: with 2 rows this is onScroll(list, 0, 2, 2).
		listener.onScroll(activity.listView, 0, count, count);
	}

	/**
	 * Depth-first search: it returns the view itself when it is a TextView whose text equals the
	 * string, otherwise the first match among a ViewGroup's children in order, or null;
	 * contentEquals lets styled CharSequence text match too.
	 */
	static View withText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void signsInListsTheFriendsAndPagesInMoreOnScroll() throws Exception {
		final MoiUserActivity activity = open(false);
		waitFor(() -> activity.adapter.getCount() == 2);
		// Sign-in copies the signed-in id, name and token from Session into
		// FacebookLogin.sessionInfo.
		assertEquals("fb1 Alice token1", FacebookLogin.sessionInfo.siteId + " " + FacebookLogin.sessionInfo.userName
				+ " " + FacebookLogin.sessionInfo.accessToken);
		assertEquals("Friend2", activity.adapter.items.get(0).name);
		assertFalse(activity.adapter.isLoading());
		assertEquals(View.VISIBLE, activity.listView.getVisibility());

		scrollToEnd(activity);
		waitFor(() -> activity.adapter.getCount() == 3);
		// Friends come back in the order they were added, so the second page brings Friend4 after
		// Friend3.
		assertEquals("Friend4", activity.adapter.items.get(2).name);

		// The friends are all in: the next page is empty and loading stops.
		scrollToEnd(activity);
		waitFor(() -> !activity.adapter.isLoading());
		assertEquals(3, activity.adapter.getCount());
		assertEquals(View.INVISIBLE, activity.emptyView.getVisibility());

		// Each row's picture comes from the server through ImageLoader.
		activity.adapter.getView(2, null, activity.listView);
		// The adapter keeps the image view of the row it just built in avatarView.
		final ImageView avatar = activity.adapter.avatarView;
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void withPlayblazerOnTheFacebookIdGoesToPlayblazer() throws Exception {
		PlayblazerServer playblazer = new PlayblazerServer();
		PlayblazerApi.serverUrl = playblazer.url();
		AppConfig.playBlazerOn = true;
		final MoiUserActivity activity = open(false);
		// With playBlazerOn set, the Facebook sign-in goes to PlayblazerApi, whose profile takes
		// the Facebook name; the screen then finishes without listing friends.
		waitFor(() -> "Alice".equals(PlayblazerApi.getProfile().getFirstName()));
		assertEquals("fb1 token1", PlayblazerApi.facebookId + " " + PlayblazerApi.facebookToken);
		assertEquals("http://graph.facebook.com/fb1/picture?type=small", PlayblazerApi.facebookPictureUrl);
		assertTrue(activity.isFinishing());
		assertEquals(0, activity.adapter.getCount());
	}

	@Test
	public void withRankTheShareDialogOpensAndPosts() throws Exception {
		final MoiUserActivity activity = open(true);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebDialog);
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share").performClick();
		assertEquals("Posted Successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFailedSignInRequestStopsTheLoading() throws Exception {
		// Stopping the server first makes the sign-in request fail.
		server.stop();
		final MoiUserActivity activity = open(false);
		waitFor(() -> !activity.adapter.isLoading());
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
	}

	@Test
	public void aCancelledSignInSendsNothing() throws Exception {
		// Without a signed-in id the faked sign-in does not complete; sessionInfo is cleared so
		// that any later write would show.
		Session.signedInId = null;
		FacebookLogin.sessionInfo = null;
		open(false);
		ShadowLooper.idleMainLooper();
		// Two idles around a 200 ms sleep give any background reply time to arrive before the
		// checks.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertNull(FacebookLogin.sessionInfo);
		assertFalse(Session.getActiveSession().isOpened());
	}

	@Test
	public void withNoNetworkTheScreenGoesBackAndStartsNoSignIn() {
		// A null active network makes the screen finish before it creates a session or shows a
		// dialog.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MoiUserActivity activity = open(false);
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertNull(Session.getActiveSession());
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** The screen for a group other than Facebook, which starts no sign-in. */
	private static MoiUserActivity openOther() {
		return Robolectric.buildActivity(MoiUserActivity.class, new Intent().putExtra("socialname", "other")).setup().get();
	}

	@Test
	public void anotherGroupTakesTheDataLayersReply() {
		MoiUserActivity activity = openOther();
		// Hands the listener a reply with a null payload directly; after the looper runs, the
		// empty view shows.
		activity.listener.onResult(103, null);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
	}

	@Test
	public void aRowOfAnotherKindShowsItsName() {
		MoiUserActivity activity = openOther();
		GameInfo other = new GameInfo();
		other.userName = "Zed";
		// The row is added straight to items; getView reads it without a change notification.
		activity.adapter.items.add(other);
		assertNotNull(withText(activity.adapter.getView(0, null, activity.listView), "Zed"));
	}
}
