package cn.egame.terminal.snsforgame.sdk.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.LoginActivity;
import cn.egame.terminal.snsforgame.ui.AccountUtils2;
import cn.egame.terminal.snsforgame.ui.DialogBuilder;

/**
 * 进入需要用户的界面前的检查.
 */
public class AccountUtils {

	/**
	 * 有游戏用户 (设备已登录) 或已账号登录时为 true; 否则提示登录并返回 false.
	 */
	public static boolean isAllowedToEnter(Context context) {
		if (isAllowedToEnterNoDialog(context)) {
			return true;
		}
		showLoginDialog(context);
		return false;
	}

	/**
	 * 要求账号登录: 已登录时为 true, 否则提示登录并返回 false.
	 */
	public static boolean isAllowedToEnter(Context context, Intent intent) {
		if (AccountUtils2.isLoggedIn(context)) {
			return true;
		}
		showLoginDialog(context);
		return false;
	}

	public static boolean isAllowedToEnterNoDialog(Context context) {
		return AccountUtils2.isLoggedIn(context) || AccountUtils2.getUserId(context) != -1;
	}

	private static void showLoginDialog(final Context context) {
		new DialogBuilder(context).setTitle(context.getString(R.string.egame_login_required))
				.setPositiveText(context.getString(R.string.login_titlebar_text))
				.setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(context, LoginActivity.class));
					}
				}).create().show();
	}
}
