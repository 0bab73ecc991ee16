/*
 * Handles the current user that SessionListener requests once a session opens. It stores the
 * user's id and name, and the session's access token, in the static FacebookLogin.sessionInfo.
 * When no share was requested and AppConfig.isPlayBlazerOn() is true, it passes that identity to
 * PlayblazerApi and finishes the activity. Otherwise it sends the server login request, then
 * either completes the login or opens the feed dialog.
 */
package com.torletor.leaderboard2.api;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import org.cocos2dx.cpp.AppConfig;
import org.cocos2dx.playblazer.PlayblazerApi;

final class GraphRequestCallback implements Request.GraphUserCallback {
	
	final SessionListener owner;
	
	GraphRequestCallback(SessionListener sessionListener) {
		owner = sessionListener;
	}

	@Override
	public final void onCompleted(final GraphUser user, Response response) {
		// Without a user, nothing is stored, sent or shown.
		if(user != null)
        {
			owner.owner.currentUser=user;
			
			// Created on first use and overwritten by later logins; LoginRequestTask reads it, so
			// it is filled before sendLoginRequest runs.
			if(FacebookLogin.sessionInfo==null)
			{
				FacebookLogin.sessionInfo=new FacebookSession();
			}
			FacebookLogin.sessionInfo.siteId=user.getId();
			FacebookLogin.sessionInfo.userName=user.getName();
			FacebookLogin.sessionInfo.accessToken=owner.owner.session.getAccessToken();
			if(!owner.owner.shareAfterLogin && AppConfig.isPlayBlazerOn())
			{
				PlayblazerApi.facebookId=user.getId();
	    		PlayblazerApi.facebookName=user.getName();
	    		PlayblazerApi.facebookToken=owner.owner.session.getAccessToken();
	    		PlayblazerApi.facebookPictureUrl="http://graph.facebook.com/" + PlayblazerApi.facebookId + "/picture?type=small";
	    		// All the PlayblazerApi fields are set before updateFacebookId is called.
	    		owner.owner.activity.finish();
	    		PlayblazerApi.updateFacebookId();
			}
			else
			{
				// The request goes out on a new thread, so it can still be pending while the
				// dialog below opens.
				owner.owner.sendLoginRequest();
				if(!owner.owner.shareAfterLogin)
				{
					owner.owner.onLoginComplete();
				}
				else
				{
					Bundle params = new Bundle();
					if(owner.owner.shareAfterLogin)
					{
						if(GameConfig.levelsMode)
						{
							params.putString("caption", GameConfig.shareCaption);
						}
						else
						{
							params.putString("caption", GameConfig.shareCaption);
						}
						params.putString("name", GameConfig.shareName);
						params.putString("description", GameConfig.shareDescription);
					}
					else
					{
						if(!GameConfig.shareDescription.equals(""))
						{
							params.putString("description", GameConfig.shareDescription);
						}
						else
						{
							params.putString("description","Enjoy this new game");
						}
						
						if(user!=null)
						{
							params.putString("name", user.getName()+" had a great time playing this game, check this out ");
						}
						else
						{
							params.putString("name", " Check this new game. ");
						}
						
						params.putString("caption", GameConfig.shareCaption);
					}
					
						params.putString("link",ApiClient.getDefaultInstance().assetUrl);
						params.putString("display", "page");
						params.putString("picture", ApiClient.getDefaultInstance().photoUrl);
					
					WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(owner.owner.activity,
	    				    Session.getActiveSession(), params))
	    				        .setOnCompleteListener(new FeedDialogListener(owner.owner))
	    				        .build();
					feedDialog.show();
					// Closing the dialog, for any reason, becomes a back press on the login's
					// activity.
					feedDialog.setOnDismissListener(new DialogDismissListener(owner.owner));
				}
			}
			
        }
    }
}
