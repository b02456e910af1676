package cn.egame.terminal.snsforgame.ui;

import android.app.Dialog;
import android.content.SharedPreferences;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.sdk.model.CityItem;

/**
 * 应用配置: 所选城市、玩家筛选条件、欢迎框是否显示过 (保存在 SharedPreferences), 以及服务器给出的游戏信息.
 */
public class AppConfig {

	private static final String PREFS = "egame_sns_config";

	private static String gameName;
	private static String downloadUrl;
	private static String iconUrl;

	/** 正在显示的网络提示框. */
	private static Dialog dialog;

	private static SharedPreferences prefs() {
		return EgameSnsApp.getApp().getSharedPreferences(PREFS, 0);
	}

	public static boolean isCitySelected() {
		return prefs().getInt("city_id", 0) != 0;
	}

	public static boolean hasSavedCity() {
		return isCitySelected();
	}

	public static void saveCity(int cityId, String cityName, int provinceId, String provinceName) {
		prefs().edit().putInt("city_id", cityId).putString("city_name", cityName)
				.putInt("province_id", provinceId).putString("province_name", provinceName)
				.commit();
	}

	/**
	 * @return 所选城市; 没有选择时 id 为 0
	 */
	public static CityItem getCity() {
		SharedPreferences sp = prefs();
		return new CityItem(sp.getInt("city_id", 0), sp.getInt("province_id", 0),
				sp.getString("city_name", ""), sp.getString("province_name", ""));
	}

	public static CityItem getCurrentCity() {
		return getCity();
	}

	public static CityItem getSavedCity() {
		return getCity();
	}

	/**
	 * @return 玩家列表的性别筛选, 0 不限
	 */
	public static int getSavedSex() {
		return prefs().getInt("players_sex", 0);
	}

	public static void setSavedSex(int sex) {
		prefs().edit().putInt("players_sex", sex).commit();
	}

	/**
	 * @return 玩家列表的范围, 1 全部, 2 同城
	 */
	public static int getSavedScope() {
		return prefs().getInt("players_scope", 1);
	}

	public static void setSavedScope(int scope) {
		prefs().edit().putInt("players_scope", scope).commit();
	}

	public static boolean isWelcomeDialogShown() {
		return prefs().getBoolean("welcome_shown", false);
	}

	public static void setWelcomeDialogShown(boolean shown) {
		prefs().edit().putBoolean("welcome_shown", shown).commit();
	}

	/**
	 * 打开个人主页是否要求账号登录.
	 */
	public static boolean isAccountCheckEnabled() {
		return false;
	}

	public static void onAccessDenied() {
		ToastUtils.show(R.string.egame_login_required);
	}

	/**
	 * 没有网络提示框在显示时为 true.
	 */
	public static boolean isNetworkDialogEnabled() {
		return dialog == null || !dialog.isShowing();
	}

	static void showDialog(Dialog networkDialog) {
		dialog = networkDialog;
		dialog.show();
	}

	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	public static String getAppName() {
		EgameSnsApp app = EgameSnsApp.getApp();
		return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
	}

	public static String getGameName() {
		return gameName;
	}

	public static void setGameName(String name) {
		gameName = name;
	}

	public static String getDownloadUrl() {
		return downloadUrl;
	}

	public static void setDownloadUrl(String url) {
		downloadUrl = url;
	}

	public static String getGameIconUrl() {
		return iconUrl;
	}

	public static void setIconUrl(String url) {
		iconUrl = url;
	}
}
