/*
 * All helpers are static and share Robolectric's global state: the log, the started-activity queue
 * and the latest dialog. Only idle and waitFor run main-looper tasks, so a check that follows
 * background work must go through them.
 */
package com.prisarex.pay360;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.qihoopay.insdk.activity.ContainerActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the tests and the example: reads what Unity receives, opens the SDK
 * screen that an activity started as Android would, clicks its dialog, and runs the main looper
 * until background work has reported.
 */
public final class UnityHost {

	public static List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		// Messages stay in log order until ShadowLog is cleared, so earlier ones are returned
		// again.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			messages.add(item.msg);
		}
		return messages;
	}

	public static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	/** Creates the SDK screen that the activity started last, and returns its Intent. */
	public static Intent openSdkScreen(Activity from) {
		// getNextStartedActivity removes the Intent from the queue, so each call takes one started
		// screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Robolectric.buildActivity(ContainerActivity.class, intent).setup();
		// Runs what the new screen posted to the main looper before the caller looks at its
		// dialog.
		idle();
		return intent;
	}

	public static void clickDialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitFor(BooleanSupplier done) {
		// Polls every 10 ms for up to 10 s. It idles the main looper each round so results posted
		// from background threads, such as HttpLoader's callback, arrive.
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
	}

	/** Waits for the first message to Unity that starts with prefix. */
	public static String awaitUnityMessage(String prefix) {
		// A one-element array, because the lambda may only capture effectively final locals.
		String[] found = new String[1];
		waitFor(() -> {
			// Returns the first match in log order, so a later message with the same prefix is not
			// found while the first is still logged.
			for (String message : unityMessages()) {
				if (message.startsWith(prefix)) {
					found[0] = message;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}
}
