/*
 * Handles the close button by posting an empty message with code 2 through
 * LBGlobalActivity.postMessage, rather than finishing the activity it holds.
 */
package org.cocos2dx.playblazer;

import android.view.View;

final class LeaderboardCloseListener implements View.OnClickListener {
    final LBGlobalActivity activity;

    LeaderboardCloseListener(LBGlobalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LBGlobalActivity.postMessage("", 2);
    }
}
