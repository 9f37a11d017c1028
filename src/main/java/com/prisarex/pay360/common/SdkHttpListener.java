/*
 * Callback for SdkHttpTask: the response body as a string, or notice of cancellation.
 */
package com.prisarex.pay360.common;

public interface SdkHttpListener {
	void onResponse(String response);
	void onCancelled();
}
