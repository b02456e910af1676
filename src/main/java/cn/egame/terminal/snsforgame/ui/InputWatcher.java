/*
 * Watches the chat input and scrolls to the newest message after each edit that leaves text in the
 * field.
 */
package cn.egame.terminal.snsforgame.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cn.egame.terminal.snsforgame.internal.activity.MsgDetailActivity;

/**
 * While the user types, the chat stays scrolled to its newest message.
 */
public class InputWatcher implements TextWatcher {

	final MsgDetailActivity activity;

	public InputWatcher(MsgDetailActivity activity, Object unused) {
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
		// Clearing the field does not scroll; only edits that leave at least one character do.
		if (s.length() > 0) {
			MsgDetailActivity.scrollToBottom(activity);
		}
	}
}
