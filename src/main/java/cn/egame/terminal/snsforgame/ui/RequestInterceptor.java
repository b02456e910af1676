package cn.egame.terminal.snsforgame.ui;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 在每个请求发出前调用, 为其加上 SDK 参数.
 */
public interface RequestInterceptor {

	/**
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数, 可在此追加
	 */
	void intercept(String url, List<NameValuePair> params);
}
