// Stand-in for the leaderboard server the data layer posts to (ApiClient, ServerRequestTask): a
// game's server is not rebuilt here. It listens on loopback, keeps users, scores, friends,
// messages, tournaments, coin offers, purchases and coin balances in memory, and answers each
// request_type/action_type the app sends, in the form ServerRequestTask parses, computed from what
// was posted. It serves each user's and each trophy's picture too. A purchase stays unpaid unless a
// test's own call (setPaid) marks it paid.
package com.torletor.leaderboard2.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LeaderboardServer implements HttpHandler {
	/** What the server tells every game: terms, invitation text, more-games link, branding. */
	public String terms = "";
	public String inviteMessage = "";
	public String moreGames = "";
	public JSONObject branding = null;
	/** Facebook friends per page; coins a new user starts with; coins one paid action costs. */
	public int pageSize = 10;
	public int startCoins = 0;
	public int coinCost = 20;

	private final HttpServer http;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, JSONObject> games = new LinkedHashMap<String, JSONObject>();
	private final List<JSONObject> tournaments = new ArrayList<JSONObject>();
	private final Map<String, JSONObject> offers = new LinkedHashMap<String, JSONObject>();
	/** Purchases by user key and iapid: "pending", "paid" (set by setPaid) or "credited". */
	private final Map<String, String> purchases = new HashMap<String, String>();
	private int next = 0;

	private static final class User {
		String token, key, name, image, facebookId, location = "NA", device = "";
		int coins, friendsPage;
		final Map<String, Integer> scores = new HashMap<String, Integer>();
		final Set<User> friends = new LinkedHashSet<User>();
		final Set<String> games = new LinkedHashSet<String>();
		final List<JSONObject> messages = new ArrayList<JSONObject>();

		int best() {
			int best = 0;
			for (int score : scores.values())
				best = Math.max(best, score);
			return best;
		}
	}

	/** Starts on loopback; port 0 takes a free port. */
	public LeaderboardServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		http.start();
	}

	/** The URL the app's setting (GameConfig.serverUrl) points at. */
	public String url() {
		return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	// What a test or the start sets up.

	/** Adds a player (facebookId may be null) and gives back the player's friends key. */
	public synchronized String addUser(String name, String facebookId) {
		User user = newUser(name);
		user.facebookId = facebookId;
		return user.key;
	}

	public synchronized void addScore(String key, String level, int score) {
		record(users.get(key), level, score);
	}

	public synchronized void befriend(String key, String otherKey) {
		befriend(users.get(key), users.get(otherKey));
	}

	public synchronized void addGame(String appKey, String appName, String gameUrl) throws JSONException {
		games.put(appKey, new JSONObject().put("app_key", appKey).put("app_name", appName)
				.put("game_url", encode(gameUrl)).put("image", encode(url() + "image/game-" + appKey)));
	}

	public synchronized void addTournament(String id, String name, String description, String monthlyPrize,
			String weeklyPrize, String dailyPrize) throws JSONException {
		tournaments.add(new JSONObject().put("tourid", id).put("tourname", name).put("tourstatus", "running")
				.put("tourLongDesc", description).put("tourmonthly", monthlyPrize).put("tourweekly", weeklyPrize)
				.put("tourdaily", dailyPrize).put("touricon", encode(url() + "image/tournament-" + id)));
	}

	public synchronized void addOffer(String iapId, String pdId, int coins, String price, String statement) throws JSONException {
		offers.put(iapId, new JSONObject().put("iapid", iapId).put("pdid", pdId).put("coins", "" + coins)
				.put("price", price).put("statement", statement));
	}

	/** A message from the game to the player: type "message" or "claimprize". */
	public synchronized void sendMessage(String key, String type, String from, String text, String prize, String url) throws JSONException {
		users.get(key).messages.add(message(type, from, text, 0, prize, url));
	}

	/** The payment for the player's purchase of the offer arrived. */
	public synchronized void setPaid(String key, String iapId) {
		purchases.put(key + "/" + iapId, "paid");
	}

	public synchronized int coins(String key) {
		return users.get(key).coins;
	}

	// The protocol.

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] out;
		if (path.startsWith("/image/")) {
			out = picture(path.substring(7));
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		} else {
			try {
				JSONObject body = new JSONObject(new String(readAll(exchange.getRequestBody()), "UTF-8")).getJSONObject("body");
				out = new JSONObject().put("body", answer(body)).toString().getBytes("UTF-8");
			} catch (JSONException e) {
				out = ("{\"body\":{\"response\":\"error\",\"response_type\":\"" + e.getMessage().replace('"', '\'') + "\"}}").getBytes("UTF-8");
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
			if (accepted != null && accepted.contains("gzip")) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				GZIPOutputStream zip = new GZIPOutputStream(zipped);
				zip.write(out);
				zip.close();
				out = zipped.toByteArray();
				exchange.getResponseHeaders().set("Content-Encoding", "gzip");
			}
		}
		exchange.sendResponseHeaders(200, out.length);
		OutputStream stream = exchange.getResponseBody();
		stream.write(out);
		stream.close();
	}

	private synchronized JSONObject answer(JSONObject body) throws JSONException, IOException {
		String type = body.getString("request_type");
		String action = body.getString("action_type");
		JSONObject asUser = body.getJSONObject("auth").getJSONObject("user");
		JSONObject game = body.getJSONObject("auth").getJSONObject("game");
		boolean init = type.equals("bulkinitialization") || type.equals("levelinitialize") || type.equals("initialize");
		User user = null;
		for (User u : users.values())
			if (u.token.equals(asUser.optString("usertoken")) || type.equals("Facebook") && asUser.optString("site_id").equals(u.facebookId))
				user = u;
		boolean joined = false;
		if (user == null && (init || type.equals("Facebook") && action.equals("NA"))) {
			user = newUser("Player" + (next + 1));
			joined = true;
		}
		if (user == null)
			return error("unknown user");
		String level = game.optString("lblevel", "DEFAULT");
		// A score is posted by an init and by the score update; the other requests (a leaderboard
		// read among them) only carry the game's last score.
		if (init || type.equals("score"))
			record(user, level, game.optInt("score"));
		user.games.add(game.optString("app_key"));
		JSONObject reply = new JSONObject().put("response", "success").put("response_type", action);
		if (init) {
			reply.put("response_type", joined ? "joined" : "initialized");
			reply.put("user", new JSONObject().put("user_token", user.token).put("friendskey", user.key).put("name", user.name)
					.put("score", user.best()).put("image", encode(user.image)).put("moicoins", "" + user.coins)
					.put("deductcoins", "" + coinCost));
			JSONObject current = games.get(game.optString("app_key"));
			reply.put("current_game", new JSONObject().put("game_url", current != null ? current.getString("game_url") : "")
					.put("invitemsg", inviteMessage).put("terms", terms).put("moregames", moreGames));
			reply.put("tournaments", tournaments.isEmpty() ? "false" : "true");
			reply.put("branding_details", branding != null ? branding : JSONObject.NULL);
			reply.put("friendslist", people(user.friends));
			reply.put("games", new JSONArray(games.values()));
			reply.put("sociallink", new JSONArray().put(new JSONObject().put("socialnetwork", "facebook").put("image", encode(url() + "image/facebook")))
					.put(new JSONObject().put("socialnetwork", "game").put("image", encode(url() + "image/game"))));
			reply.put("leaderboard", leaderboard(user, level, false));
			reply.put("winners", winners());
			reply.put("messages", new JSONArray(user.messages));
		} else if (type.equals("leaderbd")) {
			reply.put("leaderboard", leaderboard(user, level, action.equals("levels")));
		} else if (type.equals("Facebook")) {
			// Signing in links the account and starts the friends again from the first page.
			if (action.equals("NA")) {
				user.facebookId = asUser.getString("site_id");
				user.friendsPage = 0;
			}
			List<User> linked = new ArrayList<User>();
			for (User friend : user.friends)
				if (friend.facebookId != null)
					linked.add(friend);
			int from = Math.min(linked.size(), user.friendsPage * pageSize);
			user.friendsPage++;
			reply.put("response_type", "friends").put("image", encode(user.image))
					.put("data", people(linked.subList(from, Math.min(linked.size(), from + pageSize))));
		} else if (type.equals("updateUser")) {
			String name = asUser.getString("name").trim();
			if (!name.matches("[A-Za-z0-9]{5,}"))
				return error("invalid name");
			for (User other : users.values())
				if (other != user && other.name.equalsIgnoreCase(name))
					return error("name taken");
			user.name = name;
		} else if (type.equals("updatephoto")) {
			user.image = asUser.getString("image");
		} else if (type.equals("tournament")) {
			reply.put("data", action.equals("winners") ? winners() : new JSONArray(tournaments));
		} else if (type.equals("myfriends")) {
			User person = users.get(asUser.optString("friendskey"));
			if (person == null)
				return error("unknown player");
			if (action.equals("request")) {
				befriend(user, person);
			} else {
				JSONArray played = new JSONArray();
				for (String appKey : person.games)
					if (games.containsKey(appKey))
						played.put(games.get(appKey));
				reply.put("response_type", "myfriends").put("data", people(person.friends)).put("games", played);
			}
		} else if (type.equals("score")) {
			List<User> ranked = ranked(users.values(), level);
			int at = ranked.indexOf(user);
			JSONArray around = new JSONArray();
			for (int i = Math.max(0, at - 2); at >= 0 && i <= Math.min(ranked.size() - 1, at + 2); i++)
				around.put(entry(ranked.get(i), level).put("rank", "" + (i + 1)));
			reply.put("response_type", "updateuser").put("data", around);
		} else if (type.equals("search")) {
			String text = asUser.getString("search").toLowerCase();
			List<User> found = new ArrayList<User>();
			for (User other : users.values())
				if (other != user && other.name.toLowerCase().contains(text))
					found.add(other);
			JSONArray data = people(found);
			// A player who has not played the asking game yet is invited to it, not challenged.
			for (int i = 0; i < found.size(); i++)
				if (!found.get(i).games.contains(game.optString("app_key")))
					data.getJSONObject(i).put("invite", "invite");
			reply.put("data", data);
		} else if (type.equals("moitribecoins")) {
			String purchase = user.key + "/" + game.optString("iapid");
			JSONObject offer = offers.get(game.optString("iapid"));
			if (action.equals("fields")) {
				reply.put("data", new JSONArray(offers.values()));
			} else if (action.equals("purchase")) {
				if (offer == null)
					return error("unknown offer");
				if (!purchases.containsKey(purchase) || purchases.get(purchase).equals("credited"))
					purchases.put(purchase, "pending");
				reply.put("data", new JSONObject(offer.toString()).put("status", purchases.get(purchase)));
			} else if (action.equals("payment_status")) {
				int credited = 0;
				if (offer != null && "paid".equals(purchases.get(purchase))) {
					credited = offer.getInt("coins");
					user.coins += credited;
					purchases.put(purchase, "credited");
				}
				reply.put("purchasedcoins", "" + credited)
						.put("txnmsg", credited > 0 ? credited + " coins added" : "Payment not received");
			} else if (action.equals("consumed")) {
				int cost = game.getInt("deductcoins");
				if (user.coins < cost)
					return error("not enough coins");
				user.coins -= cost;
			}
		} else if (type.equals("challenge") || type.equals("invitation") && action.equals("invite")) {
			User rival = users.get(asUser.optString("friendskey"));
			if (rival == null)
				return error("unknown player");
			boolean challenge = type.equals("challenge");
			JSONObject current = games.get(game.optString("app_key"));
			rival.messages.add(message(challenge ? "challenge" : "invitation", user.name,
					challenge ? user.name + " has challenged you" : user.name + " invites you to play",
					challenge ? game.optInt("score") : 0, "", current != null ? URLDecoder.decode(current.getString("game_url"), "UTF-8") : ""));
		} else if (type.equals("invitation")) {
			// Taking up an invitation, or answering a challenge, settles the message.
			for (Iterator<JSONObject> it = user.messages.iterator(); it.hasNext();)
				if (it.next().getString("chid").equals(game.optString("chid")))
					it.remove();
		} else if (type.equals("register_test")) {
			if (action.equals("location"))
				user.location = asUser.getString("location");
			else
				user.device = game.optString("service");
		} else {
			return error("unknown request");
		}
		return reply;
	}

	private static JSONObject error(String why) throws JSONException {
		return new JSONObject().put("response", "error").put("response_type", why);
	}

	private User newUser(String name) {
		User user = new User();
		next++;
		user.token = "t" + next + "-" + Long.toHexString(Double.doubleToLongBits(Math.random()));
		user.key = "k" + next;
		user.name = name;
		user.image = url() + "image/" + user.key;
		user.coins = startCoins;
		users.put(user.key, user);
		return user;
	}

	private static void record(User user, String level, int score) {
		Integer best = user.scores.get(level);
		if (score > 0 && (best == null || score > best))
			user.scores.put(level, score);
	}

	private static void befriend(User user, User other) {
		if (user != other) {
			user.friends.add(other);
			other.friends.add(user);
		}
	}

	/** The players with a score in the level, best first. */
	private static List<User> ranked(Collection<User> among, final String level) {
		List<User> ranked = new ArrayList<User>();
		for (User user : among)
			if (user.scores.containsKey(level))
				ranked.add(user);
		Collections.sort(ranked, new Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				return b.scores.get(level) - a.scores.get(level);
			}
		});
		return ranked;
	}

	/** For levels, the level's players and the friends; otherwise "global" and "friends". */
	private JSONObject leaderboard(User user, String level, boolean levels) throws JSONException {
		Set<User> circle = new LinkedHashSet<User>(user.friends);
		circle.add(user);
		JSONObject board = new JSONObject();
		String all = levels ? level : "global";
		if (!levels)
			board.put("leaderboardtype", new JSONArray().put("global").put("friends"));
		for (String list : new String[] { all, "friends" }) {
			JSONArray rows = new JSONArray();
			for (User player : ranked(list.equals("friends") ? circle : users.values(), level))
				rows.put(entry(player, level).put("relation", player == user ? "self" : user.friends.contains(player) ? "friend" : "other"));
			board.put(list, rows);
		}
		return board;
	}

	private static JSONObject entry(User player, String level) throws JSONException {
		return person(player).put("score", "" + player.scores.get(level));
	}

	private static JSONObject person(User player) throws JSONException {
		return new JSONObject().put("name", player.name).put("friendskey", player.key).put("location", player.location)
				.put("image", encode(player.image));
	}

	private static JSONArray people(Collection<User> players) throws JSONException {
		JSONArray list = new JSONArray();
		for (User player : players)
			list.put(person(player));
		return list;
	}

	/** Each tournament with its five best players, by their best score. */
	private JSONArray winners() throws JSONException {
		List<User> best = new ArrayList<User>(users.values());
		for (Iterator<User> it = best.iterator(); it.hasNext();)
			if (it.next().best() == 0)
				it.remove();
		Collections.sort(best, new Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				return b.best() - a.best();
			}
		});
		best = best.subList(0, Math.min(5, best.size()));
		JSONArray winners = new JSONArray();
		for (JSONObject tournament : tournaments) {
			JSONObject entry = new JSONObject(tournament.toString());
			JSONArray list = new JSONArray();
			for (int i = 0; i < 5; i++) {
				entry.put("image" + (i + 1), i < best.size() ? encode(best.get(i).image) : "NI");
				if (i < best.size())
					list.put(person(best.get(i)).put("tourscore", "" + best.get(i).best())
							.put("wtype", encode(url() + "image/trophy-" + (i + 1))));
			}
			winners.put(entry.put("list", list));
		}
		return winners;
	}

	private JSONObject message(String type, String from, String text, int score, String prize, String url) throws JSONException {
		next++;
		return new JSONObject().put("chid", "c" + next).put("chmsg", text).put("score", "" + score)
				.put("chname", from).put("chdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
				.put("messagetype", type).put("claimprizeid", type.equals("claimprize") ? "p" + next : "")
				.put("wintype", "").put("winprize", prize).put("url", encode(url));
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A plain square picture, its colour taken from the name, so each user's picture differs. */
	private static byte[] picture(String name) throws IOException {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
