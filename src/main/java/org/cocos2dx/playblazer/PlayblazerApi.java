package org.cocos2dx.playblazer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torletor.leaderboard2.api.Callbacks;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Playblazer client. It sends the requests of the leaderboard and challenge screens and of the
 * game, keeps what the server answers, tells the registered screen (101 when its data is in, 102
 * when its request failed) and posts the game's calls. The player is this device: every request
 * carries its id, and every answer carries the player's profile.
 */
public class PlayblazerApi {
	private static final String TAG = "PlayblazerApi";
	/** The server's address, ending in a slash. */
	public static String serverUrl = "";

	static final int SEARCH = 1;
	static final int RACE_SETUP = 2;
	static final int PUSH_REPLY = 3;
	static final int SESSIONS = 4;
	static final int LEADERBOARD = 5;
	static final int DELETE = 6;
	static final int FACEBOOK = 7;
	static final int RACE_SCORE = 8;
	static final int LEADERBOARD_REFRESH = 16;

	/** The Facebook link, as leaderboard2's login sets it: id, name, access token, picture URL. */
	public static String facebookId;
	public static String facebookName;
	public static String facebookToken;
	public static String facebookPictureUrl;

	/** The listener of the screen that registered last. */
	static Callbacks.Callback screenListener;
	static ProgressDialog progressDialog;
	/** The leaderboard screen shows globalLeaderboard while this is set, else nearbyLeaderboard. */
	static boolean rankPending = true;
	static ScoreUpdate globalLeaderboard;
	static ScoreUpdate nearbyLeaderboard;
	static List<GameSession> activeSessions;
	static PlayerInfo randomBuddy;
	/** The session of the race that the start screen set up for the game. */
	static String raceSessionId;
	private static PlayerInfo profile = new PlayerInfo();
	/** Sends each request once, with the URL as it is given. */
	private static final AsyncHttpClient client = new AsyncHttpClient();
	static {
		client.setMaxRetriesAndTimeout(0, AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS);
		client.setURLEncodingEnabled(false);
	}

	public static PlayerInfo getProfile() {
		return profile;
	}

	/** The start screen registers once it has cleared randomBuddy: its search goes out then. */
	static void registerListener(Callbacks.Callback listener, Activity activity) {
		screenListener = listener;
		if (activity instanceof ChallengeStartScreenActivity)
			send("opponents/random", null, new StatusRequestCallback(SEARCH));
	}

	/** 4 loads the player's sessions; 5 and 16 load the leaderboard named by arg. */
	static void sendRequest(int type, String arg) {
		if (type == SESSIONS) {
			send("sessions", null, new StatusRequestCallback(type));
		} else if (type == LEADERBOARD || type == LEADERBOARD_REFRESH) {
			send("leaderboards/" + Uri.encode(arg), null, new StatusRequestCallback(type));
		}
	}

	/** Opens the start screen, which searches itself an opponent. */
	static void startChallengeScreen() {
		AppActivity.getInstance().startActivity(new Intent(AppActivity.getInstance(), ChallengeStartScreenActivity.class));
	}

	/** Starts a session against the opponent found, then hands the race to the game. */
	static void setupBotOpponent() {
		showProgress("Setting up the race...");
		send("sessions", object("opponent", randomBuddy.getPlayblazerId()), new DefaultRequestCallback(RACE_SETUP));
	}

	/** Finds the pushed challenge (the newest one from the pn_bot_name player), then hands it to the game. */
	static void replyToPushChallenge() {
		showProgress("Loading the challenge...");
		send("sessions", null, new DefaultRequestCallback(PUSH_REPLY));
	}

	static void deleteSession(String sessionId) {
		send("sessions/" + Uri.encode(sessionId) + "/delete", object(), new DefaultRequestCallback(DELETE));
	}

	public static void updateFacebookId() {
		JSONObject attribs = object("fbid", facebookId, "first_name", facebookName, "fb_token", facebookToken, "picture_url", facebookPictureUrl);
		send("players", attribs, new DefaultRequestCallback(FACEBOOK));
	}

