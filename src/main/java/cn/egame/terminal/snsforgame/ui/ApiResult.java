/*
 * Holds one parsed API response: its status code, the type-dependent items list, optional paging,
 * and the parser that produced it.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.sdk.model.PageItem;

import java.util.ArrayList;

public class ApiResult {
	public int code;
	public ArrayList items;
	public PageItem page;
	final ApiResponseParser owner;

	public ApiResult(ApiResponseParser parser) {
		this.owner = parser;
		this.items = new ArrayList();
		this.page = null;
	}
}
