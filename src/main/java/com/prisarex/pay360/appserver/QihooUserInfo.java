/*
 * Turns the app server's JSON reply into a user with an id and a name, and writes that user back
 * out as a JSON object with the same two keys. Only parseJson sets the fields.
 */
package com.prisarex.pay360.appserver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用服务器应答中的 Qihoo 用户信息（"user" 对象）。
 */
public class QihooUserInfo {
	private String mId;
	private String mName;

	/**
	 * Returns null when the response is missing, is not JSON or holds no user.
	 */
	public static QihooUserInfo parseJson(String response) {
		if (response == null) {
			return null;
		}
		try {
			JSONObject user = new JSONObject(response).optJSONObject("user");
			if (user == null) {
				return null;
			}
			QihooUserInfo userInfo = new QihooUserInfo();
			// optString gives an empty string when a key is absent, so a parsed user never has
			// null fields.
			userInfo.mId = user.optString("id");
			userInfo.mName = user.optString("name");
			return userInfo;
		} catch (JSONException e) {
			return null;
		}
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String toJsonString() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", mId);
			json.put("name", mName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
