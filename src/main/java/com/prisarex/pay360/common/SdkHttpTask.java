/*
 * doGet stores the listener before execute, so the task must be started through doGet. AsyncTask
 * allows one execute per instance, so every request needs a new task.
 */
package com.prisarex.pay360.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zentero.framework.HttpLoader;

import java.io.IOException;

/**
 * 在后台线程发出 GET 请求，在主线程把应答交给 {@link SdkHttpListener}：完成时 onResponse（出错时应答为
 * null），被 cancel 时 onCancelled。
 */
public class SdkHttpTask extends AsyncTask<String, Void, String> {
	private static final String TAG = "SdkHttpTask";

	private SdkHttpListener mListener;

	/**
	 * The context is neither kept nor used.
	 */
	public SdkHttpTask(Context context) {
	}

	public void doGet(SdkHttpListener listener, String url) {
		mListener = listener;
		execute(url);
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			return HttpLoader.read(params[0]);
		} catch (IOException e) {
			Log.e(TAG, "GET failed", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String response) {
		mListener.onResponse(response);
	}

	@Override
	protected void onCancelled() {
		mListener.onCancelled();
	}
}
