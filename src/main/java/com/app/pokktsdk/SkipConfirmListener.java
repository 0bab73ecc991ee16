/*
 * Ends the video when the user confirms a skip. It marks the playback skipped, runs gratifyUser,
 * tells the registered video delegate, closes the video record and finishes the player.
 */
package com.app.pokktsdk;

import android.content.DialogInterface;

import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.delegate.DelegateFactory;

final class SkipConfirmListener implements DialogInterface.OnClickListener {

	final SkipClickListener skipListener;
	
	SkipConfirmListener(SkipClickListener listener) {
		this.skipListener = listener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.logError("video skip confirmed!");
		
		// The status is set first, so every call below already sees STATUS_SKIPPED.
		this.skipListener.activity.playbackStatus = this.skipListener.activity.STATUS_SKIPPED;
		
		this.skipListener.activity.gratifyUser();
        
        // A video delegate is optional; with none registered, the callback is skipped.
        if(DelegateFactory.getVideoDelegate(this.skipListener.activity.getApplicationContext())!=null)
        {
        	DelegateFactory.getVideoDelegate(this.skipListener.activity.getApplicationContext()).onVideoSkipped();
        }
		
		PlayVideoCampaignActivity.closeCompletedVideo(this.skipListener.activity, this.skipListener.activity, this.skipListener.activity.sdkConfig);
		
		this.skipListener.activity.finish();
	}	
};
