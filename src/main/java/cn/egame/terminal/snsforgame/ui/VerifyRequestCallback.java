package cn.egame.terminal.snsforgame.ui;

import android.app.ProgressDialog;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * Code requested for the phone: on to the verify step with the resend countdown, listening for
 * the SMS; an error is shown as a toast.
 */
public class VerifyRequestCallback implements ResultCallback {

	final RegisterActivity activity;
	private final ProgressDialog dialog;

	public VerifyRequestCallback(RegisterActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int code) {
		dialog.dismiss();
		RegisterActivity.showVerifyStep(activity);
		RegisterActivity.startCountdown(activity);
		RegisterActivity.fetchSmsSession(activity);
	}

	@Override
	public void onError(int code, String msg) {
		dialog.dismiss();
		ToastUtils.show(msg);
	}
}
