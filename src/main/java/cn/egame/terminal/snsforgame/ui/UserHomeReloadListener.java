/*
 * Each retry click starts both loads again, the page reload before the user-info request, whatever
 * state the page is in.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;

/**
 * 个人主页加载失败后重试: 重新加载第一页和用户信息.
 */
public class UserHomeReloadListener implements View.OnClickListener {

	final UserHomeActivity activity;

	public UserHomeReloadListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserHomeActivity.reload(activity);
		UserHomeActivity.loadUserInfo(activity);
	}
}
