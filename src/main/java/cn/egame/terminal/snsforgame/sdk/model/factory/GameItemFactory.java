package cn.egame.terminal.snsforgame.sdk.model.factory;

import cn.egame.terminal.snsforgame.sdk.model.GameItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameItemFactory {

	/**
	 * 游戏详情: 响应的 ext 是一个游戏.
	 * 
	 * @return null when the response has no ext object
	 */
	public static GameItem createFromGameDetail(JSONObject root) {
		JSONObject ext = root.optJSONObject("ext");
		return ext == null ? null : new GameItem(ext);
	}

	/**
	 * 玩过的游戏: ext.main.content 中每项一个游戏, 顺序不变.
	 */
	public static List<GameItem> createGameItemsFromUserHome(JSONObject ext) {
		List<GameItem> items = new ArrayList<GameItem>();
		JSONObject main = ext == null ? null : ext.optJSONObject("main");
		JSONArray content = main == null ? null : main.optJSONArray("content");
		if (content != null) {
			for (int i = 0; i < content.length(); i++) {
				items.add(new GameItem(content.optJSONObject(i)));
			}
		}
		return items;
	}
}
