/*
 * Applies a refreshed user-info result to the user's own home page: the user is stored on the
 * activity, then bound to its views.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;

/**
 * 自己的主页每次回到前台时刷新的用户信息.
 */
public class SelfInfoCallback extends UserInfoParser {

	final UserHomeActivity activity;

	public SelfInfoCallback(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj) {
		UserInfoResult result = (UserInfoResult) obj;
		// A nonzero code or a null user changes nothing, keeping what is shown.
		if (result.code == 0 && result.user != null) {
			UserHomeActivity.setUser(activity, result.user);
			UserHomeActivity.bindUser(activity, result.user);
		}
	}

	/**
	 * 刷新失败时保留已显示的信息.
	 */
	@Override
	public void onFailed(RequestError error) {
		Logger.log("talvek", "self info: " + error.getLocalizedMessage());
	}
}
