/*
 * Passes the shared DialogHelper.selectedItem to the callback when the confirm button is clicked;
 * the value may be null, an empty string or the chosen row's text.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.DialogInterface;

class DecConfirmListener implements DialogInterface.OnClickListener {
    private final DecSelectCallback callback;

    DecConfirmListener(DecSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onConfirm(DialogHelper.selectedItem);
    }
}
