/*
 * Click handler that puts the account id given at construction on the clipboard, then dismisses
 * the popup it was built with.
 */
package cn.egame.terminal.snsforgame.ui;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;

class CopyClickListener implements View.OnClickListener {

	private final ClipboardManager clipboard;
	private final String text;
	private final PopupWindow popup;

	CopyClickListener(ClipboardManager clipboard, String accountId,
			PopupWindow popup) {
		this.clipboard = clipboard;
		this.text = accountId;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		clipboard.setText(text);
		popup.dismiss();
	}

}
