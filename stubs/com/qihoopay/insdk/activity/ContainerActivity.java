/*
 * Each answer goes through Matrix.answer to the callback that opened this screen.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the 360 SDK's screen. Nothing signs in or charges here. By the Intent's
 * function_code: login (1) and switch account (14) ask in a dialog and answer a new authorization
 * code, or errno -1 when cancelled; pay (2) answers unpaid (error_code 1) at once, or paid
 * (error_code 0) after a test's Matrix.setPaidForTest(true); quit (9) asks and answers which 0
 * (cancel) or 1 (quit) with the label; any other screen (settings, 20) answers errno 0 at once.
 */
public class ContainerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		try {
			switch (intent.getIntExtra("function_code", -1)) {
			case 1:
			case 14:
				ask("360 login", "Log in", "Cancel",
						new JSONObject().put("errno", 0).put("data", new JSONObject().put("code", UUID.randomUUID().toString())),
						new JSONObject().put("errno", -1));
				break;
			case 2:
				String product = intent.getStringExtra("product_name");
				String amount = intent.getStringExtra("amount");
				answer(Matrix.isPaid()
						? new JSONObject().put("error_code", 0).put("error_msg", "paid " + amount + " for " + product)
						: new JSONObject().put("error_code", 1).put("error_msg", "not paid: " + amount + " for " + product));
				break;
			case 9:
				ask("Quit the game?", "Quit", "Cancel", new JSONObject().put("which", 1).put("label", "Quit"),
						new JSONObject().put("which", 0).put("label", "Cancel"));
				break;
			default:
				answer(new JSONObject().put("errno", 0));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private void ask(String title, String yes, String no, final JSONObject yesData, final JSONObject noData) {
		// Not cancelable, so the dialog closes only through one of its two answers.
		new AlertDialog.Builder(this).setTitle(title).setCancelable(false)
				.setPositiveButton(yes, (dialog, which) -> answer(yesData))
				.setNegativeButton(no, (dialog, which) -> answer(noData))
				.show();
	}

	private void answer(JSONObject data) {
		// Finishes first, so the screen is already closing when the callback runs.
		finish();
		Matrix.answer(data.toString());
	}
}
