package alberen.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress in the browser's progress bar (Window.FEATURE_PROGRESS).
 */
final class BrowserChromeClient extends WebChromeClient {
    final InAppBrowser browser;

    BrowserChromeClient(final InAppBrowser browser) {
        this.browser = browser;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
        // The window's progress runs from 0 to 10000.
        browser.setProgress(newProgress * 100);
    }
}
