/*
 * Handles the first-login dialog's positive button by starting RegisterActivity and then reporting
 * event 21001.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

class RegisterClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    RegisterClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // open the register activity
        Intent intent = new Intent(context, RegisterActivity.class);
        // Unlike shareGame, no NEW_TASK flag is added, so this relies on the stored context being
        // an Activity.
        context.startActivity(intent);
        EventReporter.onEvent(context, 21001);
    }
}
