// Stand-in for the Facebook SDK 3.x Session (a sign-in service is not rebuilt here, and the served
// SDK needs the Android support library, which no registry here serves). Only the members the
// project calls. A session opens, with no network, for the account the stand-in setting names:
// signedInId, signedInName and signedInToken. With no account set, opening fails as a cancelled
// sign-in does.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Session {
	/** Stand-in setting: the account a session opens for. */
	public static String signedInId, signedInName, signedInToken;

	private static Session activeSession;
	private final String userId, userName, accessToken;
	private boolean opened;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private Session(String id, String name, String token) {
		userId = id;
		userName = name;
		accessToken = token;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	/** Opens a session for the set account and reports it, as the SDK does, on the main thread. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, final StatusCallback callback) {
		final Session session = new Session(signedInId, signedInName, signedInToken);
		session.opened = signedInId != null;
		activeSession = session;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (session.opened)
					callback.call(session, SessionState.OPENED, null);
				else
					callback.call(session, SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Sign-in cancelled"));
			}
		});
		return session;
	}

	public final boolean isOpened() {
		return opened;
	}

	public final String getAccessToken() {
		return opened ? accessToken : null;
	}

	final String getUserId() {
		return userId;
	}

	final String getUserName() {
		return userName;
	}

	/** No sign-in activity runs here, so no result belongs to the session. */
	public final boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
