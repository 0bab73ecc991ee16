/*
 * Keeps session statistics in one SessionDetails serialized to an app-private file, with a new
 * SessionEvent per run as the current session. loadSession reads the file once, sends every
 * session left from earlier runs, then opens the current session and saves. The counter methods
 * update the current session and rewrite the whole file each time, loading first if needed.
 * buildParams turns the stored dates into returning and unique-user query flags, and toJson
 * flattens one session.
 */
package com.app.pokktsdk.session;

import android.content.Context;

import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.RequestParams;
import com.app.pokktsdk.cache.DateUtils;
import com.app.pokktsdk.cache.HttpClient;
import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.UserPrefs;
import com.app.pokktsdk.cache.VideoCacheManager;
import com.app.pokktsdk.callback.Sender;
import com.app.pokktsdk.task.SessionDataTask;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionManager {
	/**
	 * Set true before the file is read, so buildParams, called while saved sessions are sent,
	 * already returns its parameters.
	 */
	private static AtomicBoolean initialized = new AtomicBoolean(false);
	private static SessionDetails details = null;
	/**
	 * Also an element of details' session list; sendSavedSessions compares by identity to skip it.
	 */
	private static SessionEvent currentSession = null;
	
	
	/**
	 * Only the first call loads, thanks to the compareAndSet guard. A missing file means a first
	 * run; an unreadable one is logged and later overwritten by fresh details.
	 */
	public static synchronized void loadSession(Context context, PokktConfig config) {
		Logger.logDebug("starting session manager...");
		if (initialized.get() == false) {
			if (initialized.compareAndSet(false, true)) {
				Logger.logDebug("reading session-details...");
				details = null;
				ObjectInputStream input = null;
				try {
					input = new ObjectInputStream(context.openFileInput("savedPokktSession"));
					details = (SessionDetails) input.readObject();
				} catch (FileNotFoundException e1) {
					Logger.logDebug("no existing session found!");
				} catch (Exception e1) {
					Logger.logExceptionWithMessage("Error reading saved session details! ", e1);
				} finally {
					try {
						if (input != null) {
							input.close();
						}
					} catch (Exception e) {
						Logger.logException(e);
					}
				}
				
				if (details == null) {
					Logger.logDebug("creating new session details...");
					details = new SessionDetails();
				}
				
				// currentSession is still unset here, so every session found comes from earlier
				// runs and none is skipped.
				if (details.getSessions().size() > 0) {
					SessionManager.sendSavedSessions(context, config);			
				}
				
				Logger.logDebug("creating new session data...");
				// Saved at once so the new session is on disk even if no counter is ever bumped.
				currentSession = details.createSession();
				saveDetails(context);
			}
		}
	}
	
	
	public static boolean isInitialized() {
		return initialized.get();
	}
	
	
	/**
	 * Writes the whole details object over the old file; errors are logged and swallowed, so
	 * memory can be ahead of disk until the next successful save.
	 */
	private static void saveDetails(Context context) {
		Logger.logDebug("saving session-details...");
		ObjectOutputStream output = null;
		try {
			FileOutputStream fileOutputStream = context.openFileOutput("savedPokktSession", Context.MODE_PRIVATE);
			output = new ObjectOutputStream(fileOutputStream);
			output.writeObject(details);
			fileOutputStream.getFD().sync();
		} catch (Exception e) {
			Logger.logExceptionWithMessage("Error saving session-details! ", e);
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}	
	}
	
	
	// Sends every stored session except the current one, registering the user first when no access key is known
	private static void sendSavedSessions(final Context context, final PokktConfig config) {
		Logger.logDebug("sending session data...");
		Logger.logDebug("total sessions to send: " + details.getSessions().size());
		
		if (details.getSessions().size() == 0) {
			return;
		}
		
		// buildParams moves the stored dates on each pass, so the first session's query can carry
		// different flags from later ones.
		for (final SessionEvent session : details.getSessions()) {
			if (session == currentSession) {
				continue;
			}
			
			String accessKey = "";
			if (UserPrefs.getInstance(context).getAccessKey() != null) {
				accessKey = UserPrefs.getInstance(context).getAccessKey().trim();
			}
			
			RequestParams.getInstance().init(context, config, false);
			String query = RequestParams.getInstance().buildQuery(config) + buildParams();
			// With a key the task starts now; without one the same request goes into a
			// SessionSender handed to registerUser with the config.
			if (VideoCacheManager.isNonEmpty(accessKey)) {
				new SessionDataTask("http://vdo.adnetwork.example/index.php/api/sessionTracker/track", session, context).execute(query);
			} else {
				Sender sender = new SessionSender(session, context, query);
				VideoCacheManager.registerUser(context, config, sender);
			}
		}	
	}
	
	
	/**
	 * ArrayList.remove uses equals, which SessionEvent does not override, so only the same
	 * instance held in details is removed; the shortened list is saved straight away.
	 */
	public static void removeSession(Context context, SessionEvent session) {
		Logger.logDebug("removing session with id: " + session.getSessionId());
		details.getSessions().remove(session);
		saveDetails(context);
	}
	
	
	/**
	 * Loads on first use, then adds one video, stamps lastTime and saves; addRevenue and logEvent
	 * follow the same steps.
	 */
	public static synchronized void onVideoWatched(Context context, PokktConfig config) {
		if (initialized.get() == false) {
			loadSession(context, config);
		}
		Logger.logDebug("increasing video watched count...");
		currentSession.setVideoCount(currentSession.getVideoCount() + 1);
		currentSession.setLastTime(System.currentTimeMillis());
		saveDetails(context);
	}
	
	
	public static synchronized void addRevenue(Context context, PokktConfig config, float revenue) {
		if (initialized.get() == false) {
			loadSession(context, config);
		}
		Logger.logDebug("updating total revenue by : " + revenue + "...");
		currentSession.setRevenue(currentSession.getRevenue() + revenue);
		currentSession.setLastTime(System.currentTimeMillis());
		saveDetails(context);
	}
	
	
	public static synchronized void logEvent(Context context, PokktConfig config, int eventId) {
		if (initialized.get() == false) {
			loadSession(context, config);
		}
		Logger.logDebug("logging event : " + eventId + "...");
		// eventId must be 0 to 9 for the ten-slot array; other values throw before lastTime or the
		// file change.
		currentSession.getEventCounts()[eventId] = currentSession.getEventCounts()[eventId] + 1;
		currentSession.setLastTime(System.currentTimeMillis());
		saveDetails(context);
	}
	
	
	// Builds the returning/unique-user query parameters, updating the stored dates as a side effect
	public static String buildParams() {
		// Empty when nothing is loaded. Date changes stay in memory until the next saveDetails,
		// which loadSession makes right after sending saved sessions.
		String result = "";
		
		if (SessionManager.initialized.get() == true) {
			StringBuilder sb = new StringBuilder();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH);

			// The gap uses the previous session date, read before the next line moves it to now. A
			// gap of 0 gives ru=0, 30 gives ru=1, and 120 gives ru=1 and restarts the
			// returning-user date.
			int diff = DateUtils.getDaysBetween(SessionManager.details.getReturningUserDate(), SessionManager.details.getLastSessionDate());
			int value = 0;
			SessionManager.details.setLastSessionDate(new Date());
			if (diff == 0) {
				Logger.logDebug("its a non-returning(new) user!");
			} else if (diff >= 90L) {
				value = 1;
				SessionManager.details.setReturningUserDate(new Date());
				Logger.logDebug("returning-user value reset to: " + SessionManager.details.getReturningUserDate());
			} else {
				value = 1;
				Logger.logDebug("its a returning user!");
			}
			HttpClient.appendParam(sb, "&ru=", String.valueOf(value));
			value = 0;
			// When set, the daily date moves to today, so uud_n reports today; otherwise it
			// reports the older stored day as yyyy-MM-dd.
			if (DateUtils.getDaysBetween(SessionManager.details.getDailyUniqueDate(), new Date()) > 0) {
				value = 1;
				SessionManager.details.setDailyUniqueDate(new Date());
				Logger.logDebug("daily-unique-user value reset to: " + SessionManager.details.getDailyUniqueDate());
			}
			HttpClient.appendParam(sb, "&uud=", String.valueOf(value));
			HttpClient.appendParam(sb, "&uud_n=", df.format(SessionManager.details.getDailyUniqueDate()));
			
			int[] diffs = DateUtils.getDateDifference(SessionManager.details.getWeeklyUniqueDate(), new Date());
			int currWeek = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
			int prevWeek = SessionManager.details.getWeekOfYear();
			// uuw_n reports the stored week number whether or not this branch updated it.
			if (diffs[0] > 0 || diffs[1] > 0 || currWeek > prevWeek) {
				value = 1;
				SessionManager.details.setWeekOfYear(currWeek);
				SessionManager.details.setWeeklyUniqueDate(new Date());
				Logger.logDebug("weekly-unique-user value reset to: " + SessionManager.details.getWeeklyUniqueDate());
			} else {
				value = 0;
			}
			HttpClient.appendParam(sb, "&uuw=", String.valueOf(value));
			HttpClient.appendParam(sb, "&uuw_n=", String.valueOf(SessionManager.details.getWeekOfYear()));
			
			diffs = DateUtils.getDateDifference(SessionManager.details.getMonthlyUniqueDate(), new Date());
			// MONTH is zero-based, so March gives 2 + 1 = 3, matching the constructor's numbering.
			int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
			int prevMonth = SessionManager.details.getMonthOfYear();
			// Here the second difference must exceed 1, not 0 as in the weekly check.
			if (diffs[0] > 0 || diffs[1] > 1 || currMonth > prevMonth) {
				value = 1;
				SessionManager.details.setMonthOfYear(currMonth);
				SessionManager.details.setMonthlyUniqueDate(new Date());
				Logger.logDebug("weekly-unique-user value reset to: " + SessionManager.details.getMonthlyUniqueDate());
			} else {
				value = 0;
			}
			HttpClient.appendParam(sb, "&uum=", String.valueOf(value));
			HttpClient.appendParam(sb, "&uum_n=", String.valueOf(SessionManager.details.getMonthOfYear()));
			
			result = sb.toString();
		}
		
		return result;
	}
	
	
	/**
	 * Duration s_d runs from creation to the end time when one is set, otherwise to lastTime:
	 * created 1000, lastTime 61000, end -1 gives s_d = 60000.
	 */
	public static JSONObject toJson(SessionEvent session) {
		JSONObject jsonObject = new JSONObject();
		try {
			long lastTime = 0;
			if (session.getEndTime() != -1) {
				lastTime = session.getEndTime();
			} else {
				lastTime = session.getLastTime();
			}
			
			jsonObject.put("s_id", session.getSessionId().toString());
			jsonObject.put("s_ct", session.getCreatedTime());
			jsonObject.put("s_lt", session.getLastTime());
			jsonObject.put("s_et", session.getEndTime());
			jsonObject.put("s_d", lastTime - session.getCreatedTime());
			jsonObject.put("s_tvc", session.getVideoCount());
			jsonObject.put("s_pe", session.getRevenue());
			
			// One key per slot, "0" to "9".
			JSONObject eventCounts = new JSONObject();
			eventCounts.put("0", session.getEventCounts()[0]);
			eventCounts.put("1", session.getEventCounts()[1]);
			eventCounts.put("2", session.getEventCounts()[2]);
			eventCounts.put("3", session.getEventCounts()[3]);
			eventCounts.put("4", session.getEventCounts()[4]);
			eventCounts.put("5", session.getEventCounts()[5]);
			eventCounts.put("6", session.getEventCounts()[6]);
			eventCounts.put("7", session.getEventCounts()[7]);
			eventCounts.put("8", session.getEventCounts()[8]);
			eventCounts.put("9", session.getEventCounts()[9]);
			jsonObject.put("s_ec", eventCounts);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		
		return jsonObject;
	}

	
}
