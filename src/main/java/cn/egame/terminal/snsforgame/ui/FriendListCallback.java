/*
 * Reads the count of new friend requests from the first item of the parsed reply and shows the
 * unread marker only when that count is positive.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.internal.activity.FriendListActivity;

/**
 * 新好友请求数 (类型 34): 有请求时在通讯录标签上显示未读标记.
 */
public class FriendListCallback extends ApiResponseParser {

	final FriendListActivity activity;

	public FriendListCallback(FriendListActivity activity, int type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj) {
		ApiResult result = (ApiResult) obj;
		// An error code or an empty item list hides the marker rather than failing.
		boolean unread = result.code == 0 && result.items.size() > 0
				&& ((Integer) result.items.get(0)).intValue() > 0;
		FriendListActivity.getUnreadIcon(activity).setVisibility(unread ? View.VISIBLE : View.GONE);
	}
}
