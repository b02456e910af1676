/*
 * Date picker dialog that passes only positive-button clicks on to DatePickerDialog's handling,
 * and can take a negative button labelled with the app's cancel string.
 */
package cn.egame.terminal.snsforgame.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.egame.terminal.snsforgame.R;

/**
 * A {@link android.app.DatePickerDialog} with attached cancel button.
 *
 */
public class DatePickerWithCancel extends DatePickerDialog {

    private Context context;

    public DatePickerWithCancel(Context context,
                                OnDateSetListener callBack, int year, int monthOfYear,
                                int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any which other than BUTTON_POSITIVE is dropped here, so it never reaches the
        // superclass's click logic.
        if (which == BUTTON_POSITIVE) {
            super.onClick(dialog, which);
        }
    }

    @Override
    public void onStop() {
        // intentionally does not call super
    }

    /**
     * Uses the context kept by the constructor to load the label; the given listener receives the
     * negative button's clicks.
     */
    public void setCancelButton(OnClickListener listener) {
        setButton(
                BUTTON_NEGATIVE,
                context.getString(R.string.cancel),
                listener);
    }

}
