/*
 * Resumes the paused video when the skip confirmation dialog is cancelled, for example with the
 * back button, just as choosing No does.
 */
package com.app.pokktsdk;

import android.content.DialogInterface;

import com.app.pokktsdk.cache.Logger;

final class SkipCancelListener implements DialogInterface.OnCancelListener {

	final SkipClickListener skipListener;
	
	SkipCancelListener(SkipClickListener listener) {
		this.skipListener = listener;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		Logger.logError("video skip rejected! resuming video...");
		// start video playback
		this.skipListener.activity.startVideoPlayback();
	}	
};
