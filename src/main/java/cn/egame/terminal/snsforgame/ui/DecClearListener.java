/*
 * Resets DialogHelper.selectedItem to an empty string when the Dec chooser's negative button is
 * clicked.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.DialogInterface;

class DecClearListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.selectedItem = "";
    }
}
