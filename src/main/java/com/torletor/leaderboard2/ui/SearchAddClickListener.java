/*
 * Handles the button of search rows. It takes the button's GameInfo tag, removes that item from
 * the adapter, redraws, then passes it to MoiSearchPlayersAct.instance.addFriend.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

import com.torletor.leaderboard2.api.GameInfo;

final class SearchAddClickListener implements View.OnClickListener
{

	final PlayerListAdapter adapter;
	
	SearchAddClickListener(PlayerListAdapter listAdapter)
	{
		adapter = listAdapter;
	}

	public final void onClick(View view)
	{
		GameInfo gameinfo = (GameInfo) view.getTag();
		adapter.items.remove(gameinfo);
		adapter.notifyDataSetChanged();
		MoiSearchPlayersAct.instance.addFriend(gameinfo);
	}
}
