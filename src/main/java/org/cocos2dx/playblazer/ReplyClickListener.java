/*
 * Accepts a challenge from its list row. It stores both player names and the opponent's score and
 * device id in the Cocos2d-x key-value store and logs the reply. It then returns the challenge's
 * extra data and session id to the hosting activity as an OK result and finishes that activity.
 */
package org.cocos2dx.playblazer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

final class ReplyClickListener implements View.OnClickListener {
    final ChallengeListAdapter adapter;
    private final ChallengeInfo challenge;

    ReplyClickListener(ChallengeListAdapter adapter, ChallengeInfo challenge) {
        this.adapter = adapter;
        this.challenge = challenge;
    }

    @Override
    public final void onClick(View v) {
        Cocos2dxHelper.setStringForKey("p1_name", PlayblazerApi.getProfile().getFirstName());
        Cocos2dxHelper.setStringForKey("p2_name", this.challenge.getTitle());
        // The score must be an integer string: "1234" is stored as 1234, and anything else throws
        // before the result is set.
        Cocos2dxHelper.setIntegerForKey("p2_score", Integer.parseInt(this.challenge.getScore()));
        Cocos2dxHelper.setStringForKey("oppn_deviceid", this.challenge.getOpponentDeviceId());
        AppActivity.LogEventsWithEvent("BTN_REPLY_CHALLENGE");
        Intent data = new Intent();
        data.putExtra("extra_data", this.challenge.getExtraData());
        data.putExtra("sessionID", this.challenge.getSessionId());
        Activity activity = (Activity) this.adapter.context;
        // The adapter's context must be the hosting Activity, or the cast fails.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
