/*
 * Receives each state change of the session being opened and records the session and state on
 * FacebookLogin. Once the session is open, it requests the current user for GraphRequestCallback.
 */
package com.torletor.leaderboard2.api;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

final class SessionListener implements Session.StatusCallback {
	
	final FacebookLogin owner;
	
	SessionListener(FacebookLogin login) {
		owner = login;
	}

	@Override
	public final void call(Session session,
			SessionState state, Exception exception) {
		owner.sessionState=state;
		owner.session=session;
		try
        {
        	if (session.isOpened())
        	{
        		session.getAccessToken();
        		Request.executeMeRequestAsync(session,new GraphRequestCallback(this));
        	}
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
	}
}
