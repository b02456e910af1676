/*
 * Dialog button listener that ignores both the dialog and which, and calls
 * AppConfig.dismissDialog.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppConfig.dismissDialog();
	}

}
