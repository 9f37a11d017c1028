/*
 * Every request gets the current reply string, whatever its query.
 */
package servers;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the Q-coin pay server, a billing service, on the loopback address and a free port.
 * It charges nothing: it answers every pay request unpaid (result_code "0001") unless a test's own
 * call to {@link #answer} sets another reply. Point the app with the system property
 * qcoinpay.server at {@link #url()}.
 */
public class QcoinPayServer {
	private final HttpServer server;
	/**
	 * volatile: tests write it while the server's handler thread reads it.
	 */
	private volatile String reply;

	public QcoinPayServer() throws IOException {
		answer("0001", "Not paid: this pay server charges nothing", null);
		server = LoopbackJsonServer.start("/pay", query -> reply);
	}

	/** Only tests call this: the reply to the next requests, with a record when tradeCode is set. */
	public void answer(String resultCode, String resultMsg, String tradeCode) {
		try {
			JSONObject json = new JSONObject().put("result_code", resultCode).put("result_msg", resultMsg);
			if (tradeCode != null) {
				json.put("record", new JSONObject().put("mer_trade_code", tradeCode));
			}
			reply = json.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/pay";
	}

	public void stop() {
		server.stop(0);
	}
}
