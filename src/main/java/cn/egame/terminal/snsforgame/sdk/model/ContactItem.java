/*
 * A friend built from JSON. The constructor reads only id, nickname and head_url; last-login time
 * and the played-games list are set afterwards through setters.
 */
package cn.egame.terminal.snsforgame.sdk.model;

import java.util.List;

import org.json.JSONObject;

/**
 * 一个好友和他玩过的游戏.
 */
public class ContactItem {

	private int userId;

	private String nickname;

	private String headUrl;

	private long lastLoginTime;

	private List<AlsoPlayItem> otherListGameId;

	public ContactItem(JSONObject json) {
		// The opt reads give 0 or an empty string for missing keys, so a partial object still
		// builds.
		userId = json.optInt("id");
		nickname = json.optString("nickname");
		headUrl = json.optString("head_url");
	}

	public int getId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatarUrl() {
		return headUrl;
	}

	/**
	 * This is null until setOtherListGameId is called.
	 */
	public List<AlsoPlayItem> getOtherListGameId() {
		return otherListGameId;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setOtherListGameId(List<AlsoPlayItem> otherListGameId) {
		this.otherListGameId = otherListGameId;
	}
}
