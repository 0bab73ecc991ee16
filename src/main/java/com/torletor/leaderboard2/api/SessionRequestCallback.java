/*
 * Completes the path login() takes when a session is already open. login() has already started the
 * server request, so this stores nothing. For a still-current session with a user, it either
 * finishes the login or opens the feed dialog.
 */
package com.torletor.leaderboard2.api;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

/**
 * Handles the user request that login() makes when the active session is already open.
 */
final class SessionRequestCallback implements Request.GraphUserCallback {
	
	/**
	 * The session the request was made with, compared by identity in onCompleted.
	 */
	private final Session session;
	final FacebookLogin owner;
	
	SessionRequestCallback(FacebookLogin f, Session sesh) {
		owner = f;
		session=sesh;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		// Identity check: the response is dropped if the active session is now a different object than
		// when the request was made.
		if(session == Session.getActiveSession())
        {
            if(user != null)
            {
            	// Without a share request, the login ends here.
            	if(!owner.shareAfterLogin)
				{
					owner.onLoginComplete();
				}
				else
				{
					Bundle params = new Bundle();
					if(owner.shareAfterLogin)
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
					
					// Link and picture come from the default ApiClient, read when the reply
					// arrives.
					params.putString("link",ApiClient.getDefaultInstance().assetUrl);
					params.putString("display", "page");
					params.putString("picture", ApiClient.getDefaultInstance().photoUrl);
					
					// Built on the active session, which the check above showed is the one the
					// request used.
					WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(owner.activity,
	    				    Session.getActiveSession(), params))
	    				        .setOnCompleteListener(new FeedDialogListener(owner))
	    				        .build();
					feedDialog.show();
					// Attached after show(); closing the dialog for any reason becomes a back
					// press on the login's activity.
					feedDialog.setOnDismissListener(new DialogDismissListener(owner));
				}
            	
            }
        }
    }
}
