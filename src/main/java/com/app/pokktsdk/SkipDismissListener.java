package com.app.pokktsdk;

import android.content.DialogInterface;

import com.app.pokktsdk.cache.Logger;

final class SkipDismissListener implements DialogInterface.OnDismissListener {

	final SkipClickListener skipListener;
	
	SkipDismissListener(SkipClickListener listener) {
		this.skipListener = listener;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Runs after every button and after a cancel: playback resumes only where none of them
		// resumed it or finished the player
		if (this.skipListener.activity.isFinishing() || this.skipListener.activity.videoView.isPlaying()) {
			return;
		}
		Logger.logError("video skip rejected! resuming video...");
		// start video playback
		this.skipListener.activity.startVideoPlayback();
	}	
};
