/*
 * Sends the delete-friend request for the uid of the open home screen when the dialog is
 * confirmed, and gets the parsed reply back in its own onResult as an ApiResponseParser.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.DialogInterface;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;

/**
 * 确认删除好友: 提交删除 (回复类型 36, 只有 code), 成功后重新读取用户信息, 按钮随之变为加好友.
 */
public class DeleteFriendConfirmListener extends ApiResponseParser implements DialogInterface.OnClickListener {

	final UserHomeActivity activity;

	public DeleteFriendConfirmListener(UserHomeActivity activity) {
		super(36);
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RequestManager.getInstance().request(SnsUrls.deleteFriendUrl(UserHomeActivity.getUid(activity)), this);
	}

	@Override
	public void onResult(Object obj) {
		// Only code 0 counts as deleted; any other code leaves the screen as it was and shows a
		// toast.
		if (((ApiResult) obj).code == 0) {
			UserHomeActivity.loadUserInfo(activity);
		} else {
			ToastUtils.show(R.string.server_error);
		}
	}
}
