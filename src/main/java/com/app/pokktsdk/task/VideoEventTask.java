package com.app.pokktsdk.task;

import android.os.AsyncTask;

import com.app.pokktsdk.cache.HttpClient;
import com.app.pokktsdk.cache.Logger;

import java.io.IOException;

/**
 * This is an async task that notifies the server of a video event; the answer is only logged.
 */
public final class VideoEventTask extends AsyncTask<String, Void, String> {

	/**
	 * String ... params is passed with url and query params.
	 */
	@Override
	protected String doInBackground(final String... params) {
		try {
			return HttpClient.get(params[0] + "?" + params[1]);
		} catch (IOException e) {
			Logger.logExceptionWithMessage("VideoEventTask doInBackground() :: ", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(final String result) {
		Logger.logError("VideoEventTask onPostExecute results :: " + result);
	}
}
