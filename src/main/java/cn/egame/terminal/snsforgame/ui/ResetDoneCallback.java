package cn.egame.terminal.snsforgame.ui;

import android.app.ProgressDialog;
import android.os.Message;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.ForgotPasswordActivity;

/**
 * Password reset and logged in: the rank lists reload (target 4, what 10000) and the screen
 * closes; an error is shown as a toast.
 */
public class ResetDoneCallback implements ResultCallback {

	final ForgotPasswordActivity activity;
	private final ProgressDialog dialog;

	public ResetDoneCallback(ForgotPasswordActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int code) {
		dialog.dismiss();
		ToastUtils.show(R.string.forgot_success);
		Message msg = new Message();
		msg.what = 10000;
		MessageCenter.send(4, msg);
		activity.finish();
	}

	@Override
	public void onError(int code, String msg) {
		dialog.dismiss();
		ToastUtils.show(msg);
	}
}
