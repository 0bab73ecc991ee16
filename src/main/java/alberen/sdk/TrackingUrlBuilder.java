package alberen.sdk;

import java.util.Random;

/**
 * Makes a tracking or click URL ready to send: the VAST cache-busting macro gets a fresh random
 * number, so no cache answers in the server's place.
 */
final class TrackingUrlBuilder {

    private static final Random random = new Random();

    static String buildTrackingUrl(final String url) {
        return url.replace("[CACHEBUSTING]", String.valueOf(10000000 + random.nextInt(90000000)));
    }
}
