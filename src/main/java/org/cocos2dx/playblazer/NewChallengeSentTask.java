package org.cocos2dx.playblazer;

import org.cocos2dx.cpp.AppActivity;

// This task notifies the game that a new challenge was sent
final class NewChallengeSentTask implements Runnable {
	/**
	 * Holds no state, so one instance can be posted any number of times.
	 */
	@Override
	public final void run() {
		AppActivity.onNewChallengeSent();
	}
}
