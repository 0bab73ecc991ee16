/*
 * Carries one saved session, a context and a prebuilt query so the tracking request can be fired
 * when send is called: send starts a new SessionDataTask for that session with the stored query.
 */
package com.app.pokktsdk.session;

import android.content.Context;

import com.app.pokktsdk.callback.Sender;
import com.app.pokktsdk.task.SessionDataTask;

final class SessionSender implements Sender {
	private final SessionEvent session;
	private final Context context;
	private final String query;
	
	
	SessionSender(SessionEvent session, Context context, String query) {
		this.session = session;	
		this.context = context;
		this.query = query;
	}


	@Override
	public final void send() {
		new SessionDataTask("http://vdo.adnetwork.example/index.php/api/sessionTracker/track", this.session, this.context).execute(query);
	}
	
	
}
