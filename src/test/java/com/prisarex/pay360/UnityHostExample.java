/*
 * Runs the host's steps in a fixed order against a local GameAppServer, and later a
 * QcoinPayServer, both reached through system properties. Each step prints its call; screen()
 * builds and prints the SDK screen it started, and report() prints what came back.
 */
package com.prisarex.pay360;

import static com.prisarex.pay360.UnityHost.awaitUnityMessage;
import static com.prisarex.pay360.UnityHost.clickDialog;
import static com.prisarex.pay360.UnityHost.openSdkScreen;
import static com.prisarex.pay360.UnityHost.unityMessages;
import static com.prisarex.pay360.UnityHost.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zentero.qcoinpay.QcoinActivity;

import org.obdario.SocialBox.ShareSDKAndroidProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import servers.GameAppServer;
import servers.QcoinPayServer;

/**
 * The start: does Unity's part under Robolectric, calling MainActivity's public methods as a Unity
 * script would, then ShareSDKAndroidProxy's, then opens the Q-coin pay screen as Android would, and prints each message Unity receives, each toast and each SDK screen started.
 * Not a test: run it with mvn test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	/**
	 * How many toasts report() has already counted, so old ones are not printed again.
	 */
	private int toastsSeen;

	@Test
	public void run() throws Exception {
		GameAppServer appServer = new GameAppServer();
		System.setProperty("pay360.appserver", appServer.url());
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();

		System.out.println("Unity: init360SDK(true)");
		game.init360SDK(true);
		screen(game);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Login finishes on a background thread; without this wait, report() could run before
		// Unity gets the user id.
		awaitUnityMessage("GlobalObject.Get91PassPort(");
		report();

		System.out.println("Unity: startPay(\"gold_60\", \"60 Gold\", 6.0, \"order-1001\", \"game-user-7\", \"Example Game\")");
		game.startPay("gold_60", "60 Gold", 6.0, "order-1001", "game-user-7", "Example Game");
		screen(game);
		report();

		System.out.println("Unity: showSettingIcon()");
		game.showSettingIcon();
		screen(game);
		report();

		System.out.println("Unity: switchAccount()");
		game.switchAccount();
		screen(game);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		awaitUnityMessage("GlobalObject.Get91PassPort(");
		report();

		System.out.println("Unity: ShareSDKAndroidProxy.Init, SetPlatformDevInfo(\"TencentWeibo\", Enable=False)");
		ShareSDKAndroidProxy.Init(game);
		// As ShareSDKAndroidProxyTest shows, a platform set to Enable False answers its shares
		// with OnError.
		ShareSDKAndroidProxy.SetPlatformDevInfo("TencentWeibo", new String[] { "Enable" }, new String[] { "False" });
		System.out.println("Unity: ShareTencentWeibo(\"I reached level 10!\")");
		ShareSDKAndroidProxy.ShareTencentWeibo("I reached level 10!");
		File image = File.createTempFile("castle", ".png");
		image.deleteOnExit();
		// Only the file's existence matters to the share's image check; its bytes are not read.
		Files.write(image.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		System.out.println("Unity: ShareWechatWithImage(\"My castle\", \"Castle\", " + image + ")");
		ShareSDKAndroidProxy.ShareWechatWithImage("My castle", "Castle", image.getPath());
		report();

		System.out.println("Android: QcoinActivity with order-2002, 10 for 100 Q-coin; the user clicks pay");
		QcoinPayServer payServer = new QcoinPayServer();
		// The pay server's default answer is unpaid, so this part ends with its not-paid toast and
		// the screen left open.
		System.setProperty("qcoinpay.server", payServer.url());
		Intent order = new Intent().putExtra("order_id", "order-2002").putExtra("amount", "10").putExtra("product", "100 Q-coin");
		QcoinActivity qcoin = Robolectric.buildActivity(QcoinActivity.class, order).setup().get();
		// The pay button is the only content view, so it is the first child of
		// android.R.id.content.
		View payButton = ((ViewGroup) qcoin.findViewById(android.R.id.content)).getChildAt(0);
		payButton.performClick();
		// The button is enabled again only once the reply has been handled on the main thread.
		waitFor(payButton::isEnabled);
		report();
		payServer.stop();

		System.out.println("Unity: quitApp()");
		game.quitApp();
		screen(game);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		report();
		System.out.println("MainActivity finished: " + game.isFinishing());
		appServer.stop();
	}

	private void screen(MainActivity game) {
		Intent intent = openSdkScreen(game);
		// -1 marks an Intent that has no function code.
		System.out.println("  SDK screen started: function_code=" + intent.getIntExtra("function_code", -1));
	}

	/** Prints what Unity received and the newest toast since the last report. */
	private void report() {
		for (String message : unityMessages()) {
			System.out.println("  to Unity: " + message);
		}
		// Clearing the log makes the next report print only newer messages; it also empties every
		// other tag.
		ShadowLog.clear();
		// Prints only the newest toast: if two were shown since the last report, only the second
		// appears.
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
