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
		Logger.logError("video skip rejected! resuming video...");
		// start video playback
		this.skipListener.activity.startVideoPlayback();
	}	
};
