package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.egame.terminal.snsforgame.EgameSnsApp;

/**
 * How RegisterActivity registers: by password for the guest player this device already has (the
 * guest's nickname becomes the account name), by phone when there is no guest yet or the device
 * has a SIM to receive the code.
 */
public class AccountHelper {

	/**
	 * Without a guest nickname there is no account to set a password for, so phone is the way.
	 */
	public static boolean isPhoneRegisterPreferred(Context context) {
		return TextUtils.isEmpty(getRegisterParam(context));
	}

	public static boolean isPhoneRegisterAvailable(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * Groups an 11-digit mobile number 3-4-4 for display, e.g. "138 0013 8000"; anything else is
	 * returned as given.
	 */
	public static String formatPhoneNumber(String phone) {
		if (phone == null || phone.length() != 11) {
			return phone;
		}
		return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
	}

	/**
	 * The account name a password registration saves: the guest's nickname.
	 */
	public static String getRegisterParam(Context context) {
		return EgameSnsApp.getNickName();
	}
}
