/*
 * Collects method, format, params and body with chainable setters, and build passes them unchanged
 * to HttpRequest.
 */
package cn.egame.terminal.snsforgame.ui;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 构建 HttpRequest. 默认是表单 POST.
 */
public class HttpRequestBuilder {

	/**
	 * An unset method stays POST; call setMethod(HttpRequest.METHOD_GET) to get a GET.
	 */
	private int method = HttpRequest.METHOD_POST;

	private int format = HttpRequest.FORMAT_FORM;

	private List<? extends NameValuePair> params;

	private String body;

	public HttpRequestBuilder setParams(List<? extends NameValuePair> params) {
		this.params = params;
		return this;
	}

	/**
	 * @param method
	 *            HttpRequest.METHOD_GET (0) 或 HttpRequest.METHOD_POST (1)
	 */
	public HttpRequestBuilder setMethod(int method) {
		this.method = method;
		return this;
	}

	/**
	 * @param format
	 *            请求体格式, HttpRequest.FORMAT_FORM (0)
	 */
	public HttpRequestBuilder setFormat(int format) {
		this.format = format;
		return this;
	}

	/**
	 * 设置后以此为请求体, 不再以 params 组成表单.
	 */
	public HttpRequestBuilder setBody(String body) {
		this.body = body;
		return this;
	}

	/**
	 * Each call makes a new HttpRequest from the current fields, so one builder can produce
	 * several requests; the params list is handed over as the same object.
	 */
	public HttpRequest build() {
		return new HttpRequest(method, format, params, body);
	}
}
