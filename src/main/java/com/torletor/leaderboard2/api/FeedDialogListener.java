/*
 * Reacts to the feed dialog finishing. A reply with no error and a post id shows a short toast and
 * sends a back press to the login's activity.
 */
package com.torletor.leaderboard2.api;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

final class FeedDialogListener implements WebDialog.OnCompleteListener {

	final FacebookLogin owner;
	
	FeedDialogListener(FacebookLogin fb) {
		owner = fb;
	}

	@Override
	public final void onComplete(Bundle values, FacebookException error) {
		if (error == null) {
			final String postId = values.getString("post_id");
			if (postId != null) {
				Toast.makeText(owner.activity, "Posted Successfully",
						Toast.LENGTH_SHORT).show();
				owner.activity.onBackPressed();
			} 
		}
	}
}
