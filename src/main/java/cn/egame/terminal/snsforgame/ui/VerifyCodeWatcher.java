/*
 * Keeps the verify button's enabled state in step with the code field after each edit, judged on
 * the trimmed text, so input of only spaces leaves the button disabled.
 */
package cn.egame.terminal.snsforgame.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * The code can be submitted only once something is typed.
 */
public class VerifyCodeWatcher implements TextWatcher {

	final RegisterActivity activity;

	public VerifyCodeWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		RegisterActivity.getVerifyGoButton(activity).setEnabled(s.toString().trim().length() > 0);
	}
}
