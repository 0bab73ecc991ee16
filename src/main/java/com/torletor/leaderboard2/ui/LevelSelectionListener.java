/*
 * Spinner selection handler that switches the level screen to the chosen level and reloads its
 * inner list.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torletor.leaderboard2.api.GameConfig;

final class LevelSelectionListener implements AdapterView.OnItemSelectedListener
{
    final MoiLeaderBoardLevel level;


    LevelSelectionListener(MoiLeaderBoardLevel _level)
    {
        level = _level;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View v, int position, long id)
    {
        level.contentLayout.setVisibility(View.VISIBLE);
        // The tabs are cleared, and both selectedLevel and the shared GameConfig.levelGroup are
        // set, before levelInner.refresh runs. The position indexes GameConfig.levelList directly,
        // so the spinner's entries must follow that list's order.
        MoiLeaderBoardLevel.tabHost.clearAllTabs();
        level.selectedLevel = GameConfig.levelList.get(position);
        GameConfig.levelGroup = GameConfig.levelList.get(position);
        level.levelInner.refresh();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }

}
