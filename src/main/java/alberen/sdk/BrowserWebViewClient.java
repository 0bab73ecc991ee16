/*
 * Routes navigation in an in-app browser's WebView. Links that IntentUtils marks for outside
 * handling, and that some app can resolve, go out through a VIEW intent. A load error sends the
 * browser's static url to an outside viewer and reports the error. Both hand-offs set the
 * browser's closeOnResume before starting the activity. The browser object is state that most
 * callbacks write, including lineNumber for log lines.
 */
package alberen.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient
{
    /**
     * The browser these callbacks serve; they write its closeOnResume and lineNumber fields and
     * start intents through it.
     */
    final InAppBrowser browser;

    BrowserWebViewClient(InAppBrowser browser)
    {

        this.browser = browser;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // lineNumber gets a caller line number, used only for logging.
        browser.lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
        Logger.log("i", "79 browser url display errorCode  " + errorCode, this.browser.simpleName, this.browser.lineNumber);

        // Set before startActivity, so the flag is already true when control leaves for the
        // outside viewer.
        browser.closeOnResume = true;
        Intent localIntent = new Intent("android.intent.action.VIEW");
        // The viewer gets InAppBrowser.url; failingUrl goes only into the report below.
        localIntent.setData(Uri.parse(InAppBrowser.url));
        browser.startActivity(localIntent);

        browser.lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
        DisplayAds.reportEvent(description, "79InAppBrowser", failingUrl, SdkConfig.publisherId,
                "", "errorcode=" + errorCode,
                this.browser.simpleName, this.browser.lineNumber);

    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        this.browser.lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
        Logger.log("i", "79 browser url display loading  " + url, this.browser.simpleName, this.browser.lineNumber);
        // False lets the WebView load url itself, true means another app took it; a null url
        // always stays in the WebView.
        boolean bool = false;
        if (url != null)
        {
            Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // Both checks must pass, so an outside-looking url that no installed app resolves
            // stays in the WebView instead of reaching startActivity.
            if ((IntentUtils.shouldOpenExternally(url)) && (IntentUtils.canResolveIntent(this.browser, localIntent)))
            {
                this.browser.closeOnResume = true;
                this.browser.startActivity(localIntent);
                bool = true;
            }
        }
        return bool;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        this.browser.lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
        // Logs the WebView's current url, not the url argument.
        Logger.log("i", "79 browser url display 11  " + view.getUrl(), this.browser.simpleName, this.browser.lineNumber);

    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
    }
}
