/*
 * Drives the offerwall screen. It inflates a web layout into the host activity, loads the offer
 * list page with tracking and session parameters appended, and decides which navigations leave the
 * WebView. PageWebViewClient and ProgressChromeClient are built with this controller and read and
 * write its fields directly: the progress bar, the loading dialog, showDialog and isAboveIcs.
 * handleUrl takes points, transaction id and package from an offer url, stores them in UserPrefs,
 * opens the Play Store or a browser where needed, and queues a transaction. loadOfferwall must run
 * first, since it creates the views the clients use.
 */
package com.app.pokktsdk;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.app.pokktsdk.cache.HttpClient;
import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.TransactionQueue;
import com.app.pokktsdk.cache.UserPrefs;
import com.app.pokktsdk.session.SessionManager;

public final class OfferwallWebController{
    
    /**
     * Host activity. It supplies the resources, the content view, the SDK config, and the context
     * for UserPrefs and outgoing intents.
     */
    ShowOfferwallActivity activity; 
    RequestParams tracker;
    
    WebView webView; 
    ProgressBar progressBar;
    /**
     * Shared with LoadingDialogRunnable and PageWebViewClient, which create and dismiss it. It
     * stays null until one of them runs with showDialog set.
     */
    ProgressDialog progressDialog;
    /**
     * Every dialog create and dismiss in these classes checks this flag. While it is false, only
     * the progress bar reports loading.
     */
    boolean showDialog = false;
    /**
     * Used both as the bar's maximum and as the value at which ProgressChromeClient hides the bar,
     * so WebView progress from 0 to 100 maps one to one.
     */
    int maxProgress = 100;
    
    /**
     * On 4.0 and later, handleUrl runs from shouldOverrideUrlLoading and can stop a load. Below
     * 4.0 it runs from onPageStarted, where its result is ignored.
     */
    boolean isAboveIcs;
    
    public OfferwallWebController(ShowOfferwallActivity act, RequestParams trackingParams)
    {
 		this.activity = act;
        this.tracker = trackingParams;
        
        isAboveIcs = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
        Logger.logError("GetCoinScreen:: isAboveICS " + isAboveIcs);
    }
    
    @SuppressLint("SetJavaScriptEnabled")
	final void loadOfferwall(){    
        // Layout and view ids are resolved by name in the app's package at runtime. The host app
        // must therefore ship a layout named web_layout containing views id_web and id_progress.
        int layoutId = this.activity.getResources().getIdentifier("web_layout", "layout", this.activity.getApplicationContext().getPackageName());
        this.activity.setContentView(layoutId);
        
        int id = this.activity.getResources().getIdentifier("id_web", "id", this.activity.getApplicationContext().getPackageName());
        this.webView = (WebView) this.activity.findViewById(id);
        
        int progressbarId = this.activity.getResources().getIdentifier("id_progress", "id", this.activity.getApplicationContext().getPackageName());
        this.progressBar = (ProgressBar) this.activity.findViewById(progressbarId);
        this.progressBar.setProgress(10);
        
        this.progressBar.setMax(this.maxProgress);
        // The clients are attached before loadUrl below, so the first page's progress and
        // navigation callbacks already reach this controller.
        this.webView.setWebChromeClient(new ProgressChromeClient(this));
        this.webView.setWebViewClient(new PageWebViewClient(this));

        activity.runOnUiThread(new LoadingDialogRunnable(this));
        
        // The shared RequestParams singleton is initialised before buildQuery reads it.
        RequestParams.getInstance().init(activity, this.activity.sdkConfig, true);
        
        final String trackingString = RequestParams.getInstance().buildQuery(this.activity.sdkConfig);
        final String extraParams = SessionManager.buildParams();
        // Tracking parameters come first, then session parameters, both appended directly after
        // the "?" of the base url.
        final String query = trackingString + extraParams;
      
        JavascriptBridge js = new JavascriptBridge(this.activity);
        // Below Android 4.2 a page's script reaches every public method of the bridge by reflection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            this.webView.addJavascriptInterface(js, "AndroidFunction");
        
        this.webView.getSettings().setJavaScriptEnabled(true); 
		
        String url1 = "https://www.offers.example/mobile/userInfo?";
        url1 += query;
        
        Logger.logError("GetCoinScreen:: calling get campaign list with url " + url1);
        this.webView.loadUrl(HttpClient.toServer(url1));
    } // loadOfferwall

