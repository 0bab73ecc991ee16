/*
 * Handles a tap on the skip control. It pauses the video, stops playback tracking and asks for
 * confirmation in a dialog. The dialog's Yes, No, cancel and dismiss listeners then decide whether
 * the video ends or resumes.
 */
package com.app.pokktsdk;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.VideoCacheManager;

final class SkipClickListener implements View.OnClickListener { 
	final PlayVideoCampaignActivity activity;
	
	SkipClickListener(PlayVideoCampaignActivity act) {
		this.activity = act;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public final void onClick(View v) {
		
		Logger.logError("video skip requested! confirming...");
		// pause the video playback
		this.activity.videoView.pause();
		
		this.activity.cancelTracking();
		
		AlertDialog.Builder confirm = new AlertDialog.Builder(this.activity);
		// Falls back to the built-in warning when the configured skip message is empty.
		confirm.setMessage(VideoCacheManager.isNonEmpty(this.activity.sdkConfig.getSkipMessage()) ?
				this.activity.sdkConfig.getSkipMessage() :
				"Skipping this video will earn you NO rewards. Are you sure?");
		confirm.setPositiveButton("Yes", new SkipConfirmListener(this));
		confirm.setNegativeButton("No", new SkipRejectListener(this));
		confirm.setOnCancelListener(new SkipCancelListener(this));
		// The dismiss listener is registered only on 4.2 and later, the API level the builder's
		// dismiss setter needs.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			confirm.setOnDismissListener(new SkipDismissListener(this));
		}
		
		confirm.show();
	}
};
