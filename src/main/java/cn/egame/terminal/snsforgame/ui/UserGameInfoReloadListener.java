/*
 * Retry click for the score card: the loading state is shown before reloadAll starts the requests
 * again, so the reload prompt is replaced at once.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.internal.activity.UserGameInfoActivity;

/**
 * 成绩卡加载失败后重试: 显示加载中, 重新请求用户信息、成绩卡和勋章.
 */
public class UserGameInfoReloadListener implements View.OnClickListener {

	final UserGameInfoActivity activity;

	public UserGameInfoReloadListener(UserGameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserGameInfoActivity.getLoadingView(activity).showLoading();
		UserGameInfoActivity.reloadAll(activity);
	}
}
