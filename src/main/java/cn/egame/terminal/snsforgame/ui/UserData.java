/*
 * Plain holder that fromJson fills from the ext object, one field per key.
 */
package cn.egame.terminal.snsforgame.ui;

import org.json.JSONObject;

/**
 * 账号登录、注册或重置密码后服务器返回的用户信息 (ext).
 */
public class UserData {

	/**
	 * -1 means no user id; fromJson uses the same value when uid is absent or not a number.
	 */
	public int userId = -1;
	public String nickName;
	public String accessToken;
	public String phone;
	public String avatarUrl;

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @param ext
	 *            键: access_token, uid, nickname, phone, head_url
	 */
	public static UserData fromJson(JSONObject ext) {
		UserData data = new UserData();
		data.accessToken = ext.optString("access_token");
		data.userId = ext.optInt("uid", -1);
		data.nickName = ext.optString("nickname");
		data.phone = ext.optString("phone");
		data.avatarUrl = ext.optString("head_url");
		return data;
	}
}
