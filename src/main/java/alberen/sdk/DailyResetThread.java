package alberen.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Periodically resets the banner session counters and, once a new day has started,
 * the daily banner counters and user day capping.
 */
public final class DailyResetThread extends Thread {
    long intervalMillis = 2000L;
    AdCacheDatabase database = new AdCacheDatabase(SdkConfig.appContext);
    Context context;

    Date savedDate, currentDate;
    int logLine;
    /**
     * Index 2 skips getStackTrace and this constructor, so this names the class that created the
     * thread.
     */
    String className = Thread.currentThread().getStackTrace()[2].getClassName();
    /**
     * "alberen.sdk.Foo" becomes "Foo". With no dot, lastIndexOf returns -1 and the whole name
     * is kept.
     */
    String simpleClassName = className.substring( className.lastIndexOf( "." ) + 1 );


    public DailyResetThread(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        super.run();

        // The loop never exits. An exception ends the current pass; it is logged, and the loop
        // starts the next one after the same wait.
        while (true) {

            try {

                AdCacheDatabase.getDatabase();
                ContentValues cv = new ContentValues();
                cv.put("banner_session_counter", 0);

                // A null where clause and null args update every row of banner_mapping.
                AdCacheDatabase.database.update("banner_mapping", cv, null, null);

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                String promptDate = sharedPreferences.getString("day_time", "");
                // A day-only pattern drops the time of day, so before() turns true only once the
                // calendar day changes.
                String get_day = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(get_day);
                String currentDate_day = sdf.format(new Date());

                try {
                    savedDate = sdf.parse(promptDate);
                    currentDate = sdf.parse(currentDate_day);
                } catch (ParseException e) {
                    // run() is the thread's first frame, so the line is its own.
                    logLine = Thread.currentThread().getStackTrace()[1].getLineNumber();
                    Logger.log( "e", "Exception : " + e, simpleClassName, logLine );
                }

                // After the reset, day_time holds today, so the daily counters reset at most once
                // per day. A first run has no day_time yet and resets them too.
                if (savedDate == null || savedDate.before(currentDate)) {
                    AdCacheDatabase.getDatabase();
                    ContentValues cv1 = new ContentValues();
                    cv1.put("banner_day_counter", 0);
                    AdCacheDatabase.database.update("banner_mapping", cv1, null, null);

                    // Editor to edit shared preference
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("day_time", currentDate_day);
                    editor.putInt("user_day_capping", 0);
                    // commit() writes synchronously, which this background thread can afford.
                    editor.commit();
                }

                sleep(SdkConfig.sessionLengthMs);

            } catch (Exception e) {
                logLine = Thread.currentThread().getStackTrace()[1].getLineNumber();
                Logger.log( "e", "Exception : " + e, simpleClassName, logLine );
                try {
                    sleep(SdkConfig.sessionLengthMs);
                } catch (InterruptedException ie) {
                }
            }
        }
    }
}
