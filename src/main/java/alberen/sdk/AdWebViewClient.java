/*
 * Routes link navigation inside ad WebViews. A URL is launched through the owning DisplayAds when
 * IntentUtils marks it for external opening and an installed activity can handle it; every other
 * URL is left for the WebView to load.
 */
package alberen.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*********************************************************************************************
 * Web view client for ad views.
 */
final class AdWebViewClient extends WebViewClient {
    final DisplayAds owner;

    AdWebViewClient(final DisplayAds owner) {
        this.owner = owner;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view,
                                                  final String url) {
        // Returning true tells the WebView the URL was handled and must not be loaded. Returning
        // false, including for a null URL, lets the WebView navigate normally.
        boolean ctaClicked = false;
        if (url != null) {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            // The resolve check keeps startActivity from running when no activity handles the
            // ACTION_VIEW intent, a case where Android throws ActivityNotFoundException.
            if (IntentUtils.shouldOpenExternally(url)
                    && IntentUtils.canResolveIntent(owner.context, intent)) {
                owner.startActivity(intent);
                ctaClicked = true;
            }
        }
        return ctaClicked;
    }

    @Override
    public final void onPageStarted(final WebView view, final String url,
                                    final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onReceivedError(final WebView view,
                                      final int errorCode, final String description,
                                      final String failingUrl) {
    }
}
