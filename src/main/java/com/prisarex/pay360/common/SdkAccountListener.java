/*
 * Callback for an account step: an authorization code on success, or an integer reason on error.
 */
package com.prisarex.pay360.common;

public interface SdkAccountListener {
	void onGotAuthorizationCode(String authorizationCode);
	void onGotError(int reason);
}
