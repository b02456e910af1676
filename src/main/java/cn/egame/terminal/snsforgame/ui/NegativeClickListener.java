/*
 * Negative button handler: calls the builder's negativeListener, read at click time, with
 * BUTTON_NEGATIVE, then dismisses the dialog.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

	final DialogBuilder builder;
	private final PopupDialog siDialog;

	NegativeClickListener(DialogBuilder builder, PopupDialog siDialog) {
		this.builder = builder;
		this.siDialog = siDialog;
	}

	@Override
	public void onClick(View v) {
		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(siDialog, DialogInterface.BUTTON_NEGATIVE);
		}
		// The isShowing check skips dismissing when the listener has already closed the dialog.
		if (siDialog.isShowing()) siDialog.dismiss();
	}

}
