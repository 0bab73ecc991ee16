/*
 * Base login handler whose login does nothing until a subclass overrides it.
 */
package com.torletor.leaderboard2.api;

import android.app.Activity;

public class LoginHandler {

	public String appId;
	
	public void login(Activity activity, boolean share) {
		
	}
	
}
