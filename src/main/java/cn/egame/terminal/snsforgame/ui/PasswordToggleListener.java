/*
 * Connects the login screen's show-password box to LoginActivity.setPasswordVisible. The checked
 * state is passed straight through, so the field follows the box on every change.
 */
package cn.egame.terminal.snsforgame.ui;

import android.widget.CompoundButton;

import cn.egame.terminal.snsforgame.internal.activity.LoginActivity;

/**
 * Checked shows the password in clear text, unchecked masks it.
 */
public class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity activity;

	public PasswordToggleListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LoginActivity.setPasswordVisible(activity, isChecked);
	}
}
