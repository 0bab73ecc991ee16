package alberen.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Static helpers for resolving Intents and classifying URLs.
 */
public final class IntentUtils {

    /**
     * Determines whether the Context can resolve the Intent to an Activity.
     *
     * @param context the Context whose PackageManager is queried.
     * @param intent the Intent to resolve.
     * @return True if at least one Activity can handle the Intent, false otherwise.
     */
    public static boolean canResolveIntent( Context context, Intent intent ) {
        // Every path below overwrites this, so the result depends only on the query or the catch.
        boolean canResolveIntent = true;
        try {
            // Flag 0 applies no filtering, so any matching Activity counts.
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities( intent, 0 );
            canResolveIntent = !activities.isEmpty();
        } catch ( NullPointerException exception ) {
            // A null Context ends up here and is reported as unresolvable instead of throwing.
            canResolveIntent = false;
        }
        return canResolveIntent;
    }

    /**
     * Decides whether a URL should be handed to another app (Google Play or a non-web scheme)
     * instead of being loaded as a web page.
     *
     * @param url the URL to check
     * @return True for Google Play / market URLs and for anything that is not http or https, False for web URLs
     */
    public static boolean shouldOpenExternally( String url ) {
        // A null URL leaves all three flags at these values, so null returns true.
        boolean isMarket = false;
        boolean isGooglePlay = false;
        boolean isExternalUrl = true;

        if ( url != null ) {
            Uri uri = Uri.parse( url );
            String scheme = uri.getScheme();
            String host = uri.getHost();
            isGooglePlay = "play.google.com".equals( host ) ||
                           "market.android.com".equals( host );
            // The scheme comparison is case-sensitive: only lowercase "market" matches.
            isMarket     = "market".equals( scheme );
        }

        if ( !isMarket && !isGooglePlay ) {
            boolean isWebUrl = false;
            if ( url != null ) {
                String scheme = Uri.parse( url ).getScheme();
                isWebUrl = "http".equals( scheme ) || "https".equals( scheme );
            }
            isExternalUrl = !isWebUrl;
        }

        return isExternalUrl;
    }
}
