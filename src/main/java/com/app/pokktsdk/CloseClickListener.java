/*
 * Closes the video player when the attached view is clicked, by finishing the player activity.
 */
package com.app.pokktsdk;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	final PlayVideoCampaignActivity activity;
	
	CloseClickListener(PlayVideoCampaignActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}	
};
