/*
 * Binds port 0, so the system picks a free port; callers read it back from getAddress.
 */
package servers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

/**
 * Part of the server stand-ins: serves one path on the loopback address and a free port, answering
 * each request with the JSON that reply makes of the request's raw query.
 */
final class LoopbackJsonServer {
	static HttpServer start(String path, Function<String, String> reply) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(path, exchange -> {
			byte[] body = reply.apply(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
