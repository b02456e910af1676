package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 账号信息的本地存储 (SharedPreferences): 用户 id, 昵称, token, 手机号, 登录状态.
 */
public class AccountUtils2 {

	private static final String PREFS = "egame_sns_account";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getStoredUserId(Context context) {
		return prefs(context).getString("user_id", "");
	}

	public static void saveUserId(Context context, String userId) {
		prefs(context).edit().putString("user_id", userId).commit();
	}

	/**
	 * @return 没有用户时为 -1
	 */
	public static int getUserId(Context context) {
		try {
			return Integer.parseInt(getStoredUserId(context));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static String getNickName(Context context) {
		return prefs(context).getString("nickname", "");
	}

	public static void saveNickName(Context context, String nickName) {
		prefs(context).edit().putString("nickname", nickName).commit();
	}

	/**
	 * 设备 id; 读不到 (无权限或无电话功能) 时用本机生成并保存的 id, 所以不为空.
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			Logger.debug("SNS_SDK", "No device id: " + e.getLocalizedMessage());
		}
		if (TextUtils.isEmpty(imei)) {
			imei = prefs(context).getString("device_key", "");
			if (TextUtils.isEmpty(imei)) {
				imei = UUID.randomUUID().toString().replace("-", "");
				prefs(context).edit().putString("device_key", imei).commit();
			}
		}
		return imei;
	}

	/**
	 * @return 读不到时为 ""
	 */
	public static String getImsi(Context context) {
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			Logger.debug("SNS_SDK", "No imsi: " + e.getLocalizedMessage());
		}
		return imsi == null ? "" : imsi;
	}

	public static String getAccessToken(Context context) {
		return prefs(context).getString("access_token", "");
	}

	public static String getToken(Context context) {
		return getAccessToken(context);
	}

	public static String getPhone(Context context) {
		return prefs(context).getString("phone", "");
	}

	public static void savePhoneNumber(Context context, String phone) {
		prefs(context).edit().putString("phone", phone).commit();
	}

	public static void saveStatus(Context context, int status) {
		prefs(context).edit().putInt("status", status).commit();
	}

	/**
	 * 最近一次登录的账号 (用户名).
	 */
	public static String getLastUsername(Context context) {
		return prefs(context).getString("account", "");
	}

	public static void saveAccount(Context context, String account) {
		prefs(context).edit().putString("account", account).commit();
	}

	/**
	 * 记入登录过的账号, 最近的在前, 逗号分隔.
	 */
	public static void addAccountHistory(Context context, String account) {
		if (TextUtils.isEmpty(account)) {
			return;
		}
		StringBuilder sb = new StringBuilder(account);
		for (String old : prefs(context).getString("account_history", "").split(",")) {
			if (!TextUtils.isEmpty(old) && !old.equals(account)) {
				sb.append(',').append(old);
			}
		}
		prefs(context).edit().putString("account_history", sb.toString()).commit();
	}

	public static boolean isAccountSaved(Context context) {
		return !TextUtils.isEmpty(getLastUsername(context));
	}

	/**
	 * 设置过账号: 保存了账号, 或绑定了手机.
	 */
	public static boolean hasSetAccount(Context context) {
		return isAccountSaved(context) || !TextUtils.isEmpty(getPhone(context));
	}

	/**
	 * @param loginType
	 *            登录方式, 如 2: 重置密码后登录
	 */
	public static void saveLoginType(Context context, int loginType) {
		prefs(context).edit().putInt("login_type", loginType).commit();
	}

	public static boolean isLoggedIn(Context context) {
		return prefs(context).getBoolean("logged_in", false);
	}

	public static void setLoggedIn(Context context, boolean loggedIn) {
		prefs(context).edit().putBoolean("logged_in", loggedIn).commit();
	}

	/**
	 * 还没有游戏用户 (设备登录未成功) 也没有账号登录时为 true.
	 */
	public static boolean needsAccountCheck(Context context) {
		return getUserId(context) == -1 && !isLoggedIn(context);
	}

	/**
	 * 请求所需的用户参数不全 (还没有用户 id).
	 */
	public static boolean isParamsMissing(Context context) {
		return getUserId(context) == -1;
	}

	/**
	 * 保存账号登录的结果; id 为 -1 时保留原有用户 id.
	 */
	public static void saveUserData(Context context, UserData data) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (data.userId != -1) {
			editor.putString("user_id", String.valueOf(data.userId));
		}
		editor.putString("nickname", data.nickName);
		editor.putString("access_token", data.accessToken);
		editor.putString("phone", data.phone);
		editor.commit();
	}

	/**
	 * 当前账号.
	 */
	public static UserData getAccount(Context context) {
		UserData data = new UserData();
		data.userId = getUserId(context);
		data.nickName = getNickName(context);
		data.accessToken = getAccessToken(context);
		data.phone = getPhone(context);
		return data;
	}
}
