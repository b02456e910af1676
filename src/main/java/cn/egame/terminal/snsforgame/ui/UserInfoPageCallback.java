/*
 * Stores the user on the activity before showing it; a null user is treated like a nonzero code,
 * and a failed request also ends in the reload prompt, so every outcome leaves the loading state.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.UserInfoActivity;

/**
 * 资料页的用户信息: 成功时隐藏加载层并填入各行, 否则显示重试.
 */
public class UserInfoPageCallback extends UserInfoParser {

	final UserInfoActivity activity;

	public UserInfoPageCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj) {
		UserInfoResult result = (UserInfoResult) obj;
		if (result.code == 0 && result.user != null) {
			UserInfoActivity.getLoadingView(activity).hide();
			UserInfoActivity.setUserItem(activity, result.user);
			UserInfoActivity.showUserItem(activity, result.user);
		} else {
			UserInfoActivity.getLoadingView(activity).showReload();
		}
	}

	@Override
	public void onFailed(RequestError error) {
		UserInfoActivity.getLoadingView(activity).showReload();
	}
}
