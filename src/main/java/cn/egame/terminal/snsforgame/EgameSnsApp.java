/*
 * Application subclass that keeps its own instance for static access and holds the game
 * credentials, the user id and the host settings. On creation it fills missing credentials from
 * manifest meta-data and stops with a long toast if any are still missing. On debuggable builds it
 * loads an optional host override from a file. It then configures ApiConfig, the request channel,
 * the image loader and a request interceptor. Every static getter goes through getApp, so each one
 * throws NullPointerException if it is called before onCreate has stored the instance.
 */
package cn.egame.terminal.snsforgame;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.egame.terminal.snsforgame.ui.AccountUtils2;
import cn.egame.terminal.snsforgame.ui.ApiConfig;
import cn.egame.terminal.snsforgame.ui.ChannelHolder;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.RequestInterceptor;
import cn.egame.terminal.snsforgame.ui.SdkConfigBuilder;
import cn.egame.terminal.snsforgame.ui.FileUtils;
import cn.egame.terminal.snsforgame.ui.ToastUtils;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.StorageConfig;
import cn.egame.terminal.snsforgame.ui.ImageOptions;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.ui.RequestParams;

public class EgameSnsApp extends Application {
	// 游戏用户信息
	private boolean debugMode = false;

	/**
	 * -1 means unknown; getSnsUserId fills it lazily from stored account data.
	 */
	private int userId = -1;

	/**
	 * -1 here, or a null or empty secret, marks the credentials as missing in isParamsMissing.
	 */
	private int gameId = -1;
	private int clientId = -1;
	private String clientSecret = null;
	// 是否支持排行榜
	private boolean rankSupported = true;

	// 从配置文件读取的自定义地址
	private String customHost = "";
	public static SparseArray gameDownloadedArray = new SparseArray();
	public static SparseArray gameDownloadingArray = new SparseArray();

	private static EgameSnsApp instance = null;

	/**
	 * 是否显示欢迎界面。 默认不显示
	 * */
	private static boolean showWelCome;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initSdk();
	}
	
	private void initSdk() {
		// On the first call the fields still hold their defaults, so this branch runs on every
		// start.
		if (isParamsMissing()) {
			// 尝试从配置文件中读取参数
			ApplicationInfo appInfo = null;
			Bundle metaData = null;
			try {
			    appInfo = getPackageManager()
			            .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			    metaData = appInfo.metaData;
			} catch (PackageManager.NameNotFoundException e) {
				Logger.log("SNS_SDK", e.getLocalizedMessage());
			}
			// If the lookup failed, metaData stays null and the ids remain -1, so the second check
			// below aborts.
			if (metaData != null) {
			    gameId = metaData.getInt("game_id", -1);
				clientId = metaData.getInt("client_id", -1);
				clientSecret = metaData.getString("client_secret");
				rankSupported = metaData.getBoolean("is_rank_supported", true);
			}
			// The secret itself is never logged; only "***" appears when it is set.
			Logger.log("SNS_SDK", "initParams: gameId=" + gameId + ",clientId="
			        + clientId + ",clientSecret="
			        + (TextUtils.isEmpty(clientSecret) ? "" : "***"));

			// This early return skips the host, channel, image loader and interceptor setup
			// entirely.
			if (isParamsMissing()){
				ToastUtils.showLong(R.string.init_params_error);
				return;
			}
		}
		// The override file is read only on debuggable builds and only while customHost is empty.
		if (TextUtils.isEmpty(customHost)
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			loadCustomHost();
		}
		
		ApiConfig.setHost(getHost().replace("http://", ""));
		ChannelHolder.setChannel(RequestManager.getInstance());
		
		ImageOptions.initImageLoader(false);
		// The request parameters and the debug flag are captured once here. Debug depends on
		// customHost, so loadCustomHost has to run before this.
		RequestInterceptor interceptor = new SdkConfigBuilder()
		.setParams(RequestParams.buildAllParams(this))
		.setDebug(isDebugable())
		.build();
		RequestManager.getInstance().addInterceptor(interceptor);
	}
	
	private boolean isParamsMissing() {
		return gameId == -1 || clientId == -1 || TextUtils.isEmpty(clientSecret);
	}
	
	/**
	 * 从文件中读取用户配置的地址
	 */
	private void loadCustomHost() {
		String hostFile = StorageConfig.externalDir + "/egame_address.cfg";
		String hostStr = FileUtils.readText(hostFile);
		if (!TextUtils.isEmpty(hostStr)) {
			customHost = "http://" + hostStr;
		}
	}

	public static synchronized EgameSnsApp getApp() {
		return instance;
	}

	public static int getGameId() {
		return EgameSnsApp.getApp().gameId;
	}

	public static int getClientId() {
		return EgameSnsApp.getApp().clientId;
	}
	
	public static String getClientSecret() {
		return EgameSnsApp.getApp().clientSecret;
	}
	
	public static boolean isRankSupported() {
		return EgameSnsApp.getApp().rankSupported;
	}

	public static int getSnsUserId() {
		// Storage is read only while userId is -1. A non-numeric stored value leaves userId at -1,
		// so storage is read again on the next call.
		if (EgameSnsApp.getApp().userId == -1
				&& !TextUtils.isEmpty(AccountUtils2.getStoredUserId(EgameSnsApp.getApp()))) {
			try {
				EgameSnsApp.getApp().userId = Integer
						.valueOf(AccountUtils2.getStoredUserId(EgameSnsApp.getApp()));
			} catch (java.lang.NumberFormatException e) {

			}

		}
		return EgameSnsApp.getApp().userId;
	}

	public static void setUserId(int userId) {
		EgameSnsApp.getApp().userId = userId;
		// Persisted as text, which getSnsUserId parses back after a restart.
		AccountUtils2.saveUserId(EgameSnsApp.getApp(), userId + "");
	}

	public static String getNickName() {
		return AccountUtils2.getNickName(EgameSnsApp.getApp());
	}

	public static void setNickName(String nickName) {
		AccountUtils2.saveNickName(EgameSnsApp.getApp(), nickName);
	}

	public static boolean isShowWelCome() {
		return showWelCome;
	}

	public static void setShowWelCome(boolean showWelCome) {
		EgameSnsApp.showWelCome = showWelCome;
	}

	public static String getHost() {
		String retHost = "";
		// Returns customHost when it is set, otherwise SnsUrls.host.
		if (TextUtils.isEmpty(EgameSnsApp.getApp().customHost))
			retHost = SnsUrls.host;
		else
			retHost = EgameSnsApp.getApp().customHost;
		return retHost;
	}

	public static boolean isDebugable() {
		// A loaded host override also counts as debug mode, even when debugMode is false.
		if (EgameSnsApp.getApp().debugMode == true
				|| !TextUtils.isEmpty(getApp().customHost)) {
			return true;
		} else {
			return false;
		}
	}
	
	
}
