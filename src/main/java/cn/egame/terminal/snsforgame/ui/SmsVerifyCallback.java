package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * A resent code: listens for its SMS; an error is shown as a toast.
 */
public class SmsVerifyCallback implements ResultCallback {

	final RegisterActivity activity;

	public SmsVerifyCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code) {
		RegisterActivity.fetchSmsSession(activity);
	}

	@Override
	public void onError(int code, String msg) {
		ToastUtils.show(msg);
	}
}
