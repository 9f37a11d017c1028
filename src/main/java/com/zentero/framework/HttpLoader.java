/*
 * Fetches a URL's body as UTF-8 text, either through read on the caller's thread or through get on
 * a fresh thread per call. get turns the outcome into a status number and a JSON object and posts
 * both to the main looper, so its callback runs once per call, on the main thread.
 */
package com.zentero.framework;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Sends a GET request off the main thread and reports it to a {@link HttpLoaderCallback} on the
 * main thread.
 */
public final class HttpLoader {
	/**
	 * Applies to connecting and to each read separately, so a slow but steady reply can take
	 * longer than 15 s in all.
	 */
	private static final int TIMEOUT_MS = 15000;

	public static void get(final String url, final HttpLoaderCallback callback) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				int status;
				JSONObject json = null;
				try {
					String body = read(url);
					status = 1;
					try {
						json = new JSONObject(body);
					} catch (JSONException e) {
						json = null;
					}
				} catch (SocketTimeoutException e) {
					status = 3;
				} catch (IOException e) {
					status = 2;
				} catch (NullPointerException e) {
					status = 4;
				} catch (Exception e) {
					status = 5;
				}
				final int finalStatus = status;
				final JSONObject finalJson = json;
				mainHandler.post(new Runnable() {
					public void run() {
						callback.callback(finalStatus, finalJson);
					}
				});
			}
		}).start();
	}

	/** The body of a GET request, read on the calling thread. */
	public static String read(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The charset is fixed, whatever the reply's Content-Type says.
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
