/*
 * Mirrors WebView load progress onto the controller's progress bar. The bar is shown on any update
 * and hidden once progress reaches the controller's maximum.
 */
package com.app.pokktsdk;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.pokktsdk.cache.Logger;

final class ProgressChromeClient  extends WebChromeClient{
	
	final OfferwallWebController controller;
	
	ProgressChromeClient(final OfferwallWebController controller){
		this.controller = controller;
	}
    
	@Override
	public final void onProgressChanged(WebView view, int progress)
	{
        Logger.logError("GetCoinScreen:: WebChromeClient onProgressChanged ...");
		// A bar hidden after the last page is shown again by the next load's first update.
		if(this.controller.progressBar.getVisibility() == View.GONE) {
			this.controller.progressBar.setVisibility(View.VISIBLE);
        }
		
    	this.controller.progressBar.setProgress(progress);
    	
		// This is an exact match: with maxProgress 100, a report of 100 hides the bar, while 99
		// leaves it visible.
		if(progress == this.controller.maxProgress ) {
			this.controller.progressBar.setVisibility(View.GONE);
                
        }
		
        super.onProgressChanged(view, progress);	
	}
};
