/*
 * Runs HTTP requests on a pool of three worker threads that share one pooled client. execute
 * captures the caller's Looper and queues a CallbackDispatchRunnable; requestWithCallback and
 * requestWithWorker run perform, hand the body to doInBackground on the worker and post a success
 * or failure runnable to that Looper. perform copies the request's params, lets each interceptor
 * append to the copy, builds a GET or POST with the shared headers and registers it with
 * ActionDispatcher, so an aborted request ends without any delivery.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Handler;
import android.os.Looper;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 在工作线程上发出 HTTP 请求, 把响应交给回调的 doInBackground, 再把结果投递到发起线程的 Looper (发起线程没有 Looper
 * 时投递到主线程).
 */
public class RequestExecutor {

	private static final String CHARSET = "UTF-8";

	/**
	 * At most three requests run at once; the rest wait in the pool's queue.
	 */
	private final ExecutorService workers = Executors.newFixedThreadPool(3);

	/**
	 * Copy-on-write because worker threads iterate this list in perform while addInterceptor may
	 * add to it.
	 */
	private final List<RequestInterceptor> interceptors = new CopyOnWriteArrayList<RequestInterceptor>();

	/**
	 * Guarded by its own lock in addHeader and perform; insertion order is kept, and a repeated
	 * key replaces the old value.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	private final DefaultHttpClient client;

	public RequestExecutor() {
		HttpParams httpParams = new BasicHttpParams();
		// 设置连接超时和 Socket 超时: 不应答的服务器也以 onFailed 结束
		HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);

		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		// If the keystore cannot be set up, only http is registered and the client is still built;
		// https requests then throw and are delivered as failures.
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			schemes.register(new Scheme("https", new TlsSocketFactory(trustStore), 443));
		} catch (Exception e) {
			Logger.error("SNS_SDK", "https is not available: " + e);
		}
		client = new DefaultHttpClient(new PoolingClientConnectionManager(schemes), httpParams);
	}

	public void addInterceptor(RequestInterceptor interceptor) {
		interceptors.add(interceptor);
	}

	public void addHeader(String key, String value) {
		synchronized (headers) {
			headers.put(key, value);
		}
	}

	/**
	 * 在工作线程上请求 url; 结果投递到当前线程的 Looper, 当前线程没有 Looper 时投递到主线程.
	 * 
	 * @param request
	 *            null 为 GET
	 */
	public void execute(String url, HttpRequest request, Callback callback) {
		// Read here on the calling thread, because on a worker Looper.myLooper would not be the
		// caller's.
		Looper looper = Looper.myLooper();
		if (looper == null) {
			looper = Looper.getMainLooper();
		}
		workers.execute(new CallbackDispatchRunnable(this, callback, looper, url, request));
	}

	/**
	 * 响应体 (String) 交给 doInBackground.
	 */
	static void requestWithCallback(RequestExecutor executor, Looper looper, String url, HttpRequest request,
			AsyncCallback callback) {
		Runnable delivery;
		try {
			String body = executor.perform(url, request);
			// null means ActionDispatcher aborted the request; nothing is posted, so the callback
			// hears neither a result nor a failure.
			if (body == null) {
				return;
			}
			delivery = new SuccessCallbackRunnable(executor, callback, callback.doInBackground(body));
		} catch (Exception e) {
			// Covers network errors, non-200 responses and exceptions thrown by doInBackground
			// itself, all delivered as a RequestError.
			delivery = new FailureCallbackRunnable(executor, callback, toError(e));
		}
		new Handler(looper).post(delivery);
	}

	/**
	 * 响应体解析为 JSONObject 后交给 doInBackground.
	 */
	static void requestWithWorker(RequestExecutor executor, Looper looper, String url, HttpRequest request,
			AsyncWorker worker) {
		Runnable delivery;
		try {
			String body = executor.perform(url, request);
			if (body == null) {
				return;
			}
			// A body that is not a JSON object throws here and is delivered as a failure.
			delivery = new ResultCallbackRunnable(executor, worker, worker.doInBackground(new JSONObject(body)));
		} catch (Exception e) {
			delivery = new FailureCallbackRunnable(executor, worker, toError(e));
		}
		new Handler(looper).post(delivery);
	}

	private static RequestError toError(Exception e) {
		return (e instanceof RequestError) ? (RequestError) e : new RequestError(e);
	}

	/**
	 * 发出请求并读出响应体.
	 * 
	 * @return 响应体; 请求被 ActionDispatcher 取消时为 null
	 */
	private String perform(String url, HttpRequest request) throws Exception {
		// Interceptors append to this per-request copy, so request.params is left as given.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (request != null && request.params != null) {
			params.addAll(request.params);
		}
		for (RequestInterceptor interceptor : interceptors) {
			interceptor.intercept(url, params);
		}

		HttpUriRequest httpRequest;
		if (request == null || request.method == HttpRequest.METHOD_GET) {
			httpRequest = new HttpGet(appendQuery(url, params));
		} else if (request.body != null) {
			// 请求体已给出, 参数加在地址后
			HttpPost post = new HttpPost(appendQuery(url, params));
			// Only FORM marks the body as form data; otherwise StringEntity keeps its default
			// text/plain type.
			StringEntity entity = new StringEntity(request.body, CHARSET);
			if (request.format == HttpRequest.FORMAT_FORM) {
				entity.setContentType("application/x-www-form-urlencoded; charset=" + CHARSET);
			}
			post.setEntity(entity);
			httpRequest = post;
		} else {
			// Neither a GET nor a given body: the params are sent as a URL-encoded form body.
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, CHARSET));
			httpRequest = post;
		}
		synchronized (headers) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				httpRequest.addHeader(header.getKey(), header.getValue());
			}
		}

		// Registered before execute and removed in finally, so the request can be aborted only
		// while it is in flight.
		ActionDispatcher.register(httpRequest);
		try {
			HttpResponse response = client.execute(httpRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			// The body is read before the status check, so the entity is consumed even for an
			// error response; e.g. a 404 then raises "The SC is 404.".
			String body = (response.getEntity() == null) ? "" : EntityUtils.toString(response.getEntity(), CHARSET);
			if (statusCode != 200) {
				throw new RequestError("The SC is " + statusCode + ".");
			}
			return body;
		} catch (Exception e) {
			// An exception after an abort returns null instead of a failure.
			if (httpRequest.isAborted()) {
				return null;
			}
			throw e;
		} finally {
			ActionDispatcher.unregister(httpRequest);
		}
	}

	/**
	 * 例: "http://h/a.json?gid=1" 加上 k=v 为 "http://h/a.json?gid=1&amp;k=v".
	 */
	private static String appendQuery(String url, List<NameValuePair> params) {
		if (params.isEmpty()) {
			return url;
		}
		String query = URLEncodedUtils.format(params, CHARSET);
		if (url.indexOf('?') < 0) {
			return url + "?" + query;
		} else if (url.endsWith("?") || url.endsWith("&")) {
			return url + query;
		}
		return url + "&" + query;
	}
}
