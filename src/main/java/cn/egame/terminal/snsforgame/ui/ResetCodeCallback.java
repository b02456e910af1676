package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.ForgotPasswordActivity;

/**
 * Code for the password reset sent: says where; an error (e.g. the phone is not registered) is
 * shown as a toast.
 */
public class ResetCodeCallback implements ResultCallback {

	final ForgotPasswordActivity activity;

	public ResetCodeCallback(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code) {
		ToastUtils.show(ForgotPasswordActivity.getCodeSentText(activity));
	}

	@Override
	public void onError(int code, String msg) {
		ToastUtils.show(msg);
	}
}
