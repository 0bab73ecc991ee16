package com.torletor.leaderboard2.api;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.torletor.leaderboard2.ui.MoiHomeAct;
import com.torletor.leaderboard2.ui.MoiLeaderAccountAct;
import com.torletor.leaderboard2.ui.MoiLeaderBoardInner;
import com.torletor.leaderboard2.ui.MoiLeaderFriendsAct;
import com.torletor.leaderboard2.ui.MoiPlayerRankAct;
import com.torletor.leaderboard2.ui.MoiSearchPlayersAct;
import com.torletor.leaderboard2.ui.MoiTournamentsAct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data layer of the leaderboard screens, one per process. It builds each request in the
 * {body: {request_type, action_type, device, auth: {user, game}, extra_param}} envelope, sends the
 * requests one at a time to the server at GameConfig.serverUrl (ServerRequestTask), keeps what the
 * replies hold, and tells each screen through the listener it registered.
 */
public final class ApiClient {

	private static ApiClient instance = null;
	/**
	 * The screen that registered last; a failed request is reported to its listener.
	 */
	public static Activity activity;
	public static String imei = "NA";
	public static String imsi = "NA";
	/**
	 * The last reply parsed.
	 */
	public static JSONObject cachedJson;
	public static boolean leaderboardEmpty = true;
	public static boolean locationRegistered = false;
	public static boolean registrationDone = false;
	private static final Object[] NONE = new Object[0];

	/**
	 * The request being sent, with its request_type (userCode) and action_type (userKey).
	 */
	public JSONObject pendingBody;
	public String userCode;
	public String userKey;
	/**
	 * The player the init reply describes: name, score, picture in imageUrl, coin cost in
	 * sortOrder, friends in children and games in related.
	 */
	public FacebookSession player;
	/**
	 * The current game's picture and link, from the init reply's games.
	 */
	public String photoUrl = "";
	public String assetUrl = "";
	/**
	 * Set once the user asks for a profile change, so the reply is reported (113, 114, 115).
	 */
	public boolean nameUpdated = false;
	public JSONArray responseArray;
	/**
	 * Social links; leaderboard rows; rows of the last list reply; rows of the chosen level;
	 * tournament winners; messages; coin offers; contacts fetched from a social network.
	 */
	public ArrayList<GameInfo> socialLinks = new ArrayList<GameInfo>();
	public ArrayList<GameInfo> leaderboardRows = new ArrayList<GameInfo>();
	public ArrayList<GameInfo> players = new ArrayList<GameInfo>();
	public ArrayList<GameInfo> levelRows = new ArrayList<GameInfo>();
	public ArrayList<GameInfo> winners = new ArrayList<GameInfo>();
	public ArrayList<GameInfo> messages = new ArrayList<GameInfo>();
	public ArrayList<GameInfo> coinOffers = new ArrayList<GameInfo>();
	public final ArrayList<GameInfo> contacts = new ArrayList<GameInfo>();

	public Callbacks.Callback homeListener, accountListener, boardListener, tournamentsListener,
			friendsListener, playerRankListener, searchListener, joinListener;

	/**
	 * One worker sends the requests in turn, so each reply is parsed before the next request goes.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	private ApiClient(Context context) {
		imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient(context);
		}
		return instance;
	}

	/**
	 * The instance getInstance made, or null before that.
	 */
	public static ApiClient getDefaultInstance() {
		return instance;
	}

	/**
	 * The screen's listener hears the replies meant for that screen, and "joined" (101); the
	 * screen becomes the one failures are reported to.
	 */
	public final void registerListener(Callbacks.Callback listener, Activity screen) {
		activity = screen;
		joinListener = listener;
		if (screen instanceof MoiHomeAct) {
			homeListener = listener;
		} else if (screen instanceof MoiLeaderAccountAct) {
			// The account lists its challenges, which come as a search.
			accountListener = listener;
			searchListener = listener;
		} else if (screen instanceof MoiLeaderBoardInner) {
			boardListener = listener;
		} else if (screen instanceof MoiTournamentsAct) {
			tournamentsListener = listener;
		} else if (screen instanceof MoiLeaderFriendsAct) {
			friendsListener = listener;
		} else if (screen instanceof MoiPlayerRankAct) {
			playerRankListener = listener;
		} else if (screen instanceof MoiSearchPlayersAct) {
			searchListener = listener;
		}
	}

	public final void dispatchRequest(JSONObject request) {
		worker.execute(new RequestRunner(this, request, null));
	}

	/**
	 * Hands over the contacts fetched for the group (such as "facebook") and drops them here, so
	 * each page reaches the screen once.
	 */
	public final ArrayList<GameInfo> filterByGroup(String group) {
		ArrayList<GameInfo> found = new ArrayList<GameInfo>();
		synchronized (contacts) {
			for (Iterator<GameInfo> it = contacts.iterator(); it.hasNext();) {
				GameInfo contact = it.next();
				if (contact.groupId.equalsIgnoreCase(group)) {
					found.add(contact);
					it.remove();
				}
			}
		}
		return found;
	}

	public final FacebookSession getPlayer() {
		return player;
	}

	public final FacebookSession getUser() {
		return player;
	}

	/**
	 * The extra_param of every request: the branding the server sent, or an empty object.
	 */
	public static JSONObject buildExtraParams() {
		return GameConfig.extraParams != null ? GameConfig.extraParams : new JSONObject();
	}

	/**
	 * Init: requestType is bulkinitialization, levelinitialize or initialize. The device is
	 * registered with the first one.
	 */
	public final void init(String requestType) {
		send(requestType, "NA", NONE, NONE);
		if (!registrationDone) {
			send("register_test", "device", NONE, new Object[] { "service", GameConfig.pushService, "product", GameConfig.productCode });
		}
	}

