package cn.egame.terminal.snsforgame.ui;

import android.widget.CompoundButton;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * Registration can be submitted only while the agreement is accepted.
 */
public class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	public AgreementCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		RegisterActivity.getOkButton(activity).setEnabled(isChecked);
	}
}
