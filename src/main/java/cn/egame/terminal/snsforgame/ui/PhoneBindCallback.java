/*
 * Handles the reloaded user info behind the account row.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Intent;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;
import cn.egame.terminal.snsforgame.internal.activity.UserInfoActivity;

/**
 * 点账号行: 重新读取用户信息. 已有手机号时只刷新显示; 没有时打开手机注册 (绑定手机号) 页.
 */
public class PhoneBindCallback extends UserInfoParser {

	final UserInfoActivity activity;

	public PhoneBindCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj) {
		UserInfoResult result = (UserInfoResult) obj;
		// A non-zero code, a missing user or a request failure all end in the same server-error
		// toast.
		if (result.code != 0 || result.user == null) {
			ToastUtils.show(R.string.server_error);
		} else if (result.user.getPhone() != null) {
			UserInfoActivity.setUserItem(activity, result.user);
			UserInfoActivity.showUserItem(activity, result.user);
		} else {
			Intent intent = new Intent(activity, RegisterActivity.class);
			// register_method set to true asks RegisterActivity for the phone flow; its outcome
			// comes back under UPDATE_PHONE.
			intent.putExtra("register_method", true);
			activity.startActivityForResult(intent, UserInfoActivity.UPDATE_PHONE);
		}
	}

	@Override
	public void onFailed(RequestError error) {
		ToastUtils.show(R.string.server_error);
	}
}
