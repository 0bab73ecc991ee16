/*
 * Handles the start screen's play button. In reply mode it logs an event, replies to the push
 * challenge through SocialManager and closes the screen. Otherwise it does the same with a bot
 * opponent, but only once SocialManager.randomBuddy is set, so earlier taps do nothing.
 */
package org.cocos2dx.playblazer;

import android.view.View;

import org.cocos2dx.cpp.AppActivity;

final class PlayButtonListener implements View.OnClickListener {
    private final boolean reply;
	final ChallengeStartScreenActivity activity;
	PlayButtonListener(ChallengeStartScreenActivity activity, boolean reply) {
		this.activity = activity;
		this.reply = reply;
	}
	@Override
	public final void onClick(final View button) {
		if (reply) {
			AppActivity.LogEventsWithEvent("BTN_CHALLENGE_PLAY_REPLY_FROM_PUSH");
			SocialManager.replyToPushChallenge();
			activity.finish();
		} else {
			if (SocialManager.randomBuddy != null) {
				AppActivity.LogEventsWithEvent("BTN_CHALLENGE_PLAY");
				SocialManager.setupBotOpponent();
				activity.finish();
			}
		}
	}
}
