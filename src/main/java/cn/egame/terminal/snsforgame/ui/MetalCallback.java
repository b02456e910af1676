/*
 * Parses the medal-list reply and fills the sections of the user's game card.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.UserGameInfoActivity;

/**
 * 勋章列表 (类型 30): 至少 3 项时显示前三名皇冠, 至少 8 项时显示其他勋章.
 */
public class MetalCallback extends ApiResponseParser {

	final UserGameInfoActivity activity;

	public MetalCallback(UserGameInfoActivity activity, int type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj) {
		ApiResult result = (ApiResult) obj;
		// Any non-zero code shows the reload prompt and skips both sections.
		if (result.code != 0) {
			UserGameInfoActivity.getLoadingView(activity).showReload();
			return;
		}
		// The two checks are independent: 5 items show only the crowns, while 8 or more show both
		// the crowns and the other medals.
		if (result.items.size() >= 3) {
			UserGameInfoActivity.showTopThree(activity, result.items);
		}
		if (result.items.size() >= 8) {
			UserGameInfoActivity.showOtherMetals(activity, result.items);
		}
	}
}
