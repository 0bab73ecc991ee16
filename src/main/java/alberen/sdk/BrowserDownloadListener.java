package alberen.sdk;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link to the system viewer, and closes the browser when the user comes back.
 */
final class BrowserDownloadListener implements DownloadListener {
    final InAppBrowser browser;

    BrowserDownloadListener(final InAppBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition,
                                      final String mimetype, final long contentLength) {
        browser.closeOnResume = true;
        browser.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
