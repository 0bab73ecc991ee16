/*
 * Handles the cancel button on the challenge start screen: it logs the cancel event and then
 * finishes the ChallengeStartScreenActivity it was given, without setting a result.
 */
package org.cocos2dx.playblazer;

import android.view.View;

import org.cocos2dx.cpp.AppActivity;

final class ChallengeStartCancelListener implements View.OnClickListener {
    final ChallengeStartScreenActivity activity;

    ChallengeStartCancelListener(ChallengeStartScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppActivity.LogEventsWithEvent("BTN_CHALLENGE_CANCEL");
        this.activity.finish();
    }
}
