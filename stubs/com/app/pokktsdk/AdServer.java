// Stand-in for the pokkt ad server (not part of this project), on loopback: the start and the
// tests point the SDK at it with HttpClient.server = url(). It registers users (a new access key
// each time), answers the video list from the campaigns given to it, serves the files given to it,
// shows the offerwall page with links to the offers given to it, and answers getVideoStatus,
// events, sessions and app installs with success. It records every request.
package com.app.pokktsdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AdServer implements HttpHandler {
	/** The video list: campaigns with the fields VideoListTask reads (video_url, banner_src, vc, skip...). */
	public final JSONArray campaigns = new JSONArray();
	/** The offerwall's offers: kind (appinstall, webredirect or selfredirect), points, t_id, package. */
	public final JSONArray offers = new JSONArray();
	/** Every request, in order: "path?query", and for a body " " + body. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final HttpServer server;

	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Serves data under the name; returns its url. */
	public String putFile(String name, byte[] data) {
		files.put(name, data);
		return url() + "/files/" + name;
	}

	/** What followed the path in each request to a path ending in path. */
	public List<String> requests(String path) {
		List<String> found = new ArrayList<String>();
		synchronized (requests) {
			for (String request : requests)
				if (request.substring(0, request.indexOf('?')).endsWith(path))
					found.add(request.substring(request.indexOf('?') + 1));
		}
		return found;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(path + "?" + exchange.getRequestURI().getRawQuery() + (body.isEmpty() ? "" : " " + body));
		byte[] reply;
		try {
			reply = reply(path);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", path.startsWith("/files/") ? "application/octet-stream"
				: path.startsWith("/mobile/") ? "text/html" : "application/json");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
		if (reply != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		}
		exchange.close();
	}

	private byte[] reply(String path) throws JSONException {
		if (path.startsWith("/files/"))
			return files.get(path.substring("/files/".length()));
		if (path.endsWith("/api/userInfo/register"))
			return json(new JSONObject().put("status", "success").put("key", UUID.randomUUID().toString()));
		if (path.endsWith("/api/getVideoList/user"))
			return json(campaigns);
		if (path.endsWith("/api/getVideoStatus") || path.endsWith("/api/sessionTracker/track")
				|| path.endsWith("/api/appInstall/track"))
			return json(new JSONObject().put("status", "success"));
		if (path.equals("/mobile/userInfo"))
			return offerwall().getBytes(StandardCharsets.UTF_8);
		return null;
	}

	private static byte[] json(Object value) {
		return value.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The wall: a link for each offer, in the forms OfferwallWebController.handleUrl reads. */
	private String offerwall() throws JSONException {
		StringBuilder page = new StringBuilder("<html><body><h1>Offers</h1>\n");
		for (int i = 0; i < offers.length(); i++) {
			JSONObject offer = offers.getJSONObject(i);
			String kind = offer.getString("kind");
			String proceed = url() + "/mobile/proceed/";
			String link = kind.equals("appinstall")
					? proceed + "appinstall/" + offer.get("points") + "/" + offer.get("t_id") + "/" + offer.getString("package") + "/install"
					: proceed + offer.get("points") + "/" + offer.get("t_id") + "/" + kind
							+ (kind.equals("webredirect") ? "?package=" + offer.getString("package") : "");
			page.append("<p><a href=\"").append(link).append("\">").append(offer.optString("package", kind))
					.append(": ").append(offer.get("points")).append(" points</a></p>\n");
		}
		return page.append("</body></html>\n").toString();
	}
}
