package cn.egame.terminal.snsforgame.ui;

import android.widget.CompoundButton;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * Checked shows the new password of the phone step in clear text, unchecked masks it.
 */
public class SetPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	public SetPasswordVisibilityListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		RegisterActivity.togglePasswordVisibility(activity, RegisterActivity.getSetPasswordInput(activity), isChecked);
	}
}
