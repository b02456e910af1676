package cn.egame.terminal.snsforgame.sdk.model.factory;

import org.json.JSONObject;

public class UserItemFactory {

	/**
	 * 头像上传的响应: ext.head_url 是新头像的地址.
	 * 
	 * @return null when the response has no ext object
	 */
	public static String createUserItemAvatar(JSONObject root) {
		JSONObject ext = root.optJSONObject("ext");
		return ext == null ? null : ext.optString("head_url");
	}
}
