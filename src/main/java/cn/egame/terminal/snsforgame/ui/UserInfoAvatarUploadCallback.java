/*
 * Receives the new avatar's URL as a plain Object, stores it on the profile activity and then
 * shows it in the head icon through the shared image loader with the small avatar options.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.UserInfoActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 资料页头像上传完成: 记下并显示新头像.
 */
public class UserInfoAvatarUploadCallback extends AvatarTask {

	final UserInfoActivity activity;

	public UserInfoAvatarUploadCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object avatarUrl) {
		UserInfoActivity.setAvatarPath(activity, (String) avatarUrl);
		ImageLoader.getInstance().displayImage((String) avatarUrl, UserInfoActivity.getHeadIconView(activity),
				ImageOptions.avatarSmallOptions);
	}
}
