/*
 * Opens the campaign's click url in an outside viewer after a tap on the video. Before leaving it
 * pauses playback and stops tracking, then sends event 9. With no click url it does nothing and
 * the video keeps playing.
 */
package com.app.pokktsdk;

import android.content.Intent;
import android.net.Uri;

import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.VideoCacheManager;

final class DelayedUrlOpener implements Runnable {
	
	final VideoTouchListener touchListener;
	
	DelayedUrlOpener(VideoTouchListener listener) {
		touchListener = listener;
	}
	
	@Override
	public final void run() {
		
		if (VideoCacheManager.isNonEmpty(touchListener.activity.videoCampaign.getVideoClickUrl())) {
			
			Logger.logError("url found, opening it...");
			
			// pause the video playback
			touchListener.activity.videoView.pause();
			
			touchListener.activity.cancelTracking();
			
			// open the url
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(touchListener.activity.videoCampaign.getVideoClickUrl()));
			// The viewer is started for a result under request code 100, so the player activity
			// receives the outcome when the user comes back.
			touchListener.activity.startActivityForResult(intent, 100);
			
			PlayVideoCampaignActivity.sendVideoEvent(touchListener.activity, 9);
		}
	}
};
