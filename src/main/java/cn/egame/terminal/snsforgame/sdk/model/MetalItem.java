/*
 * Read-only medal entry parsed from JSON; a missing remark gives an empty string and a missing
 * count gives 0.
 */
package cn.egame.terminal.snsforgame.sdk.model;

import org.json.JSONObject;

/**
 * 一种勋章: 说明和获得次数.
 */
public class MetalItem {

	private String remark;

	private int count;

	public MetalItem(JSONObject json) {
		remark = json.optString("remark");
		count = json.optInt("count");
	}

	public String getRemark() {
		return remark;
	}

	public int getCount() {
		return count;
	}
}
