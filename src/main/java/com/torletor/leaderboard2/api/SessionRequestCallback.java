package com.torletor.leaderboard2.api;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.as;
import com.facebook.at;
import com.facebook.widget.i;

/**
 * Handles the user request that login() makes when at.f() already reports a() true.
 */
final class SessionRequestCallback implements Request.c {
	
	private final at session;
	final FacebookLogin owner;
	
	SessionRequestCallback(FacebookLogin f, at sesh) {
		owner = f;
		session=sesh;
	}

	@Override
	public final void a(com.facebook.c.f user, as response) {
		// Identity check: the response is dropped if at.f() now returns a different object than
		// when the request was made.
		if(session == at.f())
        {
            if(user != null)
            {
            	// Without a share request, login simply completes; otherwise the feed dialog is
            	// built.
            	if(!owner.showCustomCaption)
				{
					owner.onLoginComplete();
				}
				else
				{
					// Same parameters as in GraphRequestCallback; change both together.
					Bundle params = new Bundle();
					if(owner.showCustomCaption)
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
							params.putString("name", user.f()+" had a great time playing this game, check this out ");
						}
						else
						{
							params.putString("name", " Check this new game. ");
						}
						
						params.putString("caption", GameConfig.shareCaption);
					}
					
					params.putString("link",ApiClient.getDefaultInstance().userToken);
					params.putString("display", "page");
					params.putString("picture", ApiClient.getDefaultInstance().photoUrl);
					
					i feedDialog = (new i.d(owner.activity,
	    				    at.f(), params))
	    				        .a(new FeedDialogListener(owner))
	    				        .a();
					feedDialog.show();
					feedDialog.setOnDismissListener(new DialogDismissListener(owner));
				}
            	
            }
        }
    }
}
