/*
 * Runs when the campaign video plays to its end. It records the status, stops the player, reports
 * the watched video to the session, rewards the user, notifies the delegate, closes the video
 * record and clears the video preferences. It then either shows a banner from the image folder or
 * finishes the player activity.
 */
package com.app.pokktsdk;

import android.media.MediaPlayer;

import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.VideoPrefs;
import com.app.pokktsdk.delegate.DelegateFactory;
import com.app.pokktsdk.session.SessionManager;

import java.io.File;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final PlayVideoCampaignActivity activity;
	
	VideoCompletionListener(PlayVideoCampaignActivity act) {
		this.activity = act;
	}
	
	
	@Override
	public final void onCompletion(MediaPlayer mp) {
		
		// The status is set first, so it reads completed for every call below and for the banner
		// check.
		this.activity.playbackStatus = this.activity.STATUS_COMPLETED;
		Logger.logError("video playback completed!");
		Logger.logError("------------------------------");
		Logger.logError("current position is: " + mp.getCurrentPosition());
		Logger.logError("video duration is: " + mp.getDuration());
		Logger.logError("video playback: " + this.activity.videoView.isPlaying());
		Logger.logError("------------------------------");
		
		// stop the video playback
		this.activity.videoView.stopPlayback();
		
		SessionManager.onVideoWatched(this.activity, this.activity.sdkConfig);
		
		this.activity.gratifyUser();
        
        if(DelegateFactory.getVideoDelegate(this.activity.getApplicationContext())!=null)
        {
        	DelegateFactory.getVideoDelegate(this.activity.getApplicationContext()).onVideoCompleted();
        }
		
		PlayVideoCampaignActivity.closeCompletedVideo(this.activity, this.activity, this.activity.sdkConfig);
		
		VideoPrefs.clearPreferences();
		
		// check and show the banner
		Logger.logError("checking for banner to show..."); 
		
		// The status is checked again after the calls above, all of which receive the activity.
		// The banner shows only if the status is still completed and the campaign has a valid
		// banner.
		if (this.activity.videoCampaign.isBannerValid() && this.activity.playbackStatus == this.activity.STATUS_COMPLETED) {
			
			// show banner
			Logger.logError("banner available, displaying!");
			
			String bannerPath = this.activity.videoCampaign.buildBannerPath(this.activity, this.activity.imageFolder);
			
			File bannerFile = new File(bannerPath);
			
			// A banner that the campaign lists but that is missing on disk ends the activity as if
			// there were none. When the banner is shown, the activity is left open.
			if (bannerFile.exists()) { 
				PlayVideoCampaignActivity.showBanner(this.activity, bannerPath);
			} else {
				
				this.activity.finish();
			}
		} else {
			
			// no banner, finish play video activity
			Logger.logError("no banner is available!");
			this.activity.finish();
		}
	}
};
