/*
 * Click handler for the rank activity: each click starts MoiUserActivity with socialname
 * "facebook" and rank true. SINGLE_TOP reuses an instance already at the top of its task instead
 * of stacking another.
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.view.View;

final class FacebookFriendsClickListener implements View.OnClickListener
{

	final MoiPlayerRankAct activity;
	
	FacebookFriendsClickListener(MoiPlayerRankAct rankActivity)
	{
		activity = rankActivity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, MoiUserActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		intent.putExtra("socialname", "facebook");
		intent.putExtra("rank", true);
		activity.startActivity(intent);
	}
}
