// Stand-in for the Facebook SDK 3.x Request (see Session): the "me" request, answered with no
// network from the session's own account, on the main thread as the SDK's async calls are.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {
	private final Session session;
	private final GraphUserCallback callback;

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	public static void executeMeRequestAsync(Session session, GraphUserCallback callback) {
		executeBatchAsync(newMeRequest(session, callback));
	}

	public static void executeBatchAsync(final Request... requests) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request request : requests) {
					GraphUser user = request.session != null && request.session.isOpened()
							? new GraphUser(request.session.getUserId(), request.session.getUserName()) : null;
					request.callback.onCompleted(user, new Response());
				}
			}
		});
	}
}
