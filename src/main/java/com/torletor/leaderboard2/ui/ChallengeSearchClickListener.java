/*
 * Click handler for the rank activity: each click starts MoiSearchPlayersAct as a new task and
 * passes the string extra acttype with the value "challengeact".
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.view.View;

final class ChallengeSearchClickListener implements View.OnClickListener
{

	final MoiPlayerRankAct activity;
	
	ChallengeSearchClickListener(MoiPlayerRankAct rankActivity)
	{
		activity = rankActivity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, MoiSearchPlayersAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("acttype", "challengeact");
		activity.startActivity(intent);
	}

}
