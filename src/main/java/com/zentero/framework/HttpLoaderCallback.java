/*
 * Receives the single report of each HttpLoader.get; json is non-null only with status 1.
 */
package com.zentero.framework;

import org.json.JSONObject;

/**
 * Called on the main thread with the request's status: 1 done (json is null when the body is not
 * JSON), 2 I/O error, 3 timeout, 4 null pointer, 5 any other exception.
 */
public interface HttpLoaderCallback {
	void callback(int status, JSONObject json);
}
