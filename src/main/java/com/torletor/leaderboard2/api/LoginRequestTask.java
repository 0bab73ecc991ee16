/*
 * Runs on the thread that FacebookLogin.sendLoginRequest starts. It sends the server a Facebook
 * login request built from GameConfig, the stored session info, the shared user token and the
 * device ids.
 */
package com.torletor.leaderboard2.api;

import org.json.JSONObject;

final class LoginRequestTask implements Runnable {
	
	final FacebookLogin owner;
	
	LoginRequestTask(FacebookLogin f) {
		owner = f;
	}

	@Override
	public final void run() {
		try
		{
			JSONObject jo = new JSONObject();
			jo.put("score", GameConfig.score);
			jo.put("app_key", GameConfig.appKey);
			jo.put("dev_id", GameConfig.devId);
			
			JSONObject usersObj = new JSONObject();
			// sessionInfo is static; if it is still null, the exception is caught below and
			// nothing is sent.
			usersObj.put("site_id", owner.sessionInfo.siteId);
			usersObj.put("accesstoken", owner.sessionInfo.accessToken);
			usersObj.put("usertoken", FacebookSession.userToken);
			
			JSONObject auth=new JSONObject();
			auth.put("user", usersObj);
			auth.put("game", jo);
			
			JSONObject devObj=new JSONObject();
			devObj.put("imei", ApiClient.imei);
			devObj.put("imsi", ApiClient.imsi);
			
			JSONObject js=new JSONObject();
			js.put("request_type", "Facebook");
			js.put("action_type", "NA");
			js.put("device", devObj);
			js.put("auth", auth);
			js.put("extra_param", ApiClient.buildExtraParams());
			
			JSONObject jp=new JSONObject();
			jp.put("body", js);
			
			// dispatchRequest is called from this background thread.
			owner.apiClient.dispatchRequest(jp);
		}
		catch(Exception ec)
		{
			
		}
    
	}
}
