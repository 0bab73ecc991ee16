/*
 * Starts DailyResetThread on a fresh store and polls until it has saved today's date as day_time
 * in dd-MM-yyyy form. It then checks that user_day_capping and both counters of the banner_mapping
 * row were set to zero.
 */
package alberen.sdk;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyResetThreadTest {
	@Test
	public void theFirstRunResetsTheSessionAndDayCapsAndKeepsTheDay() throws Exception {
		SdkConfig.appContext = RuntimeEnvironment.getApplication();
		SdkConfig.sessionLengthMs = Long.MAX_VALUE / 2;
		new AdCacheDatabase(SdkConfig.appContext);
		// A banner row with nonzero counters, so the reset has something to zero.
		AdCacheDatabase.database.execSQL("insert into banner_mapping values ('11', 3, 4)");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SdkConfig.appContext);
		prefs.edit().putInt("user_day_capping", 2).commit();

		DailyResetThread reset = new DailyResetThread(SdkConfig.appContext);
		// A daemon thread, so it cannot keep the test JVM running after the test ends.
		reset.setDaemon(true);
		reset.start();
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		// Polls up to 100 times at 50 ms, because the reset runs on its own thread.
		for (int wait = 0; wait < 100 && !today.equals(prefs.getString("day_time", "")); wait++)
			Thread.sleep(50);
		assertEquals(today, prefs.getString("day_time", ""));
		assertEquals(0, prefs.getInt("user_day_capping", -1));
		Cursor counters = AdCacheDatabase.getDatabase().rawQuery("select banner_session_counter, banner_day_counter from banner_mapping", null);
		counters.moveToFirst();
		assertEquals("0 0", counters.getInt(0) + " " + counters.getInt(1));
	}
}