    final boolean handleUrl( String req, String logPrefix )
    { 
    	boolean loadUrl = true;

        if(req.contains("appinstall") || req.contains("market://details?"))
        {
            Logger.logError(logPrefix + " appinstall/market trying to load market url " + req);
			// The last four path segments are read. For example, a url ending
			// /50/300758/com.foo.bar/1 gives points 50, t_id 300758, package com.foo.bar and
			// install_open 1.
			String [] components = req.split("/");
            
            int len = components.length;
            if(len>4) {
                // path ends with .../<points>/<t_id>/<package>/<install_open>
                String packageName = "";
                try
                {
                    String install_open = components[len-1];
                    packageName = components[len-2];
                    String t_id = components[len-3];
                    String points_string = components[len-4];
                    Logger.logError(logPrefix + " appinstall/market package name : " + packageName );
                    Logger.logError(logPrefix + " appinstall/market t_id : " + t_id);
                    Logger.logError(logPrefix + " appinstall/market points : " + points_string);
                    Logger.logError(logPrefix + " appinstall/market install_open : " + install_open);
                    // webDirect false together with appInstall true is the flag pair that sets
                    // this case apart from webredirect and selfredirect.
                    UserPrefs.getInstance(this.activity).setAppInstallType(install_open);
                    UserPrefs.getInstance(this.activity).setPackageInstall(packageName);
                    UserPrefs.getInstance(this.activity).setPoints(points_string);
                    UserPrefs.getInstance(this.activity).setTransactionId(t_id);
                    UserPrefs.getInstance(this.activity).setWebDirect(false);
                    UserPrefs.getInstance(this.activity).setAppInstall(true);
                }
                catch(Exception ex)
                {
                	Logger.logExceptionWithMessage(logPrefix + " appinstall/market Error:" , ex);
                }
            	Uri googleUrl = null;
                try{
                    if(packageName.startsWith("market://details?id="))
                        googleUrl =  Uri.parse(packageName);
                    else
                        googleUrl =  Uri.parse("market://details?id="+packageName);
                    Logger.logError(logPrefix + " appinstall/market market uri is " + googleUrl);
                    // The market: scheme is tried first. If no app handles it, the Play Store web
                    // page for the same package is tried, and a second failure is only logged.
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW,googleUrl));
                }
                catch(ActivityNotFoundException ex)
                {
                	Logger.logExceptionWithMessage(logPrefix + " appinstall/market market uri is " + googleUrl + " is giving error ", ex);
                	Uri googleUrl1 = Uri.parse("https://play.google.com/store/apps/details?id="+packageName);
                	Logger.logError(logPrefix + " appinstall/market trying market uri " + googleUrl1);
                	try
                	{
                		this.activity.startActivity(new Intent(Intent.ACTION_VIEW,googleUrl1));
                	}
                	catch(ActivityNotFoundException ex1)
                	{
                        Logger.logExceptionWithMessage(logPrefix + " appinstall/market market uri is " + googleUrl1 + " is giving error ", ex1);
                	}
                }
            }
            else{
            	Logger.logError(logPrefix + " appinstall/market package name url " + req + " is not proper.");
            	return false;
            }
            Logger.logError(logPrefix + " appinstall/market install open true");
			// The queue is handed the UserPrefs instance only after the fields above are stored.
			// The same call ends all three branches.
			TransactionQueue.addToQueue(this.activity, UserPrefs.getInstance(this.activity), "0");
            
