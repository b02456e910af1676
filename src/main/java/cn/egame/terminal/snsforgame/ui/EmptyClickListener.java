/*
 * Dialog button listener whose onClick does nothing with the dialog or the button clicked.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.DialogInterface;

public class EmptyClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
