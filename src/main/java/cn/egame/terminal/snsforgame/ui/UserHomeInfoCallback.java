/*
 * Applies a fetched user to someone's home page: on code 0 with a user it stores the user, binds
 * it to the views, then refreshes the friend buttons; other results change nothing and request
 * failures are only logged.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;

/**
 * 个人主页的用户信息: 显示, 并按是否好友切换加好友/删好友按钮.
 */
public class UserHomeInfoCallback extends UserInfoParser {

	final UserHomeActivity activity;

	public UserHomeInfoCallback(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj) {
		UserInfoResult result = (UserInfoResult) obj;
		if (result.code == 0 && result.user != null) {
			UserHomeActivity.setUser(activity, result.user);
			UserHomeActivity.bindUser(activity, result.user);
			UserHomeActivity.updateFriendButtons(activity);
		}
	}

	@Override
	public void onFailed(RequestError error) {
		Logger.log("talvek", "user info: " + error.getLocalizedMessage());
	}
}
