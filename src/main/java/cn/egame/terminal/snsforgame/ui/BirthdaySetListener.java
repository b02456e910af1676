/*
 * Formats the date picked in the dialog as a zero-padded string and submits it as the birthday
 * field through UserInfoActivity.updateProfile.
 */
package cn.egame.terminal.snsforgame.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.egame.terminal.snsforgame.internal.activity.UserInfoActivity;

/**
 * 生日选定: 以 "yyyy-MM-dd" 提交, 例如 1990 年 5 月 1 日为 "1990-05-01".
 */
public class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {

	final UserInfoActivity activity;

	public BirthdaySetListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear 从 0 开始
		activity.updateProfile("birthday", String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}
}
