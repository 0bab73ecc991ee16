/*
 * Turns a finger lift on the playing video into a delayed attempt to open the campaign's click
 * url.
 */
package com.app.pokktsdk;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.app.pokktsdk.cache.Logger;

final class VideoTouchListener implements View.OnTouchListener {

	final PlayVideoCampaignActivity activity;
	
	VideoTouchListener(PlayVideoCampaignActivity act) {
		this.activity = act;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		Logger.logError("tap detected during video play, checking for url to open...");
	
		// Every event is consumed, but only ACTION_UP schedules the opener, so two quick taps post
		// two openers.
		if(event.getAction()!=MotionEvent.ACTION_UP){
			return true;
		}

	// The Handler binds to the touch thread's looper, so the opener runs on the UI thread 100 ms
	// later.
	Handler h = new Handler();  
    h.postDelayed( new DelayedUrlOpener(this), 100);
		
		return true;
	}
};
