/*
 * Positive button handler that reads the checked radio id at click time and passes its value, 1, 2
 * or 0, to the dialog's OnSexSelectedListener.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.DialogInterface;

class SexConfirmClickListener implements DialogInterface.OnClickListener {

	final SexChooseDialog dialog;

	SexConfirmClickListener(SexChooseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialog.listener.onSexSelected(dialog.sexToValue(dialog.sexGroup.getCheckedRadioButtonId()));
	}
}
