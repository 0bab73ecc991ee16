/*
 * Builds a leaderboard request from GameConfig, the shared user token and the device ids, and
 * dispatches it through the ApiClient for the given activity.
 */
package com.torletor.leaderboard2.api;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Utility class to create leaderboard request and receive the result
 */
public final class LeaderboardRequest {
	public static int rank = 0;
	public static int count = 0;
	public static int total = 0;
	public static int offset = 0;
	public static String periodType = "daily";
	public ApiClient apiClient;
	
	public LeaderboardRequest(Activity ar) {
		apiClient = ApiClient.getInstance(ar);
	}

	/**
	 *  Builds the leaderboard request and calls server using the retrieved params.
	 */
	public final void fetchLeaderboard() {
		// Any exception is swallowed, so a failed build sends nothing and reports nothing.
		try
		{
			JSONObject jo = new JSONObject();
			jo.put("score", GameConfig.score);
			jo.put("app_name", GameConfig.appName);
			jo.put("app_key", GameConfig.appKey);
			jo.put("dev_id", GameConfig.devId);
			jo.put("lblevel", GameConfig.levelGroup);
			// The user block sends count 0 and the token only, with no site id or access token.
			JSONObject usersObj = new JSONObject();
			usersObj.put("count", 0);
			usersObj.put("usertoken", FacebookSession.userToken);
			JSONObject auth=new JSONObject();
			auth.put("user", usersObj);
			auth.put("game", jo);
			
			JSONObject devObj=new JSONObject();
			devObj.put("imei", ApiClient.imei);
			devObj.put("imsi", ApiClient.imsi);

			
			JSONObject js=new JSONObject();
			// levelsMode asks for the per-level board with action_type levels, otherwise refresh;
			// lblevel above names the level group.
			if(GameConfig.levelsMode)
			{
				js.put("action_type","levels");
			}
			else
			{
				js.put("action_type","refresh");
			}
			js.put("request_type", "leaderbd");
			js.put("device", devObj);
			js.put("auth", auth);
			js.put("extra_param", ApiClient.buildExtraParams());
			
			JSONObject jp=new JSONObject();
			jp.put("body", js);
			
			apiClient.dispatchRequest(jp);
		}
		catch(Exception ec)
		{
			
		}
	}
}
