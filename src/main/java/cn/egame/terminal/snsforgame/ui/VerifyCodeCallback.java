package cn.egame.terminal.snsforgame.ui;

import android.app.ProgressDialog;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * Code accepted: on to setting the password; an error is shown as a toast.
 */
public class VerifyCodeCallback implements ResultCallback {

	final RegisterActivity activity;
	private final ProgressDialog dialog;

	public VerifyCodeCallback(RegisterActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int code) {
		dialog.dismiss();
		RegisterActivity.showSetPasswordStep(activity);
	}

	@Override
	public void onError(int code, String msg) {
		dialog.dismiss();
		ToastUtils.show(msg);
	}
}
