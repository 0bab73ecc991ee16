package alberen.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Vector;

/**
 * The SDK's static settings and session state. The host sets the publisher id and the server URLs
 * before it starts the SDK (ReceiverScreen.start). The vectors hold one entry per creative of the
 * last ad server response, filled by CreativeParser, Vast1Parser and Vast2Parser; each carries
 * its JSON key / VAST source.
 */
public final class SdkConfig {

    /** Application context, set by AdSessionManager.init before any database use. */
    public static Context appContext;

    // Server settings: the zone request, the SDK's event tracker, crash reports, missed opportunities.
    public static String zoneUrl = "";
    public static String trackingUrl = "";
    public static String analyticsUrl = "";
    public static String missedOpportunityUrl = "";
    public static String publisherId = "";

    /** Query parameters sent with every request; AdSessionManager.init adds the device data. */
    public static String defaultQueryParams = "&bl=launch";
    public static String sdkVersion = "1.0";
    public static String platformName = "android";
    public static String deviceModel = Build.MODEL;
    public static String deviceOsVersion = Build.VERSION.RELEASE;
    public static String deviceManufacturer = Build.MANUFACTURER;

    /** Where companion banners sit: topleft ... bottomright. */
    public static String bannerAlignment = "bottomcenter";
    /** Milliseconds to wait before retrying a failed download, by retry count. */
    public static String retryBackoffSchedule = "60000,300000,900000,3600000";
    /** Creative cache size that is reported as too high. */
    public static String maxCacheBytes = "52428800";
    public static String isStackTraceEnabled = "false";
    /** Defaults for cexp (cache expiry, also the age at which the whole cache is cleared), bexp and skp. */
    public static String cacheExpiryMs = "86400000";
    public static String rewardIntervalMs = "3600000";
    public static String skipOffsetMs = "5000";
    /** The wrapped VAST URI of the last wrapper read, and whether one was read. */
    public static String wrappedAdTagUri = "";
    public static boolean isWrapperRead = false;
    /** Length of a frequency-capping session. */
    public static long sessionLengthMs = 1800000L;

    // Logger switches for the levels d, e, w and i.
    public static boolean isDebugLogEnabled = false;
    public static boolean isErrorLogEnabled = false;
    public static boolean isWarningLogEnabled = false;
    public static boolean isInfoLogEnabled = false;

    /** Whether an ad is on screen. */
    public static boolean isAdShowing = false;
    /** The player of the video ad on screen. */
    public static MediaPlayer mediaPlayer;

    public static Vector<String> adWidths = new Vector<String>();                   // w / MediaFile width
    public static Vector<String> adHeights = new Vector<String>();                  // h / "-3"
    public static Vector<String> videoClickTrackingUrls = new Vector<String>();     // vdtrack / ClickTracking
    public static Vector<String> creativeUrls = new Vector<String>();               // c / MediaFile: the creative URL
    public static Vector<String> adTypes = new Vector<String>();                    // t / "video"
    public static Vector<String> viewTypes = new Vector<String>();                  // "video" or "web" from t
    public static Vector<String> nativeCloseUrls = new Vector<String>();            // bexp
    public static Vector<String> bannerIds = new Vector<String>();                  // bid: the banner id
    public static Vector<String> zoneKeys = new Vector<String>();                   // the zone key when zid is set
    public static Vector<String> cacheExpiries = new Vector<String>();              // cexp
    public static Vector<String> contentTypes = new Vector<String>();               // ct: the content type
    public static Vector<Integer> videoTimers = new Vector<Integer>();              // wt
    public static Vector<Integer> dayCaps = new Vector<Integer>();                  // dc: the day cap
    public static Vector<Integer> sessionCaps = new Vector<Integer>();              // sc: the session cap
    public static Vector<String> bannerImpressionUrls = new Vector<String>();       // sta
    public static Vector<String> clickThroughUrls = new Vector<String>();           // ck / ClickThrough
    public static Vector<String> skipUrls = new Vector<String>();                   // cn
    public static Vector<String> companion50Urls = new Vector<String>();            // 50 px companion URL
    public static Vector<String> companion50Types = new Vector<String>();           // 50 px companion type
    public static Vector<String> companion250Urls = new Vector<String>();           // 250 px companion URL
    public static Vector<String> companion250Types = new Vector<String>();          // 250 px companion type
    public static Vector<String> impressionUrls = new Vector<String>();             // lg / Impression
    public static Vector<String> clickTrackingUrls = new Vector<String>();          // snt.ctra: click tracking
    public static Vector<String> creativeKeys = new Vector<String>();               // the creative's md5 key
    public static Vector<String> creativeSizes = new Vector<String>();              // size
    public static Vector<String> thirdPartyFlags = new Vector<String>();            // from: "1" for third party
    public static Vector<String> skipOffsets = new Vector<String>();                // skp: skip offset, ms
    public static Vector<String> startTrackingUrls = new Vector<String>();          // snt.vd.s / start
    public static Vector<String> firstQuartileTrackingUrls = new Vector<String>();  // snt.vd.f / firstQuartile
    public static Vector<String> midpointTrackingUrls = new Vector<String>();       // snt.vd.m / midpoint
    public static Vector<String> thirdQuartileTrackingUrls = new Vector<String>();  // snt.vd.t / thirdQuartile
    public static Vector<String> completeTrackingUrls = new Vector<String>();       // snt.vd.c / complete

    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
