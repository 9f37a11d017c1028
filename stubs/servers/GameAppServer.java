/*
 * reply reads the request's query, and the last code= pair wins.
 */
package servers;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the game's app server, on the loopback address and a free port. It answers
 * TokenInfoTask's get_info request by exchanging the authorization code for an access token and a
 * user, both derived from the code. A code is good once: an empty or reused code gets a reply with
 * no token. Point the app with the system property pay360.appserver at {@link #url()}.
 */
public class GameAppServer {
	private final HttpServer server;
	private final Set<String> usedCodes = new HashSet<>();

	public GameAppServer() throws IOException {
		server = LoopbackJsonServer.start("/index.php", this::reply);
	}

	private synchronized String reply(String query) {
		String code = "";
		for (String pair : query.split("&")) {
			if (pair.startsWith("code=")) {
				code = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
			}
		}
		JSONObject reply = new JSONObject();
		try {
			if (!code.isEmpty() && usedCodes.add(code)) {
				// Unsigned 32-bit hashCode, never negative: code "a" gives id 97, so token-97 and
				// player97.
				String id = Long.toString(code.hashCode() & 0xffffffffL);
				reply.put("access_token", "token-" + id);
				reply.put("user", new JSONObject().put("id", id).put("name", "player" + id));
			} else {
				reply.put("error", "invalid code");
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return reply.toString();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}
}
