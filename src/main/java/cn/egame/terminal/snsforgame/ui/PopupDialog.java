/*
 * Dialog subclass that adds no behavior of its own; DialogBuilder creates it with the popup_dialog
 * theme.
 */
package cn.egame.terminal.snsforgame.ui;

import android.app.Dialog;
import android.content.Context;

public class PopupDialog extends Dialog {

	public PopupDialog(Context context) {
		super(context);
	}

	public PopupDialog(Context context, int theme) {
		super(context, theme);
	}

}
