package com.app.pokktsdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.pokktsdk.cache.HttpClient;
import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.UserPrefs;
import com.app.pokktsdk.cache.VideoCacheManager;

import java.io.IOException;

import org.json.JSONObject;

/**
 * This is an async task used to handle the successful video completion
 * server side notification
 */
public final class SuccessfulCompletionTask extends AsyncTask<String, Void, String> {

	/** temporary query variable to be used inside background tasks. */
	String query = "";

	/** Local android context to be used for preference updates. */
	Context context = null;

	/**
	 * @param originalContext
	 *            : android context
	 */
	public SuccessfulCompletionTask(final Context originalContext) {
		this.context = originalContext;
	}

	/**
	 * String ... params is passed with url and query params.
	 */
	@Override
	protected String doInBackground(final String... params) {
		return sendCompletion(params);
	}

	/**
	 * Called on completion of the success task.
	 * @param notificationString
	 *            String
	 */
	@Override
	protected void onPostExecute(final String notificationString) {
		Logger.logError("SuccessfulCompletionTask onPostExecute results :: "
						+ notificationString);

		boolean isCompletionSuccess = false;
		try {
			/** check for empty response */
			/**
			 * expected response { "status" : "success/1"
			 * 
			 */
			if (VideoCacheManager.isNonEmpty(notificationString)) {

				JSONObject json = new JSONObject(notificationString);

    			String status = json.getString("status").trim();

	    		// The status is trimmed, then "success" or "1" is accepted in any letter case.
	    		// Only this branch clears the pending param.
	    		if (VideoCacheManager.isNonEmpty(status)
	    				&& ("success".equalsIgnoreCase(status) || "1".equalsIgnoreCase(status))) {
	    			/** clear the pending success param */
	    			UserPrefs.getInstance(context).setPendingSuccessParam("");
	    			isCompletionSuccess = true;
	    		}
			}
		} catch (Exception ex) {
			Logger.logExceptionWithMessage(
					"SuccessfulCompletionTask onPostExecute :: ", ex);
		} finally {
			// Any other outcome keeps the query stored as the pending success param. This includes
			// a null response, text that is not JSON, a missing "status" key or any other status.
			if (!isCompletionSuccess) {
				/** mark it for success completion */
				UserPrefs.getInstance(context).setPendingSuccessParam(query);
			}
		}

	}

	/**
	 * send success completion details to server.
	 * 
	 * @param params
	 *            : url and query params
	 * @return server response, or null if the request failed
	 */
	private String sendCompletion(final String... params) {

		String jsonString = null;

		// params[1] is kept in the field query so onPostExecute can store it again if the server
		// does not confirm. params must hold at least two entries.
		query = params[1];

		try {
			// The query is joined to params[0] with "?", so params[0] is expected to have no query
			// string of its own.
			String fullUrl = params[0] + "?" + query;

			Logger.logError("Calling success video task with url " + fullUrl);

			jsonString = HttpClient.get(fullUrl);
		} catch (IOException e) {
			Logger.logExceptionWithMessage(
					"SuccessfulCompletionTask doInBackground() :: ", e);
		}

		return jsonString;
	}
}
