package cn.egame.terminal.snsforgame.sdk.model.factory;

import cn.egame.terminal.snsforgame.sdk.model.PageItem;

import org.json.JSONObject;

public class PageItemFactory {

	/**
	 * @return null when json is null
	 */
	public static PageItem createPageItem(JSONObject json) {
		return json == null ? null : new PageItem(json);
	}
}
