/*
 * Starts the city picker from the context given at construction, ignoring which button was
 * pressed; the class is package-private, so only code in this package can attach it.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.egame.terminal.snsforgame.internal.activity.SelectCityActivity;

/**
 * 欢迎框的 "选择所在地": 打开选择城市界面, 选好后进入排行榜.
 */
class WelcomeSelectListener implements DialogInterface.OnClickListener {

	private final Context context;

	WelcomeSelectListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(context, SelectCityActivity.class));
	}
}
