/*
 * Plain holder filled by UserHomeActivity.parseResult. When built for a failure, code is -1000 and
 * items and page stay null.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;
import cn.egame.terminal.snsforgame.sdk.model.PageItem;

import java.util.List;

/**
 * 玩过的游戏一页的解析结果.
 */
public class PageResult {
	public int code;
	public List items;
	public PageItem page;

	final UserHomeActivity activity;

	public PageResult(UserHomeActivity activity) {
		this.activity = activity;
	}
}
