package com.torletor.leaderboard2.ui;

import android.view.View;

import com.torletor.leaderboard2.api.GameInfo;

final class SearchChallengeClickListener implements View.OnClickListener
{

	final PlayerListAdapter adapter;
	
	SearchChallengeClickListener(PlayerListAdapter listAdapter)
	{
		adapter = listAdapter;
	}

	public final void onClick(View view)
	{
		GameInfo gameinfo = (GameInfo) view.getTag();
		// This uses the same invite test as the adapter's button label: "invite" in any case
		// invites, and anything else sends a challenge.
		if(!gameinfo.invite.equalsIgnoreCase("invite"))
		MoiSearchPlayersAct.instance.challengePlayer(gameinfo);
		else
			MoiSearchPlayersAct.instance.invitePlayer(gameinfo);
		adapter.items.remove(gameinfo);
		adapter.notifyDataSetChanged();
	}
}
