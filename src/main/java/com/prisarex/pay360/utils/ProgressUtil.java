/*
 * Shows an indeterminate, user-cancellable progress dialog and closes it again.
 */
package com.prisarex.pay360.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 显示和关闭可取消的进度对话框。
 */
public class ProgressUtil {

	public static ProgressDialog show(Context context, int titleRes, int messageRes,
			DialogInterface.OnCancelListener onCancel) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(titleRes);
		dialog.setMessage(context.getString(messageRes));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(onCancel);
		dialog.show();
		return dialog;
	}

	/**
	 * Skips a null or already closed dialog, so a second call does nothing. dismiss() does not
	 * call the OnCancelListener; that listener fires only when the dialog is cancelled.
	 */
	public static void dismiss(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
