package org.cocos2dx.cpp;

public class AppConfig {
	/** Whether the Playblazer leaderboard and challenge part is on. */
	public static boolean playBlazerOn = true;

	public static boolean isPlayBlazerOn() {
		return playBlazerOn;
	}
}
