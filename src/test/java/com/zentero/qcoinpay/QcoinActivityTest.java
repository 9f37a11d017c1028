/*
 * Runs QcoinActivity against a local QcoinPayServer and checks how each kind of answer ends. The
 * outcomes are a toast with the screen left open, RESULT_OK with the trade code, or a closed
 * screen. answer() sets the server's reply, and pay() returns only after that reply has been
 * handled.
 */
package com.zentero.qcoinpay;

import static com.prisarex.pay360.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import servers.QcoinPayServer;

@RunWith(RobolectricTestRunner.class)
public class QcoinActivityTest {
	private QcoinPayServer payServer;

	@Before
	public void setUp() throws IOException {
		payServer = new QcoinPayServer();
		System.setProperty("qcoinpay.server", payServer.url());
	}

	@After
	public void tearDown() {
		payServer.stop();
		// Cleared so that other test classes fall back to PAY_SERVER.
		System.clearProperty("qcoinpay.server");
	}

	private QcoinActivity open() {
		Intent order = new Intent().putExtra("order_id", "order-1").putExtra("amount", "10").putExtra("product", "100 Q");
		return Robolectric.buildActivity(QcoinActivity.class, order).setup().get();
	}

	/** Clicks pay and waits until PayCallback has enabled the button again. */
	private void pay(QcoinActivity activity) {
		View button = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		button.performClick();
		// Still disabled here because HttpLoader's result is posted to the main looper, which runs
		// only when waitFor idles it.
		assertFalse(button.isEnabled());
		waitFor(button::isEnabled);
	}

	@Test
	public void unpaidReplyShowsTheServersMessage() {
		QcoinActivity activity = open();
		pay(activity);
		// With no answer() call, the server's not-paid message is shown as is and the screen stays
		// open.
		assertEquals("Not paid: this pay server charges nothing", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void successReturnsTheTradeCodeAnd8805ClosesTheScreen() {
		payServer.answer("0000", "ok", "trade-42");
		QcoinActivity paid = open();
		pay(paid);
		assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
		assertEquals("trade-42", shadowOf(paid).getResultIntent().getStringExtra("trade_code"));

		// Shows the server's message and closes the screen without setting a result.
		payServer.answer("8805", "Q-coin balance too low", null);
		QcoinActivity refused = open();
		pay(refused);
		assertEquals("Q-coin balance too low", ShadowToast.getTextOfLatestToast());
		assertTrue(refused.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
	}

	@Test
	public void emptyMessageAndUnreachableServerShowTheirTexts() {
		QcoinActivity activity = open();
		payServer.answer("0001", "", null);
		pay(activity);
		// An empty server message falls back to the pay_fail text.
		assertEquals(a.a(b.pay_fail), ShadowToast.getTextOfLatestToast());

		payServer.stop();
		// The same activity can pay again because its button was enabled again. With the server
		// stopped the connection is refused, which is an IOException, so the net_io text shows.
		pay(activity);
		assertEquals(a.a(b.net_io), ShadowToast.getTextOfLatestToast());
	}
}
