package cn.egame.terminal.snsforgame.ui;

import android.app.ProgressDialog;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * Password registration done: the form slides out for the completed step; an error is shown as a
 * toast.
 */
public class PasswordRegisterCallback implements ResultCallback {

	final RegisterActivity activity;
	private final ProgressDialog dialog;

	public PasswordRegisterCallback(RegisterActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int code) {
		dialog.dismiss();
		RegisterActivity.slideOutView(activity, RegisterActivity.getDoingView(activity));
	}

	@Override
	public void onError(int code, String msg) {
		dialog.dismiss();
		ToastUtils.show(msg);
	}
}