	/**
	 * The game posts the player's run: the score in hundredths of a second and its checkpoints
	 * (a JSON object). sessionId is the one the game got with a reply, or null for the race that
	 * the start screen set up. The game then hears onNewChallengeSent, or, when the run answered a
	 * challenge, onChallengeResultRecieved.
	 */
	public static void postRaceScore(String sessionId, int score, String cpArray) {
		JSONObject round = object("score", score, "cpArray", cpArray);
		String session = sessionId != null ? sessionId : raceSessionId;
		send("sessions/" + Uri.encode(session) + "/rounds", round, new IndexedResponseHandler(RACE_SCORE));
	}

	static void handleResponse(byte[] body, int type) {
		dismissProgress();
		try {
			JSONObject reply = new JSONObject(new String(body, StandardCharsets.UTF_8));
			profile = new PlayerInfo(reply.getJSONObject("player"));
			switch (type) {
			case SESSIONS:
				activeSessions = sessions(reply);
				notifyScreen();
				break;
			case LEADERBOARD:
			case LEADERBOARD_REFRESH:
				globalLeaderboard = new ScoreUpdate(reply);
				notifyScreen();
				break;
			case SEARCH:
				randomBuddy = new PlayerInfo(reply.getJSONObject("opponent"));
				notifyScreen();
				break;
			case RACE_SETUP:
				startRace(new GameSession(reply.getJSONObject("session")));
				break;
			case PUSH_REPLY:
				activeSessions = sessions(reply);
				String challenger = Cocos2dxHelper.getStringForKey("pn_bot_name", "");
				for (int i = activeSessions.size() - 1; i >= 0; i--) {
					GameSession session = activeSessions.get(i);
					if ("play".equals(session.getMyState()) && challenger.equals(session.getOpponent().getFirstName())) {
						startRace(session);
						return;
					}
				}
				Log.w(TAG, "no challenge from " + challenger);
				break;
			case RACE_SCORE:
				GameSession session = new GameSession(reply.getJSONObject("session"));
				AppActivity.getInstance().runOnUiThread("done".equals(session.getMyState())
						? new ChallengeResultReceivedTask() : new NewChallengeSentTask());
				break;
			}
		} catch (JSONException e) {
			Log.e(TAG, "reply to request " + type, e);
			handleFailure(type);
		}
	}

	static void handleFailure(int type) {
		dismissProgress();
		Log.w(TAG, "request " + type + " failed");
		AppActivity.showToastMsg("Network Error");
	}

	/** Stores the players and the opponent's time for the game, as a reply does, and starts the race. */
	private static void startRace(GameSession session) {
		raceSessionId = session.getSessionId();
		Cocos2dxHelper.setStringForKey("p1_name", profile.getFirstName());
		Cocos2dxHelper.setStringForKey("p2_name", session.getOpponent().getFirstName());
		Cocos2dxHelper.setIntegerForKey("p2_score", session.getRoundScore());
		Cocos2dxHelper.setStringForKey("oppn_deviceid", session.getOpponent().deviceId);
		AppActivity.getInstance().runOnUiThread(new RandomBuddyFoundTask());
	}

	private static List<GameSession> sessions(JSONObject reply) throws JSONException {
		JSONArray array = reply.getJSONArray("sessions");
		List<GameSession> sessions = new ArrayList<GameSession>();
		for (int i = 0; i < array.length(); i++)
			sessions.add(new GameSession(array.getJSONObject(i)));
		return sessions;
	}

	private static void notifyScreen() {
		if (screenListener != null)
			screenListener.onResult(101, null);
	}

	private static void showProgress(String message) {
		AppActivity.getInstance().runOnUiThread(new ShowProgressTask(message));
	}

	private static void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** A request body from keys and values; a null value leaves its key out. */
	private static JSONObject object(Object... keysAndValues) {
		JSONObject object = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2)
				object.put((String) keysAndValues[i], keysAndValues[i + 1]);
		} catch (JSONException e) {
			Log.e(TAG, "request body", e);
		}
		return object;
	}

	/**
	 * A GET when body is null, else a POST of body as JSON. The handler hears the reply on the looper
	 * of the thread that created it: a 2xx in onSuccess, anything else in onFailure.
	 */
	private static void send(String path, JSONObject body, AsyncHttpResponseHandler handler) {
		String url = serverUrl + path + "?deviceid=" + Uri.encode(AppActivity.getDeviceID());
		if (body == null)
			client.get(url, handler);
		else
			client.post(null, url, new ByteArrayEntity(body.toString().getBytes(StandardCharsets.UTF_8)), "application/json", handler);
	}
}
