/*
 * Fixed storage paths and admin display names, resolved once when the class loads: the external
 * storage root, an egame folder under it and the app's internal files directory.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Environment;

import cn.egame.terminal.snsforgame.EgameSnsApp;

public class StorageConfig {
	public static final String externalDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static final String egameDir = externalDir + "/egame/";
	public static final String filesDir = "" + EgameSnsApp.getApp().getFilesDir();
	public static final String[] adminNames = { "管理员", "客服", "10000", "客户服务" };
}
