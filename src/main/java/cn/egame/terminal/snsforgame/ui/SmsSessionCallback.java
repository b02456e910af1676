package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * A verification code read from an incoming SMS fills the code field.
 */
public class SmsSessionCallback {

	final RegisterActivity activity;

	public SmsSessionCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	public void onCodeReceived(String code) {
		RegisterActivity.getVerifyCodeInput(activity).setText(code);
	}
}
