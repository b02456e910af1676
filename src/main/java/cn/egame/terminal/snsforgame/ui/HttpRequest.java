package cn.egame.terminal.snsforgame.ui;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 请求选项, 由 HttpRequestBuilder 生成. 不带选项 (null) 的请求是 GET.
 */
public class HttpRequest {

	/** GET: 参数加在地址后. */
	public static final int METHOD_GET = 0;

	/** POST: 参数作为表单提交. */
	public static final int METHOD_POST = 1;

	/** 请求体为表单编码 (application/x-www-form-urlencoded). */
	public static final int FORMAT_FORM = 0;

	final int method;

	final int format;

	final List<? extends NameValuePair> params;

	final String body;

	HttpRequest(int method, int format, List<? extends NameValuePair> params, String body) {
		this.method = method;
		this.format = format;
		this.params = params;
		this.body = body;
	}
}
