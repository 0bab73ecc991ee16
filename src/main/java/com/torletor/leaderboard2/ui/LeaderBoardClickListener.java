/*
 * Click handler for the rank activity that opens a leaderboard chosen by the global
 * GameConfig.levelsMode flag, read anew on each click. When it is set, MoiLeaderBoardLevel opens
 * with the current levelGroup as "singleval"; otherwise MoiLeaderBoard opens. Both get "ingame"
 * true and start as a new task.
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.view.View;

import com.torletor.leaderboard2.api.GameConfig;

final class LeaderBoardClickListener implements View.OnClickListener
{

	final MoiPlayerRankAct activity;
	
	LeaderBoardClickListener(MoiPlayerRankAct rankActivity)
	{
		activity = rankActivity;
	}

	public final void onClick(View view)
	{
		if(GameConfig.levelsMode)
		{
		Intent intent = new Intent(activity, MoiLeaderBoardLevel.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ingame", true);
		intent.putExtra("singleval", GameConfig.levelGroup);
		activity.startActivity(intent);
		}else {
			Intent intent = new Intent(activity, MoiLeaderBoard.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("ingame", true);
			activity.startActivity(intent);
			
		}
	}
}
