/*
 * A flat serializable record whose fields start at placeholder values such as "nill", "NA", "0" or
 * empty strings until they are filled. Subclasses reuse it: FacebookSession keeps the logged-in
 * user's site id, name and access token in these fields, and GameSummary adds coin offer fields.
 * children and related let a record carry lists of further records.
 */
package com.torletor.leaderboard2.api;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * General game and user info record
 *
 */
public class GameInfo implements Serializable, Comparable 
{
	public String title = "nill";
	public String name = "nill";
	public String iconUrl = "nill";
	/**
	 * NA is the value ImageLoader.loadImage skips, so passing an unset imageUrl to it loads
	 * nothing.
	 */
	public String imageUrl = "NA";
	public String genre = "NA";
	public String description = "";
	public String price = "0";
	public int score = 0;
	public int gamesCount = 0;
	public int plays = 0;
	public String rankText = "0";
	public String location = "NA";
	public String invite = "NA";
	/**
	 * Static, so one token is shared by every record and subclass; the login and leaderboard
	 * requests send it as usertoken.
	 */
	public static String userToken = "nill";
	public String siteId="";
	public String userName="";
	public String country="";
	public String accessToken="";
	public String avatarUrl="";
	public String screenshotUrl="";
	public String videoUrl="";
	public String category = "nill";
	public String createdAt="";
	public String scoreText="";
	public String status="nill";
	public String isFeatured = "no";
	public int kind=-1;
	public int iconResource;
	public String linkIconUrl="NA";
	public String subgenre="NA";
	public String label="";
	public String countText="";
	public String tagLine="";
	public String tourIconUrl="";
	public String tourName="";
	public String tourStatus="";
	public String website="";
	public String longDescription="";
	public String language="";
	public String monthlyPrize="";
	public String weeklyPrize="";
	public String dailyPrize="";
	public String deviceModel="";
	public String winnerImage1="NA";
	public String winnerImage3="NA";
	public String winnerImage4="NA";
	public String winnerImage5="NA";
	public String winnersTourId="";
	public String shareText="";
	/**
	 * Both lists start empty rather than null for each new record.
	 */
	public ArrayList<GameInfo> children = new ArrayList<GameInfo>();
	public ArrayList<GameInfo> related = new ArrayList<GameInfo>();
	public String appName="";
	public String groupId="";
	public String gameImageUrl="";
	public String gameUrl="NA";
	public String winTypeImage="NA";
	public String challengeId="";
	public String messageText="";
	public String challengeScore="0";
	public String senderName="";
	public String challengeDate="";
	public String messageType="";
	public String claimPrizeId="";
	public String winType="";
	public String winPrize="";
	public String url="";
	public String extra="";
	public int index=0;
	/**
	 * The user's public key on the server: the same user has the same key on every list.
	 */
	public String friendsKey="";
	/**
	 * A challenge's network, and a tournament's second winner picture (the others are
	 * winnerImage1, 3, 4 and 5).
	 */
	public String network="NA";
	public String winnerImage2="NA";
	public String thumbnail="";
	public String banner="";
	public String logo="";
	public String cover="";
	public String trailer="";
	public int sortOrder=0;
	private boolean isHidden=false;
	
	/**
	 * Every pair compares as equal, so a stable sort such as Collections.sort leaves records in
	 * their existing order.
	 */
	@Override
	public int compareTo(Object c) {
		return 0;
	}
}
