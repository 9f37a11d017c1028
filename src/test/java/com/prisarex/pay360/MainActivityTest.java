/*
 * Drives MainActivity as Unity would, against a local GameAppServer. Each SDK step runs in the
 * same order: a MainActivity call starts a screen, openSdkScreen builds it and returns its Intent,
 * clickDialog answers it, and the test reads the outcome from Unity's messages or the latest
 * toast. tearDown undoes the shared state so tests do not see each other's server or payment.
 */
package com.prisarex.pay360;

import static com.prisarex.pay360.UnityHost.awaitUnityMessage;
import static com.prisarex.pay360.UnityHost.clickDialog;
import static com.prisarex.pay360.UnityHost.logged;
import static com.prisarex.pay360.UnityHost.openSdkScreen;
import static com.prisarex.pay360.UnityHost.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.qihoopay.insdk.matrix.Matrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import servers.GameAppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private GameAppServer appServer;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws IOException {
		appServer = new GameAppServer();
		// Set before setup() so the address is already in place when the activity starts.
		System.setProperty("pay360.appserver", appServer.url());
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		appServer.stop();
		System.clearProperty("pay360.appserver");
		// The pay test turns paid on; without this reset, later tests would get paid results.
		Matrix.setPaidForTest(false);
	}

	/** J1 up to the user id that Unity receives. */
	private String logIn() {
		activity.init360SDK(true);
		assertEquals(1, openSdkScreen(activity).getIntExtra("function_code", 0));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		String message = awaitUnityMessage("GlobalObject.Get91PassPort(");
		// Takes what lies between the bracket and the last character. In
		// "GlobalObject.Get91PassPort(123)" the '(' is at index 26, so substring(27, 30) gives
		// "123".
		return message.substring(message.indexOf('(') + 1, message.length() - 1);
	}

	@Test
	public void initAndLoginSendsTheUserIdToUnity() {
		String userId = logIn();
		// The id must be all digits; the id itself is the failure message.
		assertTrue(userId, userId.matches("\\d+"));
		assertTrue(logged("Matrix", "init landscape=true"));
	}

	@Test
	public void checkUpdateLogsTheVersionAndRunsTheCheck() {
		activity.checkUpdate();
		assertTrue(logged("360PaySDK", "versionName:1.0"));
		assertTrue(logged("UpdateManager", "checkUpdate com.prisarex.pay360: no update available"));
	}

	@Test
	public void switchAccountTakesTheLoginPath() {
		activity.switchAccount();
		assertEquals(14, openSdkScreen(activity).getIntExtra("function_code", 0));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// switchAccount reaches the same Get91PassPort message as login, but through function code
		// 14.
		assertTrue(awaitUnityMessage("GlobalObject.").startsWith("GlobalObject.Get91PassPort("));
	}

	@Test
	public void payIntentCarriesTheLoginAndTheResultIsToasted() {
		// Before login the pay screen still opens, with no token.
		activity.startPay("gold_60", "60 Gold", 6.0, "order-0", "game-user-7", "Game");
		assertNull(openSdkScreen(activity).getStringExtra("access_token"));

		String userId = logIn();
		activity.startPay("gold_60", "60 Gold", 6.0, "order-1", "game-user-7", "Game");
		Intent pay = openSdkScreen(activity);
		assertEquals(2, pay.getIntExtra("function_code", 0));
		// 6.0 becomes "600", the price times 100. The later 0.29 must give 29, although 0.29 * 100
		// in double is 28.999999999999996, so the conversion must round rather than truncate.
		assertEquals("600", pay.getStringExtra("amount"));
		// GameAppServer's token is "token-" plus the user id, which ties this pay Intent to the
		// login just made.
		assertEquals("token-" + userId, pay.getStringExtra("access_token"));
		assertEquals(userId, pay.getStringExtra("qihoo_user_id"));
		assertEquals("60 Gold", pay.getStringExtra("product_name"));
		assertEquals(Constants.DEMO_APP_SERVER_NOTIFY_URI, pay.getStringExtra("notify_uri"));
		assertEquals("order-1", pay.getStringExtra("app_order_id"));
		// With Matrix unpaid the toast carries code 1 and the not-paid text; the paid case below
		// gives code 0.
		assertEquals(activity.getString(R.string.pay_callback_toast, 1, "not paid: 600 for 60 Gold"),
				ShadowToast.getTextOfLatestToast());

		Matrix.setPaidForTest(true);
		activity.startPay("gold_60", "60 Gold", 0.29, "order-2", "game-user-7", "Game");
		openSdkScreen(activity);
		assertEquals(activity.getString(R.string.pay_callback_toast, 0, "paid 29 for 60 Gold"),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsOpenThroughExecute() {
		activity.showSettingIcon();
		// Only read from the started-activity queue and never built, since no dialog needs an
		// answer.
		assertEquals(20, shadowOf(activity).getNextStartedActivity().getIntExtra("function_code", 0));
	}

	@Test
	public void quitCancelKeepsTheGameAndQuitFinishesIt() {
		activity.quitApp();
		assertEquals(9, openSdkScreen(activity).getIntExtra("function_code", 0));
		// The second quitApp needs its own openSdkScreen, because each call takes one started
		// Intent off the queue.
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.quitApp();
		openSdkScreen(activity);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void destroyShutsTheSdkDown() {
		// Runs the lifecycle in order down to onDestroy, which must log Matrix's destroy.
		controller.pause().stop().destroy();
		assertTrue(logged("Matrix", "destroy"));
	}

	@Test
	public void cancelledLoginShowsFormatErrorThenCodeFail() {
		activity.init360SDK(false);
		openSdkScreen(activity);
		// A cancelled login must stop before any message reaches Unity; the count of two rules out
		// a third toast.
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.data_format_error)));
		assertEquals(activity.getString(R.string.get_code_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(unityMessages().isEmpty());
	}

	@Test
	public void replyWithoutTokenCancelsTheLogin() {
		activity.onGotAuthorizationCode("code-1");
		// The first exchange of code-1 must finish before the second starts.
		awaitUnityMessage("GlobalObject.Get91PassPort(");
		// The app server takes a code once; the second exchange gets no token.
		activity.onGotAuthorizationCode("code-1");
		// Matched by this full prefix, because the earlier Get91PassPort message stays in the log
		// and would also match "GlobalObject.".
		assertEquals("GlobalObject.CancelLogin()", awaitUnityMessage("GlobalObject.CancelLogin("));
		assertEquals(activity.getString(R.string.get_token_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancellingTheProgressDialogStopsTheTokenRequest() {
		// The request is held until the dialog is cancelled, as one still on its way would be.
		List<Runnable> pending = new ArrayList<>();
		// AsyncTask work goes into the list instead of running, so the token request is still
		// pending when the dialog is cancelled.
		ShadowPausedAsyncTask.overrideExecutor(pending::add);
		activity.onGotAuthorizationCode("code-2");
		ShadowDialog.getLatestDialog().cancel();
		// Runs the cancel handling on the main looper before the held request is let go.
		UnityHost.idle();
		pending.forEach(Runnable::run);
		assertEquals("GlobalObject.CancelLogin()", awaitUnityMessage("GlobalObject."));
		assertEquals(activity.getString(R.string.get_token_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tokenErrorClosesTheProgressAndCancelsTheLogin() {
		// Drops AsyncTask work, so no reply ever comes and only onGotError can end the login.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		activity.onGotAuthorizationCode("code-3");
		activity.onGotError(1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("GlobalObject.CancelLogin()", awaitUnityMessage("GlobalObject."));
	}
}
