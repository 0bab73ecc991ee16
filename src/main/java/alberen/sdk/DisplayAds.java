package alberen.sdk;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The activity that shows the SDK's ads, and its reports to the analytics server.
 */
public class DisplayAds extends Activity {

    static String logTag = "DisplayAds";
    /** The id the last click was tracked with (ClickUrlPinger). */
    static String clickId = "";
    /** The banner id and the md5 key of the creative on screen. */
    static String bannerId = "";
    static String imageBannerKey = "";

    /** Logs an SDK error and posts it to the analytics server (CrashReportTask) off the caller's thread. */
    static void reportEvent(final String exception, final String classMethod, final String url, final String publisherId,
                            final String zoneId, final String extra, final String callerClass, final int line) {
        Logger.log("e", exception + " " + classMethod + " " + url + " " + extra, callerClass, line);
        new Thread(new CrashReportTask(exception, classMethod, url, publisherId, zoneId, extra)).start();
    }

    static String getTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
