package org.cocos2dx.playblazer;

import org.cocos2dx.cpp.AppActivity;

// This task represents a challenge result received
final class ChallengeResultReceivedTask implements Runnable {
	/**
	 * Holds no state; each run makes a single call into AppActivity.
	 */
	@Override
	public final void run() {
		AppActivity.onChallengeResultRecieved();
	}
}
