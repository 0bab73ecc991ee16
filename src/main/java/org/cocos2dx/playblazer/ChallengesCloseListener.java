/*
 * Handles the close button: it logs the race-close event and then finishes the ChallengesActivity
 * it holds, without setting a result.
 */
package org.cocos2dx.playblazer;

import android.view.View;

import org.cocos2dx.cpp.AppActivity;

final class ChallengesCloseListener implements View.OnClickListener {
    final ChallengesActivity activity;

    ChallengesCloseListener(ChallengesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppActivity.LogEventsWithEvent("BTN_RACE_CLOSE");
        this.activity.finish();
    }
}
