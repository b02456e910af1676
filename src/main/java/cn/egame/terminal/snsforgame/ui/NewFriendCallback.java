/*
 * Sends both kinds of new-friend reply to NewFriendActivity, choosing the parse type from whether
 * a request item was given.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.NewFriendActivity;
import cn.egame.terminal.snsforgame.sdk.model.NewFriendItem;

/**
 * 新的朋友页的请求: item 为 null 时是请求列表 (类型 35), 否则是对这条请求的接受或忽略 (类型 36, 只有 code).
 */
public class NewFriendCallback extends ApiResponseParser {

	final NewFriendActivity activity;
	private final NewFriendItem item;
	private final boolean agree;

	public NewFriendCallback(NewFriendActivity activity, NewFriendItem item, boolean agree) {
		super(item == null ? 35 : 36);
		this.activity = activity;
		this.item = item;
		this.agree = agree;
	}

	@Override
	public void onResult(Object obj) {
		// agree only matters when an item is set; for the list request it is carried along but
		// never read.
		if (item == null) {
			NewFriendActivity.showRequests(activity, (ApiResult) obj);
		} else {
			NewFriendActivity.onConfirmed(activity, item, agree, (ApiResult) obj);
		}
	}
}
