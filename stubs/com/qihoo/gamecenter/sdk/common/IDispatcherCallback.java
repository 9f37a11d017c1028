package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for the 360 SDK's callback type: the SDK answers a screen or call with JSON data.
 */
public interface IDispatcherCallback {
	void onFinished(String data);
}
