/*
 * Cannot be cancelled, so back cannot close it; only a() or another dismiss call ends it.
 */
package com.zentero.qcoinpay;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress shown while the pay request runs; {@link #a()} ends it.
 */
final class c extends ProgressDialog {
	c(Context context) {
		super(context);
		setMessage("Paying…");
		setCancelable(false);
	}

	void a() {
		dismiss();
	}
}
