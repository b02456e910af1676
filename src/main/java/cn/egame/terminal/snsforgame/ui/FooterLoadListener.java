/*
 * Switches the footer to its loading look, then requests the page number the activity currently
 * holds, so the footer shows progress while the request runs.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;

/**
 * 点列表底部: 加载玩过的游戏的下一页.
 */
public class FooterLoadListener implements View.OnClickListener {

	final UserHomeActivity activity;

	public FooterLoadListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserHomeActivity.getFooter(activity).showLoading();
		UserHomeActivity.loadPage(activity, UserHomeActivity.getPageNo(activity));
	}
}
