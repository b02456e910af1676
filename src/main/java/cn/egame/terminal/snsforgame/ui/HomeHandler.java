/*
 * Reacts to messages posted to the home screen; any what value other than 1 and 10000 passes
 * through the switch untouched.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;

/**
 * 个人主页的消息: 1 未读消息数 (arg1), 有则显示新消息标记; 10000 重新加载玩过的游戏和用户信息,
 * 其他消息忽略.
 */
public class HomeHandler extends Handler {

	final UserHomeActivity activity;

	public HomeHandler(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			UserHomeActivity.getMyInfoBtn(activity).setVisibility(msg.arg1 > 0 ? View.VISIBLE : View.GONE);
			break;
		case 10000:
			// Both reloads run for 10000: the played-games list first, then the user info.
			UserHomeActivity.reload(activity);
			UserHomeActivity.loadUserInfo(activity);
			break;
		}
	}
}
