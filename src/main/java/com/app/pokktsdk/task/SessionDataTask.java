package com.app.pokktsdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.pokktsdk.cache.HttpClient;
import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.net.HttpMethod;
import com.app.pokktsdk.session.SessionEvent;
import com.app.pokktsdk.session.SessionManager;

import java.io.IOException;

import org.json.JSONObject;

/**
 * This is an async task that sends a past session to the session tracker, as the JSON of
 * SessionManager.toJson; once the server confirms it, the session is dropped.
 */
public final class SessionDataTask extends AsyncTask<String, Void, String> {

	String url = "";
	SessionEvent session = null;

	/** Local android context to be used for the saved sessions. */
	Context context = null;

	public SessionDataTask(final String trackerUrl, final SessionEvent sessionEvent, final Context originalContext) {
		this.url = trackerUrl;
		this.session = sessionEvent;
		this.context = originalContext;
	}

	/**
	 * String ... params is passed with the query params.
	 */
	@Override
	protected String doInBackground(final String... params) {
		try {
			return HttpClient.post(url + "?" + params[0], SessionManager.toJson(session).toString(), HttpMethod.POST);
		} catch (IOException e) {
			Logger.logExceptionWithMessage("SessionDataTask doInBackground() :: ", e);
			return null;
		}
	}

	/**
	 * expected response { "status" : "success/1" }
	 */
	@Override
	protected void onPostExecute(final String result) {
		Logger.logError("SessionDataTask onPostExecute results :: " + result);
		try {
			String status = new JSONObject(result).getString("status").trim();
			if ("success".equalsIgnoreCase(status) || "1".equalsIgnoreCase(status)) {
				SessionManager.removeSession(context, session);
			}
		} catch (Exception ex) {
			Logger.logExceptionWithMessage("SessionDataTask onPostExecute :: ", ex);
		}
	}
}
