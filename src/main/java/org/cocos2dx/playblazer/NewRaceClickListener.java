/*
 * Handles the new race button: it sets the shared ChallengesActivity.pending flag, logs the event,
 * opens the challenge start screen and then finishes the challenges activity.
 */
package org.cocos2dx.playblazer;

import android.view.View;

import org.cocos2dx.cpp.AppActivity;

final class NewRaceClickListener implements View.OnClickListener {
    final ChallengesActivity activity;

    NewRaceClickListener(ChallengesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ChallengesActivity.pending = true;
        AppActivity.LogEventsWithEvent("BTN_NEW_RACE");
        PlayblazerApi.startChallengeScreen();
        this.activity.finish();
    }
}
