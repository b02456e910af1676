/*
 * Submits one profile field through BaseRequest, built from paramKey and paramValue, and keeps key
 * and value for display. A response code of 0 shows them on the profile screen; a nonzero code and
 * a failed request both show the same server-error toast.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.UserInfoActivity;

/**
 * 提交一项资料 (key=value); 服务器接受后在资料页显示.
 */
public class ProfileUpdateRequest extends BaseRequest {

	final UserInfoActivity activity;
	private final String key;
	private final String value;

	public ProfileUpdateRequest(UserInfoActivity activity, String paramKey, String paramValue, String key,
			String value) {
		super(paramKey, paramValue);
		this.activity = activity;
		this.key = key;
		this.value = value;
	}

	@Override
	public void onSuccess(Object code) {
		if (((Integer) code).intValue() == 0) {
			UserInfoActivity.triggerShowProfile(activity, key, value);
		} else {
			ToastUtils.show(R.string.server_error);
		}
	}

	@Override
	public void onFailed(RequestError error) {
		ToastUtils.show(R.string.server_error);
	}
}
