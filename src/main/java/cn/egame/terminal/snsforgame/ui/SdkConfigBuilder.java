/*
 * Collects SDK parameters and a debug flag, then builds a RequestInterceptor that appends those
 * parameters to every request's list and, in debug, logs each address.
 */
package cn.egame.terminal.snsforgame.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 构建为每个请求加上 SDK 参数的 RequestInterceptor.
 */
public class SdkConfigBuilder {

	private final List<NameValuePair> sdkParams = new ArrayList<NameValuePair>();

	private boolean debug;

	/**
	 * @param params
	 *            SDK 参数, 如 RequestParams.buildAllParams 的 req_log 和 param
	 */
	public SdkConfigBuilder setParams(Map params) {
		// Each call appends, so calling twice adds duplicate pairs; keys and values pass through
		// String.valueOf, so null becomes "null".
		for (Object key : params.keySet()) {
			sdkParams.add(new BasicNameValuePair(String.valueOf(key), String.valueOf(params.get(key))));
		}
		return this;
	}

	/**
	 * @param debug
	 *            为 true 时记录每个请求的地址
	 */
	public SdkConfigBuilder setDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public RequestInterceptor build() {
		// Snapshot of the params and the flag: builder changes made after build do not reach this
		// interceptor.
		final List<NameValuePair> params = new ArrayList<NameValuePair>(sdkParams);
		final boolean isDebug = debug;
		return new RequestInterceptor() {
			@Override
			public void intercept(String url, List<NameValuePair> requestParams) {
				requestParams.addAll(params);
				if (isDebug) {
					Logger.debug("SNS_SDK", "request: " + url);
				}
			}
		};
	}
}
