/*
 * Resumes the paused video when the user answers No in the skip confirmation dialog, so the
 * campaign plays on.
 */
package com.app.pokktsdk;

import android.content.DialogInterface;

import com.app.pokktsdk.cache.Logger;

final class SkipRejectListener implements DialogInterface.OnClickListener {

	final SkipClickListener skipListener;
	
	SkipRejectListener(SkipClickListener listener) {
		this.skipListener = listener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.logError("video skip rejected! resuming video...");
		// start video playback
		this.skipListener.activity.startVideoPlayback();
	}
	
};
