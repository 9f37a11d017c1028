/*
 * Pulls access_token out of the app server's JSON reply. Callers can tell a bad reply (null) from
 * a reply without a token (empty string).
 */
package com.prisarex.pay360.appserver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用服务器用授权码换得的 Token 信息，与 {@link QihooUserInfo} 读取同一个应答。
 */
public class TokenInfo {
	private String mAccessToken;

	/**
	 * Returns null when the response is missing or is not JSON; a reply without a token gives an
	 * empty access token.
	 */
	public static TokenInfo parseJson(String response) {
		if (response == null) {
			return null;
		}
		try {
			TokenInfo tokenInfo = new TokenInfo();
			// The JSONObject constructor throws on text that is not a JSON object, and the catch
			// turns that into null.
			tokenInfo.mAccessToken = new JSONObject(response).optString("access_token");
			return tokenInfo;
		} catch (JSONException e) {
			return null;
		}
	}

	public String getAccessToken() {
		return mAccessToken;
	}
}
