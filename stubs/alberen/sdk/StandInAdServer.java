// Stand-in for the alberen ad server (not part of this project), on loopback: it answers the zone
// request (ZONES) with the ads a test or the start gives it, in the JSON form CreativeParser reads
// or as VAST; serves the creative files given to it under their paths; and records every request,
// tracking, click, analytics and missed-opportunity hits included, where a test can read them.
// It has no ad-selection logic.
package alberen.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInAdServer {
	public static final String ZONES = "/zones", TRACK = "/track", CLICK = "/click", ANALYTICS = "/analytics",
			MISSED = "/missed";
	/** The zone response. */
	public volatile String zones = "[{}]";
	/** Creative files by path; another path under /files/ is not found. */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/** Each request as "METHOD path?query", with " body" when it has one. */
	public final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	public StandInAdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				String query = exchange.getRequestURI().getRawQuery();
				byte[] body = exchange.getRequestBody().readAllBytes();
				hits.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
						+ (body.length == 0 ? "" : " " + new String(body, "UTF-8")));
				byte[] reply = path.equals(ZONES) ? zones.getBytes("UTF-8") : files.get(path);
				if (reply == null && path.startsWith("/files/")) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					reply = reply == null ? new byte[0] : reply;
					exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
					exchange.getResponseBody().write(reply);
				}
				exchange.close();
			}
		});
		server.start();
	}

	public String url(String path) {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
	}

	/** The first hit starting with the prefix, waited for up to five seconds; null if none came. */
	public String await(String prefix) throws InterruptedException {
		for (int wait = 0; wait < 100; wait++) {
			synchronized (hits) {
				for (String hit : hits)
					if (hit.startsWith(prefix))
						return hit;
			}
			Thread.sleep(50);
		}
		return null;
	}

	public void stop() {
		server.stop(0);
	}
}
