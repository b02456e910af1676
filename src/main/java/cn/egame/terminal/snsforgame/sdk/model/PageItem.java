package cn.egame.terminal.snsforgame.sdk.model;

import org.json.JSONObject;

/**
 * 分页信息.
 */
public class PageItem {

	/** 服务器上的总条数. */
	private int total;

	public PageItem(JSONObject json) {
		total = json.optInt("total");
	}

	public int getTotal() {
		return total;
	}

	/**
	 * @param loadedCount
	 *            已加载的条数
	 * @return 已加载全部时为 true
	 */
	public boolean isAll(int loadedCount) {
		return loadedCount >= total;
	}
}
