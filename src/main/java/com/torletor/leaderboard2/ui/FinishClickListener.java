/*
 * Click handler that closes the rank activity it was given by calling finish on it.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{

	final MoiPlayerRankAct activity;
	
	FinishClickListener(MoiPlayerRankAct rankActivity)
	{
		activity = rankActivity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}
}
