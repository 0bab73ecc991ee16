package alberen.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sends failed pages and links meant for outside apps to the system viewer.
 */
final class BrowserWebViewClient extends WebViewClient
{
    final InAppBrowser browser;

    BrowserWebViewClient(InAppBrowser paramBrowser)
    {

        browser = paramBrowser;
    }

    @Override
    public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
    {
        // lineNumber gets a caller line number, used only for logging.
        browser.lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
        Logger.log("i", "79 browser url display errorCode  " + paramInt, this.browser.simpleName, this.browser.lineNumber);

        // Set before the external viewer starts, so the flag is already on when this activity is
        // left.
        browser.closeOnResume = true;
        Intent localIntent = new Intent("android.intent.action.VIEW");
        // Opens InAppBrowser.url, not the failing URL passed in.
        localIntent.setData(Uri.parse(InAppBrowser.url));
        browser.startActivity(localIntent);

        browser.lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
        // Per WebViewClient, paramString1 is the error description and paramString2 is the failing
        // URL.
        DisplayAds.reportEvent(paramString1, "79InAppBrowser", paramString2, SdkConfig.publisherId,
                "", "errorcode=" + paramInt,
                this.browser.simpleName, this.browser.lineNumber);

    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
        this.browser.lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
        Logger.log("i", "79 browser url display loading  " + paramString, this.browser.simpleName, this.browser.lineNumber);
        // false lets the WebView load the URL itself, and a null URL always does. true only when
        // the URL is handed to a resolvable external activity.
        boolean bool = false;
        if (paramString != null)
        {
            Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
            if ((IntentUtils.shouldOpenExternally(paramString)) && (IntentUtils.canResolveIntent(this.browser, localIntent)))
            {
                this.browser.closeOnResume = true;
                this.browser.startActivity(localIntent);
                bool = true;
            }
        }
        return bool;
    }

    @Override
    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
    {
        super.onPageStarted(paramWebView, paramString, paramBitmap);
        this.browser.lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
        Logger.log("i", "79 browser url display 11  " + paramWebView.getUrl(), this.browser.simpleName, this.browser.lineNumber);

    }

    @Override
    public final void onPageFinished(WebView paramWebView, String paramString)
    {
        super.onPageFinished(paramWebView, paramString);
    }
}
