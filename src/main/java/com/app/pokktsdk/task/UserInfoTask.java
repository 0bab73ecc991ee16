package com.app.pokktsdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.pokktsdk.callback.Sender;
import com.app.pokktsdk.cache.HttpClient;
import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.UserPrefs;
import com.app.pokktsdk.cache.VideoCacheManager;

import java.io.IOException;

import org.json.JSONObject;

/**
 * This is an async task that registers the user with the server. The access key it answers is
 * kept in UserPrefs; then the step that waited for it (the sender) goes on.
 */
public final class UserInfoTask extends AsyncTask<String, Void, String> {

	/** Local android context to be used for preference updates. */
	Context context = null;

	/** The step to go on with once the access key is kept. */
	Sender sender = null;

	public UserInfoTask(final Context originalContext, final Sender s) {
		this.context = originalContext;
		this.sender = s;
	}

	/**
	 * String ... params is passed with url and query params.
	 */
	@Override
	protected String doInBackground(final String... params) {
		try {
			return HttpClient.get(params[0] + "?" + params[1]);
		} catch (IOException e) {
			Logger.logExceptionWithMessage("SendUserInfo doInBackground() :: ", e);
			return null;
		}
	}

	/**
	 * expected response { "key" : "access key" }
	 */
	@Override
	protected void onPostExecute(final String result) {
		Logger.logError("SendUserInfo onPostExecute results :: " + result);

		String accessKey = "";
		try {
			accessKey = new JSONObject(result).getString("key").trim();
		} catch (Exception ex) {
			Logger.logExceptionWithMessage("SendUserInfo onPostExecute :: ", ex);
		}

		if (VideoCacheManager.isNonEmpty(accessKey)) {
			UserPrefs.getInstance(context).setAccessKey(accessKey);
			sender.send();
		} else {
			Logger.logError("SendUserInfo: no access key, the user is not registered");
		}
	}
}
