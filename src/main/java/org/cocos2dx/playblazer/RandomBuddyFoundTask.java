package org.cocos2dx.playblazer;

import org.cocos2dx.cpp.AppActivity;

// This task represents a random buddy being found
final class RandomBuddyFoundTask implements Runnable {
	/**
	 * Holds no state; each run makes one call, AppActivity.onRandomBuddyFound.
	 */
	@Override
	public final void run() {
		AppActivity.onRandomBuddyFound();
	}
}
