/*
 * Only records state; getPlatform always returns a new Platform of that name, whether or not
 * settings were given for it.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the share SDK, which posts to social networks that can't be reached here. It keeps
 * the state that a share depends on: whether the SDK is initialised, and each platform's settings.
 * Nothing is posted anywhere.
 */
public class ShareSDK {
	private static Context sContext;
	private static final HashMap<String, HashMap<String, Object>> sDevInfo = new HashMap<String, HashMap<String, Object>>();

	public static void initSDK(Context context) {
		sContext = context;
	}

	public static void stopSDK(Context context) {
		sContext = null;
	}

	public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
		sDevInfo.put(platform, info);
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}

	static boolean isInitialized() {
		return sContext != null;
	}

	static HashMap<String, Object> getPlatformDevInfo(String platform) {
		return sDevInfo.get(platform);
	}
}
