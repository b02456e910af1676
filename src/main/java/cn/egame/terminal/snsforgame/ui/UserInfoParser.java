/*
 * Parses user info. The code defaults to -1000, and user is built from "ext" only when that member
 * is an object, staying null otherwise. Because it uses only opt lookups, parsing throws no
 * JSONException.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.sdk.model.UserItem;

import org.json.JSONObject;

public abstract class UserInfoParser implements AsyncWorker {
	@Override
	public Object doInBackground(Object json) {
		return parseUserInfo((JSONObject)json);
	}

	public UserInfoResult parseUserInfo(JSONObject json) {
		UserInfoResult result = new UserInfoResult(this);
		result.code = json.optInt("code", -1000);

		JSONObject ext = json.optJSONObject("ext");
		if (ext != null) {
			result.user = new UserItem(ext);
		}
		return result;
	}

}
