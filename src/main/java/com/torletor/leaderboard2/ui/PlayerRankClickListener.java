/*
 * Handles the Challenge button of updateuser rows. It reads the button's GameInfo tag, passes it
 * to MoiPlayerRankAct.instance.sendChallenge, then removes it from the adapter and redraws.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

import com.torletor.leaderboard2.api.GameInfo;

final class PlayerRankClickListener implements View.OnClickListener
{
	final PlayerListAdapter adapter;
	
	PlayerRankClickListener(PlayerListAdapter listAdapter)
	{
		adapter = listAdapter;
	}

	public final void onClick(View view)
	{
		GameInfo gameinfo = (GameInfo) view.getTag();
		MoiPlayerRankAct.instance.sendChallenge(gameinfo);
		adapter.items.remove(gameinfo);
		adapter.notifyDataSetChanged();
	}

}
