/*
 * Reports event 21002 through EventReporter when the first-login dialog's negative button is
 * clicked; the context is kept only for that report.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.content.DialogInterface;

class LoginSkipListener implements DialogInterface.OnClickListener {
    private final Context context;

    LoginSkipListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventReporter.onEvent(context,21002);
    }
}
