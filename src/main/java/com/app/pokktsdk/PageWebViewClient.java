/*
 * Reacts to the offerwall WebView's page events on behalf of OfferwallWebController. It replaces
 * the loading dialog as each page starts, dismisses it when a navigation is intercepted or a page
 * finishes, and passes urls to handleUrl. The controller's isAboveIcs flag picks which of the two
 * navigation callbacks calls handleUrl, so only one of them does so on a given device.
 */
package com.app.pokktsdk;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.pokktsdk.cache.Logger;

final class PageWebViewClient extends WebViewClient{

	  
	final OfferwallWebController controller;
	
	PageWebViewClient(final OfferwallWebController controller){
		this.controller = controller;
	}
	
	
	@Override
	public final void onPageFinished(WebView view, String url)
    {
    	// Errors while dismissing are logged instead of thrown out of the WebView callback.
    	try{
	        Logger.logError("GetCoinScreen:: WebViewClient onPageFinished " + url);
	    	if(this.controller.showDialog)
	    	{
	    		Logger.logError("GetCoinScreen:: WebViewClient onPageFinished is Dialog");
	    		if(this.controller.progressDialog!=null && this.controller.progressDialog.isShowing())
	    		{
	    			Logger.logError("GetCoinScreen:: WebViewClient onPageFinished is Dialog  and pd is not null");
	    			this.controller.progressDialog.dismiss();
	    		}
	    		else
	    		{
	    			Logger.logError("GetCoinScreen:: WebViewClient onPageFinished is Dialog  and pd is null");
	    		}
	    	}
	        super.onPageFinished(view, url);
    	}
    	catch(Exception e)
        {
        	Logger.logExceptionWithMessage("GetCoinScreen:: WebViewClient thanks you url Error:", e);
        	
        }
    	
        
    }
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		try{
			Logger.logError("GetCoinScreen:: onPageStarted url is " + url);
	        if(this.controller.showDialog)
	        {
	            if(this.controller.progressDialog!=null&& this.controller.progressDialog.isShowing())
	            {
	                this.controller.progressDialog.dismiss();
	            }
	            // Any dialog still showing is dismissed first, so only one is open at a time. The
	            // new one cannot be cancelled with back and stays up until a later callback
	            // dismisses it.
	            this.controller.progressDialog = ProgressDialog.show(this.controller.activity, "", "Loading...");
	            this.controller.progressDialog.setCancelable(false);
	        }
	        // older WebViews handle the url here instead of in shouldOverrideUrlLoading
        	if(!this.controller.isAboveIcs)
        	{
        		// The result is ignored here. On these older devices the WebView therefore loads
        		// every url, even one that handleUrl already sent to the Play Store or a browser.
        		this.controller.handleUrl(url, "GetCoinScreen:: onPageStarted");
        	}
        	super.onPageStarted(view, url, favicon);
    	}
		catch(Exception ex)
		{
			Logger.logExceptionWithMessage("GetCoinScreen:: onPageStarted gave error :", ex);
		}
    }
	
	 @Override
	 public final boolean shouldOverrideUrlLoading( WebView view, String url )
	 {
		 
		 	Logger.logError("GetCoinScreen:: shouldOverrideUrlLoading url is " + url);
		 	// The dialog is dismissed here because an intercepted url may never reach
		 	// onPageFinished.
		 	if(this.controller.showDialog){
	    		
	    		if(this.controller.progressDialog!=null && this.controller.progressDialog.isShowing())
	    		{
	    			this.controller.progressDialog.dismiss();
	    		}
	    	}
	    	
	    	if(this.controller.isAboveIcs){
	            // When handleUrl returns true, the default handling runs and the WebView loads the
	            // url. When it returns false, this method returns true, which stops the load.
	            if( this.controller.handleUrl(url, "GetCoinScreen:: onPageStarted") )
	            {
					return super.shouldOverrideUrlLoading(view, url);
	            }
	            else
	            {
	            	return true;
	            }
	        }   
	        else
	        {
	            return super.shouldOverrideUrlLoading(view, url);
	        }
	 }
}