            // The store or browser has taken the user, so the WebView must not load the url.
            loadUrl = false;            
        }
        else if( req.contains("webredirect") )
        {   
            Logger.logError(logPrefix + " webredirect trying to load web url " + req);
			String t_id = "";
			String points = "";
			String [] components = req.split("/");
			int len = components.length;
            // Four or more segments are needed, and the last segment is skipped. For a path ending
            // /178/50/300758/webredirect, t_id is 300758 and points is 50.
            if( len>3 )
            {
            try
                {
                    t_id = components[len-2];
					points = components[len-3];
                    Logger.logError(logPrefix + " webredirect t_id : " + t_id);
                    Logger.logError(logPrefix + " webredirect points : " + points);
                    
                    UserPrefs.getInstance(this.activity).setPoints(points);
                    UserPrefs.getInstance(this.activity).setTransactionId(t_id);
                    {
                        UserPrefs.getInstance(this.activity).setWebDirect(true);
                        UserPrefs.getInstance(this.activity).setAppInstall(false);
                    }
                    
                }
                catch(Exception ex)
                {
                	Logger.logExceptionWithMessage(logPrefix + " webredirect Error:" , ex);            
                }
            }
            else
            {
            	Logger.logError(logPrefix + " webredirect url " + req + " is not proper. expecting like http://www.offers.example/mobile/proceed/178/50/300758/webredirect");
            }
            {
            	// This block, the browser launch and the queueing below all still run on a
            	// malformed path. Points and t_id are then left as previously stored.
            	try
            	{
            		
            		// With no "?", indexOf gives -1 and the whole url is scanned. Only a pair that
            		// splits into exactly two parts under the key package (any case) is stored, so
            		// package=a=b is ignored. When several pairs match, the last one wins.
            		String queryString = req.substring(req.indexOf("?")+1);
            		
            		String pairs[] = queryString.split("&");
            		for(String pa : pairs){
            			Logger.logError(logPrefix + " webredirect query string pair found " + pa);
            			String pparts[] = pa.split("=");
            			Logger.logError(logPrefix + " webredirect query string pair parts are " + pparts.length);
            			
            			if("package".equalsIgnoreCase(pparts[0]) && pparts.length==2){
            				String _pp = pparts[1];
            				Logger.logError(logPrefix + " webredirect query string found package " + _pp);
            				UserPrefs.getInstance(this.activity).setPackageInstall(_pp);
            			}
            		}
            		
            	}
            	catch(Exception ex)
            	{
            		Logger.logExceptionWithMessage(logPrefix + " webredirect query string parsing Error:" , ex);
            	}
            }
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(req));
                this.activity.startActivity(intent);
            }
            TransactionQueue.addToQueue(this.activity, UserPrefs.getInstance(this.activity), "0");
            loadUrl = false;
        }
        else if( req.contains("selfredirect"))
        {            
            Logger.logError(logPrefix + " selfredirect trying to load web url " + req);
			String t_id = "";
			String points = "";
			String [] components = req.split("/");

			int len = components.length;
            // Points and t_id are parsed the same way as for webredirect: from the third-to-last
            // and second-to-last segments.
            if(len>3)
            {
            try
                {
					t_id = components[len-2];
                    points = components[len-3];                
                    Logger.logError(logPrefix + " selfredirect t_id : " + t_id);
                    Logger.logError(logPrefix + " selfredirect points : " + points);
                    
                    UserPrefs.getInstance(this.activity).setPoints(points);
                    UserPrefs.getInstance(this.activity).setTransactionId(t_id);
                    {
                        UserPrefs.getInstance(this.activity).setWebDirect(false);
                        UserPrefs.getInstance(this.activity).setAppInstall(false);
                    }
                 }
                catch(Exception ex)
                {
                	Logger.logExceptionWithMessage(logPrefix + " selfredirect Error:" , ex);
                }
            }
            else{
            	Logger.logError(logPrefix + " selfredirect url " + req + " is not proper. expecting like http://www.offers.example/mobile/proceed/178/50/300758/webredirect");
            }
			// loadUrl stays true here, so after the transaction is queued the WebView itself goes
			// on to load this url.
			TransactionQueue.addToQueue(this.activity, UserPrefs.getInstance(this.activity), "0");
        }
        return loadUrl;            
    } // handleUrl
    
    /**
     * Exposed to page script as AndroidFunction on 4.2 and later. It holds the activity as its
     * context.
     */
    public final class JavascriptBridge
    {
    	Context context;
    	
    	JavascriptBridge(Context cont){
    		this.context = cont;
    	}
    }
    
}
