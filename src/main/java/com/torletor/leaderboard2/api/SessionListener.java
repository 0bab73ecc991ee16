package com.torletor.leaderboard2.api;

import com.facebook.Request;
import com.facebook.at;
import com.facebook.bd;

final class SessionListener implements at.g {
	
	final FacebookLogin owner;
	
	SessionListener(FacebookLogin ownR) {
		owner = ownR;
	}

	/**
	 * User and session are stored before anything that can throw, so they are kept even if the
	 * request below fails.
	 */
	@Override
	public final void a(at session,
			bd user, Exception exception) {
		owner.graphUser=user;
		owner.session=session;
		try
        {
        	// A null session throws here and is only logged.
        	if (session.a())
        	{
        		session.d();
        		Request.b(session,new GraphRequestCallback(this));
        	}
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
	}
}
