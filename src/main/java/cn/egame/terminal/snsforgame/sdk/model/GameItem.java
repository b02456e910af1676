/*
 * A game record that can be parsed from JSON or built empty and then set field by field. Most
 * fields are public, while size, fee name and package name are read through getters.
 */
package cn.egame.terminal.snsforgame.sdk.model;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏信息.
 */
public class GameItem {

	public int gid;

	public String name;

	public String downloadUrl;

	public String iconUrl;

	public String tag;

	public String introduction;

	public String gameTitlePicPath;

	/** 截图地址, 没有截图时为 null. */
	public String[] gameShotsPicPath;

	public int countUser;

	public String provider;

	/** 安装包大小 (字节). */
	private long size;

	private String feeName;

	private String packageName;

	public GameItem() {
	}

	public GameItem(JSONObject json) {
		// Missing keys give 0 or an empty string.
		gid = json.optInt("gid");
		name = json.optString("name");
		downloadUrl = json.optString("download_url");
		iconUrl = json.optString("icon_url");
		tag = json.optString("tag");
		introduction = json.optString("introduction");
		gameTitlePicPath = json.optString("title_pic");
		// optJSONArray returns null when the key is absent or not an array, and then
		// gameShotsPicPath stays null.
		JSONArray shots = json.optJSONArray("screenshots");
		if (shots != null) {
			// There is one slot per JSON entry, and optString turns non-string entries into text.
			gameShotsPicPath = new String[shots.length()];
			for (int i = 0; i < shots.length(); i++) {
				gameShotsPicPath[i] = shots.optString(i);
			}
		}
		countUser = json.optInt("count_user");
		provider = json.optString("provider");
		size = json.optLong("size");
		feeName = json.optString("fee_name");
		packageName = json.optString("package_name");
	}

	/**
	 * 例: 3670016 字节为 "3.5M".
	 */
	public String getSizeStr() {
		// Divides the bytes by 1048576 and rounds to one decimal; for example, 0 gives "0.0M".
		// Locale.US keeps the decimal separator as a dot.
		return String.format(Locale.US, "%.1fM", size / (1024f * 1024f));
	}

	public String getFeeName() {
		return feeName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setGameName(String name) {
		this.name = name;
	}

	public void setGameIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setGameDownUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
