package cn.egame.terminal.snsforgame.sdk.model;

import org.json.JSONObject;

/**
 * 用户资料. 文字项在响应中没有时为 null.
 */
public class UserItem {

	private int id;

	private String nickname;

	/** 1 男, 2 女, 0 未填. */
	private int sex;

	private String birthday;

	private String province;

	private String city;

	private String avatarUrl;

	private boolean myFriend;

	private int age;

	private String phone;

	public UserItem(JSONObject json) {
		id = json.optInt("id");
		nickname = optText(json, "nickname");
		sex = json.optInt("sex");
		birthday = optText(json, "birthday");
		province = optText(json, "province");
		city = optText(json, "city");
		avatarUrl = optText(json, "head_url");
		myFriend = json.optInt("is_friend") == 1;
		age = json.optInt("age");
		phone = optText(json, "phone");
	}

	private static String optText(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	public int getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public int getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public boolean isMyFriend() {
		return myFriend;
	}

	public int getAge() {
		return age;
	}

	public String getPhone() {
		return phone;
	}
}
