package alberen.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

/**
 * The ad session. init (run by ReceiverThread) collects the device data, requests the zones from
 * the ad server, parses and stores the ads and downloads their creatives. dispatchVideoEvent sends
 * the events of the ad on screen.
 */
public final class AdSessionManager {

    /** Set when a download of a "web" or a "video" creative has ended, whatever its outcome. */
    static boolean runtimeFetchPending, zoneFetchPending;
    private static DailyResetThread dailyReset;
    int lineNumber;

    void init(final Context context) {
        SdkConfig.appContext = context.getApplicationContext();
        final DeviceInfo info = new DeviceInfo();
        final AdvertisingIdClient2.AdInfo adInfo = AdvertisingIdClient2.getAdvertisingInfo(context);
        final double[] location = info.getLastLocation(context);
        SdkConfig.deviceOsVersion = info.getVersion();
        // Starts with "&bl=launch", which ClickUrlPinger swaps for the clicked banner.
        SdkConfig.defaultQueryParams = "&bl=launch&pid=" + Uri.encode(SdkConfig.publisherId)
                + "&aid=" + (adInfo == null ? "" : Uri.encode(adInfo.getId()))
                + "&os=" + Uri.encode(SdkConfig.deviceOsVersion) + "&model=" + Uri.encode(SdkConfig.deviceModel)
                + "&pkg=" + Uri.encode(info.getAppPackageName(context)) + "&av=" + Uri.encode(DeviceInfo.getAppVersionName())
                + "&carrier=" + Uri.encode(info.getCarrierName(context)) + "&lat=" + location[0] + "&lon=" + location[1]
                + "&ajv=" + Uri.encode(SdkConfig.sdkVersion);
        clearExpiredCache();
        if (dailyReset == null) {
            dailyReset = new DailyResetThread(SdkConfig.appContext);
            dailyReset.setDaemon(true);
            dailyReset.start();
        }
        loadBanner("");
    }

    /**
     * Requests the ads of a banner id ("" for all zones), in the JSON form or as VAST, stores them
     * and downloads their creatives. A response without ads is reported as a missed opportunity.
     */
    void loadBanner(final String reqId) {
        try {
            final String response = fetch(SdkConfig.zoneUrl + "?bid=" + Uri.encode(reqId) + SdkConfig.defaultQueryParams);
            if (response.trim().startsWith("<")) {
                CreativeParser.clearLists();
                if (response.contains("<VideoAdServingTemplate")) {
                    new Vast1Parser(response);
                } else {
                    new Vast2Parser(response);
                }
            } else {
                new CreativeParser().parse(new ByteArrayInputStream(response.getBytes("UTF-8")));
            }
            if (SdkConfig.creativeUrls.isEmpty()) {
                new ServerPostTask().run();
            }
            saveCreatives();
        } catch (IOException e) {
            lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
            Logger.log("e", "Exception zone request " + e, "AdSessionManager", lineNumber);
        }
    }

    /** Stores each parsed ad as a creative row, then downloads the creatives of each view type. */
    private static void saveCreatives() {
        final AdCacheDatabase cache = new AdCacheDatabase(SdkConfig.appContext);
        for (int i = 0; i < SdkConfig.creativeUrls.size(); i++) {
            final ContentValues values = new ContentValues();
            values.put("Creative_url", SdkConfig.creativeUrls.get(i));
            values.put("Md5", SdkConfig.creativeKeys.get(i));
            values.put("view_type", "video".equalsIgnoreCase(SdkConfig.adTypes.get(i)) ? "video" : "web");
            // A VAST ad fills none of the vectors below: it is a third-party ("1") mp4 video.
            values.put("image_ad_from", entry(SdkConfig.thirdPartyFlags, i, "1"));
            values.put("image_zoneId", entry(SdkConfig.zoneKeys, i, ""));
            values.put("image_content_type", entry(SdkConfig.contentTypes, i, "mp4"));
            values.put("banner_id", entry(SdkConfig.bannerIds, i, ""));
            values.put("campain50", entry(SdkConfig.companion50Urls, i, ""));
            values.put("content_type50", entry(SdkConfig.companion50Types, i, ""));
            values.put("campain250", entry(SdkConfig.companion250Urls, i, ""));
            values.put("content_type250", entry(SdkConfig.companion250Types, i, ""));
            cache.saveCreative(values);
        }
        // Each downloadCreatives call fetches the first creative still to fetch.
        for (final String viewType : new String[] { "web", "video" }) {
            final Cursor pending = cache.fetchCreativesByType(viewType);
            for (int count = pending.getCount(); count > 0; count--) {
                new CreativeDownloader().downloadCreatives(viewType);
            }
            pending.close();
        }
    }

    private static String entry(final Vector<String> vector, final int index, final String missing) {
        return index < vector.size() ? vector.get(index) : missing;
    }

    /** Clears the creative cache when its last clearing (CacheDeleteTable) is older than SdkConfig.cacheExpiryMs. */
    private static void clearExpiredCache() {
        final CacheDeleteTable table = new CacheDeleteTable(SdkConfig.appContext);
        final Cursor times = table.queryDeleteTimes();
        final long now = System.currentTimeMillis();
        if (!times.moveToFirst()) {
            table.insert(String.valueOf(now));
        } else if (now - Long.parseLong(times.getString(1)) > Long.parseLong(SdkConfig.cacheExpiryMs)) {
            new AdCacheDatabase(SdkConfig.appContext);
            AdCacheDatabase.clearCache();
            table.updateDeleteTime(String.valueOf(now));
        }
        times.close();
    }

    /**
     * Sends an event of the ad on screen (vs, v25, v50, v75, vc, skip, error, adcl) to the SDK's
     * tracker, with the ad's own tracking URLs for it; a URL that cannot be sent is queued.
     */
    static void dispatchVideoEvent(final String event) {
        final int ad = SdkConfig.creativeKeys.indexOf(DisplayAds.imageBannerKey);
        final StringBuilder urls = new StringBuilder(SdkConfig.trackingUrl + "?ev=" + event + "&bid="
                + Uri.encode(DisplayAds.bannerId) + SdkConfig.defaultQueryParams);
        final Vector<String> adUrls = event.equals("vs") ? SdkConfig.startTrackingUrls
                : event.equals("v25") ? SdkConfig.firstQuartileTrackingUrls : event.equals("v50") ? SdkConfig.midpointTrackingUrls
                : event.equals("v75") ? SdkConfig.thirdQuartileTrackingUrls : event.equals("vc") ? SdkConfig.completeTrackingUrls : null;
        if (adUrls != null && ad >= 0) {
            urls.append('|').append(entry(adUrls, ad, ""));
        }
        // The impression goes with the start.
        if (event.equals("vs") && ad >= 0) {
            urls.append('|').append(entry(SdkConfig.impressionUrls, ad, ""));
        }
        new Thread() {
            @Override
            public void run() {
                for (final String url : urls.toString().split("\\|")) {
                    try {
                        if (url.length() > 0) {
                            fetch(TrackingUrlBuilder.buildTrackingUrl(url));
                        }
                    } catch (IOException e) {
                        new QueueDbHelper(SdkConfig.appContext).insertQueueEntry(event, DisplayAds.imageBannerKey, url);
                    }
                }
            }
        }.start();
    }

    /** GETs a URL and returns its body; an error status throws. */
    static String fetch(final String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            final InputStream in = connection.getInputStream();
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
