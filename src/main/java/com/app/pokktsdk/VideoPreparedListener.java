/*
 * Starts the campaign video once the player is prepared. It also starts a new tracking task over
 * the view, sends event 6 and notifies the video delegate that the video is displayed.
 */
package com.app.pokktsdk;

import android.media.MediaPlayer;

import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.delegate.DelegateFactory;
import com.app.pokktsdk.task.VideoPlaybackTask;

 final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final PlayVideoCampaignActivity activity;
	
	VideoPreparedListener(PlayVideoCampaignActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onPrepared(MediaPlayer mp) {
		
		Logger.logError("video player is prepared, video duration is: " + this.activity.videoView.getDuration());
		
		this.activity.videoView.start();
		// Each prepare stores a fresh task in the activity's trackingTask field, replacing any
		// earlier one.
		this.activity.trackingTask = new VideoPlaybackTask(this.activity.videoView, this.activity);
		this.activity.trackingTask.execute();
		
		PlayVideoCampaignActivity.sendVideoEvent(this.activity, 6);
        
        if(DelegateFactory.getVideoDelegate(this.activity.getApplicationContext())!=null)
        {
        	DelegateFactory.getVideoDelegate(this.activity.getApplicationContext()).onVideoDisplayed();
        }
	}	
}
