package cn.egame.terminal.snsforgame.ui;

import android.app.ProgressDialog;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * Phone registration done (RegisterCallback has saved the account): the set-password step slides
 * out for the completed step; an error is shown as a toast.
 */
public class SetPasswordCallback implements ResultCallback {

	final RegisterActivity activity;
	private final ProgressDialog dialog;

	/**
	 * @param password
	 *            the password just sent; the account is saved by RegisterCallback, so it is not
	 *            kept here
	 */
	public SetPasswordCallback(RegisterActivity activity, String password, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int code) {
		dialog.dismiss();
		RegisterActivity.slideOutView(activity, RegisterActivity.getSetPasswordLayout(activity));
	}

	@Override
	public void onError(int code, String msg) {
		dialog.dismiss();
		ToastUtils.show(msg);
	}
}
