/*
 * Both methods only log; no store is contacted.
 */
package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the 360 app store's update library: there is no app store here, so every check finds
 * no update.
 */
public class UpdateManager {
	private static final String TAG = "UpdateManager";

	public static void setDebug(boolean debug) {
		Log.d(TAG, "debug=" + debug);
	}

	public static void checkUpdate(Context context) {
		Log.d(TAG, "checkUpdate " + context.getPackageName() + ": no update available");
	}
}
