/*
 * Deletes a challenge when the delete button on its row is clicked. It logs a different event
 * depending on whether the state is "waiting", asks PlayblazerApi to delete the session by id,
 * then removes this exact object from the adapter's list and redraws.
 */
package org.cocos2dx.playblazer;

import android.view.View;

import org.cocos2dx.cpp.AppActivity;

final class DeleteClickListener implements View.OnClickListener {
    final ChallengeListAdapter adapter;
    private final ChallengeInfo challenge;

    DeleteClickListener(ChallengeListAdapter adapter, ChallengeInfo challenge) {
        this.adapter = adapter;
        this.challenge = challenge;
    }

    @Override
    public final void onClick(View v) {
        if (this.challenge.getState().equals("waiting")) {
            AppActivity.LogEventsWithEvent("BTN_DELETE_CHALLENE_BY_ME");
        } else {
            AppActivity.LogEventsWithEvent("BTN_DELETE_CHALLENGE_TO_ME");
        }
        PlayblazerApi.deleteSession(this.challenge.getSessionId());
        this.adapter.items.remove(this.challenge);
        this.adapter.notifyDataSetChanged();
    }
}
