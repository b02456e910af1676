/*
 * Accumulates a query string in one builder: each add encodes the key and the value with
 * URLEncoder and joins pairs with '&'; put is only another name for add.
 */
package cn.egame.terminal.snsforgame.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 按加入顺序拼成 k=v&amp;k=v 的参数串, 值以 UTF-8 编码. null 值记为空串.
 */
public class FormParams {

	private final StringBuilder sb = new StringBuilder();

	public FormParams add(String key, String value) {
		// No separator goes before the first pair, so adding a=1 and then b=2 gives a=1&b=2.
		if (sb.length() > 0) {
			sb.append('&');
		}
		sb.append(encode(key)).append('=').append(encode(value));
		return this;
	}

	public FormParams add(String key, int value) {
		return add(key, String.valueOf(value));
	}

	public FormParams put(String key, String value) {
		return add(key, value);
	}

	public FormParams put(String key, int value) {
		return add(key, String.valueOf(value));
	}

	private static String encode(String s) {
		if (s == null) {
			return "";
		}
		// URLEncoder turns a space into '+', so "a b" becomes a+b.
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	@Override
	public String toString() {
		return sb.toString();
	}
}
