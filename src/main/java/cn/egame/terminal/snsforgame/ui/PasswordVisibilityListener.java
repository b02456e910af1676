/*
 * Forwards each change of the register screen's show-password box to
 * RegisterActivity.togglePasswordVisibility. The password input is looked up again on every call,
 * so the toggle acts on the field the activity holds at that moment.
 */
package cn.egame.terminal.snsforgame.ui;

import android.widget.CompoundButton;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * Checked shows the register password in clear text, unchecked masks it.
 */
public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	public PasswordVisibilityListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		RegisterActivity.togglePasswordVisibility(activity, RegisterActivity.getPasswordInput(activity), isChecked);
	}
}