	/**
	 * Sends the user's new name (field "name") or picture (field "photo", from imageUrl).
	 */
	public final void updateUser(GameInfo user, String field) {
		nameUpdated = true;
		if (field.equals("photo")) {
			send("updatephoto", "NA", new Object[] { "image", user.imageUrl }, NONE);
		} else {
			send("updateUser", "NA", new Object[] { "name", user.name }, NONE);
		}
	}

	/**
	 * kind: "list" for the tournaments, "winners" for their winners.
	 */
	public final void fetchTournaments(String kind) {
		send("tournament", kind, NONE, NONE);
	}

	/**
	 * The friends and games of the given user.
	 */
	public final void fetchFriends(GameInfo person) {
		send("myfriends", "NA", new Object[] { "friendskey", person.friendsKey }, NONE);
	}

	/**
	 * Sends GameConfig.score for GameConfig.levelGroup; the reply ranks the players around the
	 * player.
	 */
	public final void updateScore() {
		send("score", "updateScore", NONE, NONE);
	}

	/**
	 * kind names the rows wanted: "search" (players to add) or "challengelist" (to challenge).
	 */
	public final void searchPlayers(String text, String kind) {
		send("search", kind, new Object[] { "search", text }, NONE);
	}

	public final void fetchCoinOffers() {
		send("moitribecoins", "fields", NONE, NONE);
	}

	public final void purchase(GameInfo offer) {
		send("moitribecoins", "purchase", NONE, offerFields(offer, "requested"));
	}

	/**
	 * Reports how the payment for the offer went ("pay_success"...); the reply gives the coins
	 * the server credited.
	 */
	public final void sendStatus(GameInfo offer, String status) {
		send("moitribecoins", "payment_status", NONE, offerFields(offer, status));
	}

	private static Object[] offerFields(GameInfo offer, String status) {
		GameSummary summary = (GameSummary) offer;
		return new Object[] { "iapid", summary.iapId, "pdid", summary.pdId, "status", status };
	}

	/**
	 * Spends the player's coin cost (sortOrder) on the server.
	 */
	public final void chargeCoins() {
		send("moitribecoins", "consumed", NONE, new Object[] { "deductcoins", player.sortOrder });
	}

	public final void challenge(GameInfo rival) {
		send("challenge", "challenge", new Object[] { "friendskey", rival.friendsKey }, NONE);
	}

	public final void addFriend(GameInfo friend) {
		send("myfriends", "request", new Object[] { "friendskey", friend.friendsKey }, NONE);
	}

	public final void invite(GameInfo friend) {
		send("invitation", "invite", new Object[] { "friendskey", friend.friendsKey }, NONE);
	}

	/**
	 * Marks the invitation message (its chid is in challengeId) as taken up.
	 */
	public final void handleInvitation(GameInfo message) {
		send("invitation", "opened", NONE, new Object[] { "chid", message.challengeId });
	}

	/**
	 * Answers the challenge GameConfig.challengeId names with GameConfig.challengeAnswer
	 * ("accepted" or "declined") and the given score.
	 */
	public static void requestChallenge(long score) {
		instance.send("invitation", GameConfig.challengeAnswer, NONE,
				new Object[] { "chid", GameConfig.challengeId, "network", GameConfig.network, "score", score });
	}

	/**
	 * Queues a request with the given fields added to the player's token (user) and the game's
	 * settings (game); it is built when its turn comes, so it carries the token as it then stands.
	 */
	final void send(String requestType, String actionType, Object[] userFields, Object[] gameFields) {
		worker.execute(new RequestRunner(this, null, new Object[] { requestType, actionType, userFields, gameFields }));
	}

	final JSONObject buildRequest(String requestType, String actionType, Object[] userFields, Object[] gameFields)
			throws JSONException {
		JSONObject user = new JSONObject();
		user.put("usertoken", FacebookSession.userToken);
		for (int i = 0; i < userFields.length; i += 2) {
			user.put((String) userFields[i], userFields[i + 1]);
		}
		JSONObject game = new JSONObject();
		game.put("score", GameConfig.score);
		game.put("app_name", GameConfig.appName);
		game.put("app_key", GameConfig.appKey);
		game.put("dev_id", GameConfig.devId);
		game.put("lblevel", GameConfig.levelGroup);
		for (int i = 0; i < gameFields.length; i += 2) {
			game.put((String) gameFields[i], gameFields[i + 1]);
		}
		JSONObject device = new JSONObject();
		device.put("imei", imei);
		device.put("imsi", imsi);
		JSONObject auth = new JSONObject();
		auth.put("user", user);
		auth.put("game", game);
		JSONObject body = new JSONObject();
		body.put("request_type", requestType);
		body.put("action_type", actionType);
		body.put("device", device);
		body.put("auth", auth);
		body.put("extra_param", buildExtraParams());
		JSONObject request = new JSONObject();
		request.put("body", body);
		return request;
	}

	/**
	 * Sends one request on the worker: the given one, or the one built from the given fields. It
	 * is the pending body while ServerRequestTask runs.
	 */
	private static final class RequestRunner implements Runnable {
		final ApiClient client;
		final JSONObject request;
		final Object[] fields;

		RequestRunner(ApiClient c, JSONObject r, Object[] f) {
			client = c;
			request = r;
			fields = f;
		}

		@Override
		public final void run() {
			try {
				client.pendingBody = request != null ? request
						: client.buildRequest((String) fields[0], (String) fields[1], (Object[]) fields[2], (Object[]) fields[3]);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			new ServerRequestTask(client).run();
		}
	}
}
