/*
 * Positive button handler: calls the builder's positiveListener, read at click time, with
 * BUTTON_POSITIVE. It then dismisses the dialog only if it is still showing, which covers a
 * listener that already closed it.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {

	final DialogBuilder builder;
	private final PopupDialog dialog;

	PositiveClickListener(DialogBuilder builder, PopupDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (builder.positiveListener != null) {
			builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		if (dialog.isShowing()) dialog.dismiss();
	}

}
