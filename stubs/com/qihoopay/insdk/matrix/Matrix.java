/*
 * Holds one pending screen callback, shared with ContainerActivity through answer.
 */
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Stand-in for the 360 SDK's Matrix, a sign-in, billing and app-store service that can't be had
 * here. invokeActivity and execute open the SDK screen (ContainerActivity) with the Intent they are
 * given; that screen answers the callback by the Intent's function_code. Pay answers unpaid unless a
 * test has called setPaidForTest(true).
 */
public class Matrix {
	private static final String TAG = "Matrix";

	private static IDispatcherCallback sScreenCallback;
	private static boolean sPaid;

	public static void init(Activity activity, boolean isLandscape, IDispatcherCallback callback) {
		Log.d(TAG, "init landscape=" + isLandscape);
		// Answers success at once.
		callback.onFinished("{\"errno\":0}");
	}

	public static void destroy(Context context) {
		Log.d(TAG, "destroy");
		sScreenCallback = null;
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		Log.d(TAG, "screen function_code=" + intent.getIntExtra("function_code", -1));
		// Opening another screen before an answer replaces this callback, which then never hears
		// back.
		sScreenCallback = callback;
		context.startActivity(intent);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	/** The app key from the manifest's meta-data "matrix_app_key". */
	public static String getAppKey(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString("matrix_app_key");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Only tests call this: the pay screen then answers paid. */
	public static void setPaidForTest(boolean paid) {
		sPaid = paid;
	}

	/** The SDK screen's answer to the call that opened it. */
	public static void answer(String data) {
		Log.d(TAG, "answer " + data);
		IDispatcherCallback callback = sScreenCallback;
		// Cleared first, so a screen answers only once.
		sScreenCallback = null;
		if (callback != null) {
			callback.onFinished(data);
		}
	}

	public static boolean isPaid() {
		return sPaid;
	}
}
