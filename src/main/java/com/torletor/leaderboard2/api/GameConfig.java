/*
 * Holds process-wide settings as mutable static fields that the request builders and share dialogs
 * read directly; each keeps the default shown until other code assigns it.
 */
package com.torletor.leaderboard2.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The master config settings
 */
public final class GameConfig {
	
	/**
	 * appKey and devId go into the game block of both the leaderboard and the login request;
	 * appName goes only into the leaderboard one.
	 */
	public static String appKey="";
	public static String appName="";
	/**
	 * Caption of the feed dialog that follows a login with sharing; shareName and shareDescription
	 * below give its name and description.
	 */
	public static String shareCaption="";
	public static String devId="";
	public static String moreGamesUrl="";
	public static String gameUrl="";
	public static String shareTitle="Look at This New Game";
	public static String shareMessage="";
	public static String sharePicture = "";
	public static long startTime=0;
	public static JSONObject extraParams=null;
	/**
	 * Sent as the game score in both the leaderboard and the Facebook login request.
	 */
	public static long score=0;
	/**
	 * Sent as lblevel in the leaderboard request.
	 */
	public static String levelGroup="DEFAULT";
	public static String locale="";
	public static String terms="";
	public static String challengeAnswer="NA";
	public static String lastDailyPrize="";
	public static String challengeId="NA";
	public static String tournamentsOn="false";
	public static String network="NA";
	public static Boolean hasPermission = false;
	public static Boolean isOnline = false;
	public static boolean isReady = false;
	public static int sessionCount = 0;
	public static String referrer = "";
	public static String campaign = "";
	public static String lastTournamentName = "";
	public static String lastWeeklyPrize="";
	public static String userAgent="";
	public static String pushService="com.torletor.leaderboard2.ui.GCMIntentService";
	public static String productCode="MOIT002";
	public static String serverUrl ="";
	public static String balance = "0";
	public static String extraInfo="";
	public static String currency="";
	public static String lastMonthlyPrize = "";
	public static Boolean notifyEnabled=false;
	public static Boolean soundEnabled=false;
	public static Boolean isFullscreen=false;
	public static String nickname="";
	public static String avatarUrl="";
	public static String friendsUrl="";
	/**
	 * When true, the leaderboard request uses action_type levels instead of refresh.
	 */
	public static Boolean levelsMode=false;
	public static List<String> recentItems = new ArrayList<String>();
	/**
	 * The level groups the per-level leaderboard offers; each one is a lblevel value.
	 */
	public static List<String> levelList = new ArrayList<String>();
	public static long lastSync = 0;
	public static int timeoutSeconds = 5;
	public static int maxRetries = 2;
	public static String shareName="";
	public static String shareDescription="";
	public static String shareIcon="";
	public static String shareUrl="";
}
