package com.torletor.leaderboard2.api;

/**
 * Class holds user session info
 */
public final class FacebookSession extends GameInfo {
	/**
	 * How a leaderboard row stands to the player ("self", "friend" or "other"); the tournament id;
	 * and, on the player, the number of friends and of tournament winners the init reply held.
	 */
	public String relation = "";
	public String tourId = "";
	public int friendsCount = 0;
	public int winnersCount = 0;

}
