package com.torletor.leaderboard2.api;

import java.io.Serializable;

/**
 * A coin offer; GameInfo is already Serializable.
 */
public final class GameSummary extends GameInfo implements Serializable {
	/**
	 * A coin offer: its in-app purchase and product ids, the coins it gives and its text.
	 */
	public String iapId = "";
	public String pdId = "";
	public String coinsOffered = "0";
	public String statement = "";

}
