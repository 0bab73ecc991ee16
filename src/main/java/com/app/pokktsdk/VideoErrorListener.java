/*
 * Handles a playback failure. It stops any playing video, removes the cached video record for this
 * application id, closes the video and finishes the player.
 */
package com.app.pokktsdk;

import android.media.MediaPlayer;

import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.VideoCacheManager;

final class VideoErrorListener implements MediaPlayer.OnErrorListener { 
	final PlayVideoCampaignActivity activity;
	
	VideoErrorListener(PlayVideoCampaignActivity act) {
		this.activity = act;
	}
	
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		
		Logger.logError("error playing video media, try again later!");
		if (this.activity.videoView.isPlaying()) {
			this.activity.videoView.stopPlayback();
		}
		
		VideoCacheManager.deleteVideoRecord(this.activity, this.activity.sdkConfig.getApplicationId());
		
		// Wrapped so that a failure here is only logged and the finish below still runs.
		try
		{
			PlayVideoCampaignActivity.closeCompletedVideo(this.activity, this.activity, this.activity.sdkConfig);
		}
		catch(Exception ex)
		{
			Logger.logException(ex);
		}
		this.activity.finish();
		
		
		// Returning true marks the error handled, so MediaPlayer does not go on to call
		// VideoCompletionListener and its reward step.
		return true;
	}

}
