/*
 * Finishes a home-screen avatar upload. The uploaded URL passed to onResult is ignored, and the
 * user's own info is loaded again, which brings the new avatar in.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;

/**
 * 主页头像上传完成: 重新读取自己的信息, 新头像随之显示.
 */
public class AvatarUploadCallback extends AvatarTask {

	final UserHomeActivity activity;

	public AvatarUploadCallback(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object avatarUrl) {
		UserHomeActivity.loadSelfInfo(activity);
	}
}
