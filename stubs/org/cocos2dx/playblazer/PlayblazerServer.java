// Stand-in for the Playblazer game server (not part of this project): an HTTP server on loopback
// that keeps players, leaderboard scores and challenge sessions in memory and answers in the JSON
// that the app's models parse. A request names its player by ?deviceid=; a device seen for the
// first time becomes a new player. Every answer carries that "player".
//   GET  sessions                           the player's sessions
//   POST sessions {opponent}                a new session against that player (a playblazer_id)
//   POST sessions/ID/rounds {score,cpArray} the player's run: the first one sends the challenge,
//                                           the second one answers it and ends the session
//   POST sessions/ID/delete                 removes the session
//   GET  opponents/random                   another player, picked at random
//   GET  leaderboards/ID                    the ranks by best miles
//   POST leaderboards/ID/scores {miles}     posts a score, answers the ranks
//   POST players {first_name,picture_url,fbid,...}  sets the player's attributes (a Facebook
//                                           token is taken, not checked, and not kept)
package org.cocos2dx.playblazer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayblazerServer implements HttpHandler {
	private static final String MILES = "score_update['miles']";
	private final HttpServer server;
	/** Players by playblazer_id: {playblazer_id, attribs{deviceid, first_name, picture_url, ...}}. */
	private final Map<String, JSONObject> players = new LinkedHashMap<String, JSONObject>();
	private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
	/** Best miles by player, by leaderboard id. */
	private final Map<String, Map<String, Integer>> leaderboards = new HashMap<String, Map<String, Integer>>();
	private final Random random = new Random();
	private int lastId;

	private static final class Session {
		String id;
		String startTime;
		String[] users = new String[2];
		String[] states = {"new", "new"};
		JSONObject[] rounds = new JSONObject[2];
	}

	public PlayblazerServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The address to set as PlayblazerApi.serverUrl. */
	public String url() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		JSONObject reply;
		try {
			String query = exchange.getRequestURI().getRawQuery();
			String deviceId = query != null && query.startsWith("deviceid=")
					? URLDecoder.decode(query.substring(9), "UTF-8") : "";
			String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
			String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
			synchronized (this) {
				reply = deviceId.isEmpty() ? null : answer(exchange.getRequestMethod(), path, player(deviceId), body);
			}
			if (reply == null) {
				status = 404;
				reply = new JSONObject().put("error", "not found");
			}
		} catch (JSONException e) {
			status = 400;
			reply = new JSONObject();
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** The answer to one request of player me, or null when it names nothing that is here. */
	private JSONObject answer(String method, String[] path, JSONObject me, JSONObject body) throws JSONException {
		String myId = me.getString("playblazer_id");
		JSONObject reply = new JSONObject();
		boolean post = method.equals("POST");
		if (path[0].equals("players") && post) {
			Iterator<String> keys = body.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (!key.equals("deviceid") && !key.equals("fb_token"))
					me.getJSONObject("attribs").put(key, body.get(key));
			}
		} else if (path[0].equals("sessions") && path.length == 1 && !post) {
			JSONArray mine = new JSONArray();
			for (Session session : sessions.values())
				if (myId.equals(session.users[0]) || myId.equals(session.users[1]))
					mine.put(json(session));
			reply.put("sessions", mine);
		} else if (path[0].equals("sessions") && path.length == 1) {
			String opponent = body.optString("opponent");
			if (!players.containsKey(opponent) || opponent.equals(myId))
				return null;
			Session session = new Session();
			session.id = "s" + (++lastId);
			session.startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			session.users[0] = myId;
			session.users[1] = opponent;
			sessions.put(session.id, session);
			reply.put("session", json(session));
		} else if (path[0].equals("sessions") && path.length == 3 && post) {
			Session session = sessions.get(path[1]);
			int seat = session == null ? -1 : myId.equals(session.users[0]) ? 0 : myId.equals(session.users[1]) ? 1 : -1;
			if (seat < 0)
				return null;
			if (path[2].equals("delete")) {
				sessions.remove(session.id);
			} else if (path[2].equals("rounds")) {
				JSONObject round = round(myId, body.getInt("score"), body.optString("cpArray"));
				if (session.rounds[0] == null) {
					session.rounds[0] = round;
					session.states[seat] = "waiting";
					session.states[1 - seat] = "play";
				} else if (session.states[seat].equals("play")) {
					session.rounds[1] = round;
					session.states[0] = session.states[1] = "done";
				} else {
					return null;
				}
				reply.put("session", json(session));
			} else {
				return null;
			}
		} else if (path[0].equals("opponents") && !post) {
			List<JSONObject> others = new ArrayList<JSONObject>(players.values());
			others.remove(me);
			if (others.isEmpty())
				return null;
			reply.put("opponent", others.get(random.nextInt(others.size())));
		} else if (path[0].equals("leaderboards") && path.length >= 2) {
			Map<String, Integer> board = leaderboards.get(path[1]);
			if (board == null)
				leaderboards.put(path[1], board = new HashMap<String, Integer>());
			if (path.length == 3 && path[2].equals("scores") && post) {
				Integer best = board.get(myId);
				board.put(myId, Math.max(best == null ? 0 : best, body.getInt("miles")));
			}
			reply.put(MILES, ranks(board, myId));
		} else {
			return null;
		}
		return reply.put("player", me);
	}

	/** The player of this device, a new one the first time. */
	private JSONObject player(String deviceId) throws JSONException {
		for (JSONObject player : players.values())
			if (player.getJSONObject("attribs").getString("deviceid").equals(deviceId))
				return player;
		String id = "p" + (++lastId);
		JSONObject attribs = new JSONObject().put("deviceid", deviceId)
				.put("first_name", "Player " + lastId).put("picture_url", "NA");
		JSONObject player = new JSONObject().put("playblazer_id", id).put("attribs", attribs);
		players.put(id, player);
		return player;
	}

	private JSONObject json(Session session) throws JSONException {
		JSONArray users = new JSONArray();
		JSONArray rounds = new JSONArray();
		for (int i = 0; i < 2; i++) {
			users.put(new JSONObject(players.get(session.users[i]).toString()).put("state", session.states[i]));
			rounds.put(session.rounds[i] != null ? session.rounds[i] : round(null, 0, ""));
		}
		return new JSONObject().put("sess_id", session.id).put("start_time", session.startTime)
				.put("users", users).put("round_scores", rounds);
	}

	private static JSONObject round(String creatorId, int score, String cpArray) throws JSONException {
		JSONObject custom = new JSONObject().put("cpArray", cpArray);
		return new JSONObject().put("creator_id", creatorId == null ? JSONObject.NULL : creatorId)
				.put("score", score).put("extra", new JSONObject().put("custom", custom));
	}

	/** The board's players from the most miles down, and this player's rank (0 when unranked). */
	private JSONObject ranks(final Map<String, Integer> board, String myId) throws JSONException {
		List<String> ids = new ArrayList<String>(board.keySet());
		Collections.sort(ids, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return board.get(b) - board.get(a);
			}
		});
		JSONArray global = new JSONArray();
		for (int i = 0; i < ids.size(); i++)
			global.put(new JSONObject().put("rank", i + 1).put(MILES, board.get(ids.get(i))).put("user", players.get(ids.get(i))));
		JSONObject you = new JSONObject().put("rank_global", ids.indexOf(myId) + 1);
		return new JSONObject().put("you", you).put("global", global);
	}
}
