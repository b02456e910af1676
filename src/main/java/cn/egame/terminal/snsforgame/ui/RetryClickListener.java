/*
 * Dialog button listener that ignores which button was clicked and calls refresh on the given
 * Refreshable.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

	private final Refreshable callback;

	RetryClickListener(Refreshable callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.refresh();
	}

}
