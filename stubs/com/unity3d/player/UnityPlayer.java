/*
 * Only logs; no Unity scene gets the message.
 */
package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's UnityPlayer: Unity is the host program and is not rebuilt here. A message to
 * Unity is logged under the tag "Unity" as "object.method(arg)", where hosts and tests read it.
 */
public class UnityPlayer {
	public static final String TAG = "Unity";

	public static void UnitySendMessage(String object, String method, String arg) {
		Log.i(TAG, object + "." + method + "(" + arg + ")");
	}
}
