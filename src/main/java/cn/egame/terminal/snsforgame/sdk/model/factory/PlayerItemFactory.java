package cn.egame.terminal.snsforgame.sdk.model.factory;

import cn.egame.terminal.snsforgame.sdk.model.UserItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerItemFactory {

	/**
	 * 玩这个游戏的玩家: ext.main.content 中每项一个用户, 顺序不变. 没有时为空表.
	 */
	public static List<UserItem> createFromGamePlayers(JSONObject root) {
		List<UserItem> players = new ArrayList<UserItem>();
		JSONObject ext = root.optJSONObject("ext");
		JSONObject main = ext == null ? null : ext.optJSONObject("main");
		JSONArray content = main == null ? null : main.optJSONArray("content");
		if (content != null) {
			for (int i = 0; i < content.length(); i++) {
				players.add(new UserItem(content.optJSONObject(i)));
			}
		}
		return players;
	}
}
