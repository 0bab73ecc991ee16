/*
 * Tests the session tracking that SessionManager keeps, by Java serialization, in the file
 * savedPokktSession. saved() reads the stored SessionDetails back so the tests can inspect what
 * was written. One test makes another thread log an event in the middle of loadSession and checks
 * that the event waits for the load and is counted. The other writes a session dated 40 days back
 * and checks that the next load registers, sends that session with the unique-user flags, and
 * keeps only a new session.
 */
package com.app.pokktsdk.session;

import static com.app.pokktsdk.PokktTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;

import com.app.pokktsdk.PokktTestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
	@Rule
	public final PokktTestSupport sdk = new PokktTestSupport();
	private final Application app = RuntimeEnvironment.getApplication();

	private SessionDetails saved() throws Exception {
		// The file must hold a SessionDetails written with ObjectOutputStream, as loadSession and
		// the second test write it.
		try (ObjectInputStream in = new ObjectInputStream(app.openFileInput("savedPokktSession"))) {
			return (SessionDetails) in.readObject();
		}
	}

	@Test
	public void anEventLoggedWhileTheSessionLoadsWaitsForIt() throws Exception {
		// An exception thrown on another thread would not fail the test, so it is captured here
		// and asserted null after join.
		AtomicReference<Throwable> failed = new AtomicReference<Throwable>();
		Thread other = new Thread(() -> {
			try {
				SessionManager.logEvent(app, PokktTestSupport.config(), 6);
			} catch (Throwable e) {
				failed.set(e);
			}
		});
		// Overriding openFileInput gives a hook inside loadSession at the moment it reads the
		// saved session.
		SessionManager.loadSession(new ContextWrapper(app) {
			@Override
			public FileInputStream openFileInput(String name) throws FileNotFoundException {
				// Another thread logs an event while this one reads the saved session.
				other.start();
				// Reading continues only once the other thread is BLOCKED, meaning it is waiting
				// to enter a monitor, or has TERMINATED. The assertion below then shows whether
				// its event was kept.
				while (other.getState() != Thread.State.BLOCKED && other.getState() != Thread.State.TERMINATED)
					Thread.yield();
				return super.openFileInput(name);
			}
		}, PokktTestSupport.config());
		other.join();
		assertNull(failed.get());
		// Event type 6 must be counted once in the first session that was saved.
		assertEquals(1, saved().getSessions().get(0).getEventCounts()[6]);
	}

	@Test
	public void pastSessionsAreSentOnTheNextStartAndDroppedOnceSent() throws Exception {
		// The last start was 40 days ago; it left a session with two videos and 25 earned.
		Calendar past = Calendar.getInstance();
		// At 40 days back, the day, week and month marks all fall in earlier periods. The
		// returning-user date is set 60 days before that, 100 days ago.
		past.add(Calendar.DAY_OF_YEAR, -40);
		SessionDetails details = new SessionDetails();
		details.setReturningUserDate(new Date(past.getTimeInMillis() - 60L * 24 * 3600 * 1000));
		details.setLastSessionDate(past.getTime());
		details.setDailyUniqueDate(past.getTime());
		details.setWeeklyUniqueDate(past.getTime());
		details.setWeekOfYear(past.get(Calendar.WEEK_OF_YEAR));
		details.setMonthlyUniqueDate(past.getTime());
		// Calendar.MONTH is zero-based, so 1 is added to store January as 1, as the assertion on
		// uum_n expects.
		details.setMonthOfYear(past.get(Calendar.MONTH) + 1);
		// The session made here, with two videos and 25 earned, is the one expected in the tracker
		// request.
		SessionEvent last = details.createSession();
		last.setVideoCount(2);
		last.setRevenue(25f);
		try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("savedPokktSession", 0))) {
			out.writeObject(details);
		}

		// This start has no access key yet: it registers, then sends the past session.
		SessionManager.loadSession(app, PokktTestSupport.config());
		// Waits until the saved file holds a single session, which the next line shows is not the
		// one written above.
		await(() -> saved().getSessions().size() == 1);
		assertEquals(1, sdk.server.requests("/api/userInfo/register").size());
		assertNotEquals(last.getSessionId(), saved().getSessions().get(0).getSessionId());

		String sent = sdk.server.requests("/api/sessionTracker/track").get(0);
		Calendar now = Calendar.getInstance();
		// All three unique flags are 1, and their _n values are today's date, week of year and
		// month. A space and the session's JSON follow.
		assertTrue(sent, sent.contains("&ru=1&uud=1&uud_n=" + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now.getTime())
				+ "&uuw=1&uuw_n=" + now.get(Calendar.WEEK_OF_YEAR) + "&uum=1&uum_n=" + (now.get(Calendar.MONTH) + 1) + " {"));
		// The JSON starts after the space that precedes the opening brace.
		JSONObject session = new JSONObject(sent.substring(sent.indexOf(" {") + 1));
		assertEquals(last.getSessionId().toString(), session.getString("s_id"));
		assertEquals(2, session.getInt("s_tvc"));
		assertEquals(25.0, session.getDouble("s_pe"), 0);
		assertTrue(sent.startsWith("&appId=4711&"));
	}
}
