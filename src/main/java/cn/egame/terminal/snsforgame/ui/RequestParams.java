/*
 * Builds the parameter maps sent with requests; each value is a FormParams serialized with
 * toString. buildLogParams puts device and app details under "req_log", and buildUserParams puts
 * the IMEI, client id and access token under "param". buildAllParams merges both into one map, and
 * because the keys differ, neither overwrites the other.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.egame.terminal.snsforgame.EgameSnsApp;

import java.util.HashMap;

/**
 *组装请求参数
 */
public class RequestParams {

	public static HashMap buildAllParams(Context context) {
		HashMap params = buildLogParams(context);
		params.putAll(RequestParams.buildUserParams(context));
		return params;
	}

	public static HashMap buildUserParams(Context context) {
		HashMap params = new HashMap();
		FormParams fp = new FormParams();
		fp.put("imei", AccountUtils2.getImei(context));
		fp.put("client_id", EgameSnsApp.getClientId());
		fp.put("access_token", AccountUtils2.getAccessToken(context));
		params.put("param", fp.toString());
		return params;
	}

	public static HashMap buildLogParams(Context context) {
		HashMap logParams = new HashMap();
		// "phone" and "window" are the string values of Context.TELEPHONY_SERVICE and
		// Context.WINDOW_SERVICE.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService("phone");
		// The default display's size is sent as width*height, e.g. "720*1280".
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService("window"))
				.getDefaultDisplay().getMetrics(dm);
		FormParams fp = new FormParams();
		fp.put("log_version_code", "SNS_SDK_2.0.0");
		fp.put("log_imsi", AccountUtils2.getImsi(context));
		fp.put("log_device_id", AccountUtils2.getImei(context));
		fp.put("log_model", Build.MODEL);
		// Build.VERSION.SDK is the API level as a string.
		fp.put("log_api_level", Build.VERSION.SDK);
		fp.put("log_brand", Build.BRAND);
		fp.put("log_screen_px", dm.widthPixels + "*" + dm.heightPixels);
		fp.put("log_sdk_version", "SNS_SDK_2.0.0");
		fp.put("fromer", "10120102");
		fp.put("log_gid", EgameSnsApp.getGameId());
		fp.put("log_uid", EgameSnsApp.getSnsUserId());
		fp.put("log_cid", EgameSnsApp.getClientId());

		logParams.put("req_log", fp.toString());
		return logParams;
	}
}
