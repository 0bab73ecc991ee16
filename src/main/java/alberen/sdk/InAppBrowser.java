/*
 * Shows a URL in a full-screen activity with a zoomable WebView that has JavaScript enabled. On
 * leaving, it can launch a follow-up activity. open starts the activity with the URL, the
 * follow-up class name and the splash flag as extras, and onCreate builds the layout, reads those
 * extras and loads the page. onResume and onPause start and stop cookie syncing. A back press, or
 * a resume with closeOnResume set, goes through finishWithNext.
 */
package alberen.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class InAppBrowser extends Activity {
    private WebView webView;
    static String url;
    int lineNumber;
    String nextActivity = "";
    boolean splashEnded;
    boolean closeOnResume = false;
    String callerClassName = Thread.currentThread().getStackTrace()[2]
            .getClassName();
    /**
     * Keeps the text after the last dot, so "a.b.Caller" gives "Caller". With no dot, lastIndexOf
     * returns -1 and the whole name stays.
     */
    String simpleName = callerClassName.substring(callerClassName
            .lastIndexOf(".") + 1);

    public static void open(final Context context, final String url,
                            final boolean splashEnded, final String nextActivity) {
        // The URL is also kept in a static field, which every instance shares and each call
        // overwrites.
        InAppBrowser.url = url;
        Intent intent = new Intent(context, InAppBrowser.class);
        intent.putExtra("URL", url);
        intent.putExtra("strNextActivity", nextActivity);
        intent.putExtra("boolSplashEnd", splashEnded);
        // Required because the context may not be an Activity, and starting an activity from a
        // non-Activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setResult(RESULT_OK);

        // Window features must be requested before setContentView, so this comes first.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
                Window.PROGRESS_VISIBILITY_ON);

        final LinearLayout mainLayout = new LinearLayout(this);
        LinearLayout.LayoutParams mainPm = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mainLayout.setLayoutParams(mainPm);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout webViewContainer = new RelativeLayout(this);
        LinearLayout.LayoutParams wP = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        webViewContainer.setLayoutParams(wP);
        mainLayout.addView(webViewContainer);

        this.webView = new WebView(this);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        webViewParams.addRule(RelativeLayout.ABOVE, 1);
        webView.setLayoutParams(webViewParams);
        webViewContainer.addView(webView);

        setContentView(mainLayout);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        // These are stored for finishWithNext; a missing splash extra counts as false.
        nextActivity = getIntent().getStringExtra("strNextActivity");
        splashEnded = getIntent().getBooleanExtra("boolSplashEnd", false);

        final String webaddr = getIntent().getStringExtra("URL");
        webView.loadUrl(webaddr);

        final JsBridge jsBridge = new JsBridge(this);
        webView.addJavascriptInterface(jsBridge, "Android");

        webView.setDownloadListener(new BrowserDownloadListener(this));
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));

        // createInstance must come before getInstance, which onPause and onResume also call.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();

    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
        if (closeOnResume == true) {
            finishWithNext();
        }
    }

    private void finishWithNext() {

        AdSessionManager.dispatchVideoEvent("adcl");

        try {
            // Example: splashEnded false and nextActivity "a.b.Main" start that class in this
            // app's package before finishing. A name of four characters or fewer just finishes.
            if (splashEnded == false && nextActivity.length() > 4) {

                Intent i = new Intent();
                i.setClassName(this, nextActivity);
                startActivity(i);
                finish();
            } else {
                finish();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; finishWithNext still sends
        // "adcl" and may open the follow-up.
        super.onBackPressed();
        finishWithNext();
    }

    public final class JsBridge {
        Context context;

        JsBridge(final Context context) {
            this.context = context;
        }
    }

}
