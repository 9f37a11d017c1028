/*
 * Shows one pay button. A click disables it, shows the progress dialog kept in d, builds the pay
 * URL from the start Intent's extras and hands the reply to PayCallback on the main thread. a
 * shows a message and may close the screen; access$700 ends the screen with a result.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zentero.framework.HttpLoader;

/**
 * Q 币支付界面：Intent 带 order_id、amount、product，点击支付按钮后向支付服务器发出请求，结果由
 * {@link PayCallback} 处理。成功时以 RESULT_OK 结束，并带回 trade_code。
 */
public class QcoinActivity extends Activity implements View.OnClickListener {
	/** The system property qcoinpay.server points the pay request at another pay server. */
	static final String PAY_SERVER = "https://pay.qcoin.example/pay";

	/**
	 * Replaced on every click, so only the newest request's dialog is held here.
	 */
	c d;
	String g;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button pay = new Button(this);
		pay.setText("Pay");
		pay.setOnClickListener(this);
		setContentView(pay);
	}

	public void onClick(View view) {
		// Keeps a second request from starting while one is running.
		view.setEnabled(false);
		d = new c(this);
		d.show();
		Intent intent = getIntent();
		// appendQueryParameter percent-encodes each value, so order-1, 10 and "100 Q" give
		// ?order_id=order-1&amount=10&product=100%20Q.
		String url = Uri.parse(System.getProperty("qcoinpay.server", PAY_SERVER)).buildUpon()
				.appendQueryParameter("order_id", intent.getStringExtra("order_id"))
				.appendQueryParameter("amount", intent.getStringExtra("amount"))
				.appendQueryParameter("product", intent.getStringExtra("product"))
				.build().toString();
		HttpLoader.get(url, new PayCallback(this, view));
	}

	void a(String msg) {
		a(msg, true);
	}

	// canRetry: the screen stays open for another try; false shows the message and closes it.
	void a(String msg, boolean canRetry) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		if (!canRetry) {
			finish();
		}
	}

	static void access$700(QcoinActivity activity, String tradeCode) {
		// Without this call the result stays RESULT_CANCELED, which is what the 8805 case in
		// QcoinActivityTest checks.
		activity.setResult(RESULT_OK, new Intent().putExtra("trade_code", tradeCode));
		activity.finish();
	}
}
