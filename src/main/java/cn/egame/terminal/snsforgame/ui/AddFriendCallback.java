package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;

/**
 * 加好友请求的回复 (类型 36, 只有 code). 按钮已显示 "请求已发送"; 失败时重新启用按钮.
 */
public class AddFriendCallback extends ApiResponseParser {

	final UserHomeActivity activity;

	public AddFriendCallback(UserHomeActivity activity) {
		super(36);
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj) {
		if (((ApiResult) obj).code != 0) {
			UserHomeActivity.getAddFriendBtn(activity).setEnabled(true);
			ToastUtils.show(R.string.server_error);
		}
	}
}
