/*
 * Opens the campaign's banner click url in an outside viewer, sends event 8 and finishes the
 * player activity.
 */
package com.app.pokktsdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.pokktsdk.cache.VideoCacheManager;

final class LinkClickListener implements View.OnClickListener { 
	
	final PlayVideoCampaignActivity activity;
	
	LinkClickListener(PlayVideoCampaignActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
					
		// With an empty banner url the click is ignored and the activity stays open.
		if (VideoCacheManager.isNonEmpty(this.activity.videoCampaign.getBannerClickUrl())) {
			
			// open the url
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(this.activity.videoCampaign.getBannerClickUrl()));
			this.activity.startActivity(intent);
			
			PlayVideoCampaignActivity.sendVideoEvent(this.activity, 8);
			
			this.activity.finish();
		}
	}
};
