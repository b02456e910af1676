/*
 * Builds a form-encoded query from the statistics code, a custom flag and optional comma-joined
 * arguments, and sends it to the log endpoint without a callback. Every convenience overload
 * funnels into the four-argument report with isCustom false; logParam and pageLogParam instead
 * return fragments for callers to append to their own request urls.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;

/**
 * 统计上报: 页面码 (200xx) 和事件码 (210xx, 610xx) 都发到 SnsUrls.logSetUrl().
 */
public class EventReporter {

	/**
	 * @param isCustom
	 *            宿主游戏自定义的统计码 (EgameSns.postCustomActionCode) 为 true
	 * @param args
	 *            附加参数, 如游戏 id; 可为 null
	 */
	public static void report(Context context, int code, boolean isCustom, String[] args) {
		FormParams params = new FormParams();
		params.add("log_code", code);
		// The flag travels as 1 or 0, not as true or false.
		params.add("is_custom", isCustom ? 1 : 0);
		if (args != null && args.length > 0) {
			StringBuilder sb = new StringBuilder();
			// Arguments are joined with commas before encoding, so {"12", "34"} becomes
			// log_args=12%2C34 once FormParams encodes it.
			for (int i = 0; i < args.length; i++) {
				if (i > 0) {
					sb.append(',');
				}
				sb.append(args[i]);
			}
			params.add("log_args", sb.toString());
		}
		// The parameter string is appended with no separator of its own, so any '?' or '&' has to
		// come from logSetUrl().
		RequestManager.getInstance().request(SnsUrls.logSetUrl() + params.toString());
	}

	public static void report(Context context, int code) {
		report(context, code, false, null);
	}

	public static void reportEvent(Context context, int code) {
		report(context, code, false, null);
	}

	public static void reportEvent(Context context, int code, String[] args) {
		report(context, code, false, args);
	}

	public static void onEvent(Context context, int code) {
		report(context, code, false, null);
	}

	public static void reportPage(Context context, int code) {
		report(context, code, false, null);
	}

	public static void reportPageView(Context context, int code) {
		report(context, code, false, null);
	}

	public static void reportPageEvent(Context context, int code) {
		report(context, code, false, null);
	}

	public static void reportClick(Context context, int code) {
		report(context, code, false, null);
	}

	public static void reportClickEvent(Context context, int code) {
		report(context, code, false, null);
	}

	/**
	 * 附在接口地址后的事件码, 如 "&log_code=21009".
	 */
	public static String logParam(int code) {
		return "&log_code=" + code;
	}

	/**
	 * 附在接口地址后的页面码, 如 "&log_page_code=20011".
	 */
	public static String pageLogParam(int code) {
		return "&log_page_code=" + code;
	}
}
