package cn.egame.terminal.snsforgame.ui;

import android.app.ProgressDialog;
import android.os.Message;

import cn.egame.terminal.snsforgame.internal.activity.LoginActivity;

/**
 * Logged in: the rank lists reload (target 4, what 10000) and the login screen closes; an error
 * is shown as a toast and the screen stays.
 */
public class LoginCallback implements ResultCallback {

	final LoginActivity activity;
	private final ProgressDialog dialog;

	public LoginCallback(LoginActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int code) {
		dialog.dismiss();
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
