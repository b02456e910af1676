package cn.egame.terminal.snsforgame.ui;

/**
 * 请求回调的公共部分: 请求或解析失败时, 在回调线程上收到 onFailed.
 */
public interface Callback {

	/**
	 * 网络错误、非 200 响应或 doInBackground 抛出的异常都到这里.
	 */
	void onFailed(RequestError error);
}
