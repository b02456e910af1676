/*
 * Bridges one page request of the played-games list to UserHomeActivity. It keeps the page number
 * so that both the parsed result and the failure reach the right page.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;

import org.json.JSONObject;

/**
 * 玩过的游戏的一页: 工作线程上解析, 再交给主页显示. 失败按服务器错误 (-1000) 处理.
 */
public class PageCallback implements AsyncWorker {

	final UserHomeActivity activity;
	private final int page;

	public PageCallback(UserHomeActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public Object doInBackground(Object json) {
		return UserHomeActivity.parseResult(activity, (JSONObject) json);
	}

	@Override
	public void onComplete(Object result) {
		UserHomeActivity.handleResult(activity, page, (PageResult) result);
	}

	@Override
	public void onFailed(RequestError error) {
		// The failure result carries only the code; items and page stay null.
		PageResult result = new PageResult(activity);
		result.code = -1000;
		UserHomeActivity.handleResult(activity, page, result);
	}
}
