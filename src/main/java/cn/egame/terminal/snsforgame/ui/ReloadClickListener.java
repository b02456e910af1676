/*
 * Any click on the view it is set on calls UserInfoActivity.reloadUserInfo for the given activity;
 * the clicked view itself is ignored.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.internal.activity.UserInfoActivity;

/**
 * 资料加载失败后重试.
 */
public class ReloadClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	public ReloadClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserInfoActivity.reloadUserInfo(activity);
	}
}
