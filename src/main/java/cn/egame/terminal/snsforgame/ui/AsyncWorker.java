package cn.egame.terminal.snsforgame.ui;

/**
 * 以 JSONObject 接收响应的回调. 响应体先解析为 JSONObject, 再交给工作线程上的 doInBackground, 其结果在回调线程上交给
 * onComplete.
 * <p>
 * 交付只有一条路: onComplete → onResult → onSuccess. 子类覆写 onResult 或 onSuccess 之一即可, 解析器的 onFailed
 * 调用 onResult, 所以两种子类在成功和失败时都能收到结果.
 */
public interface AsyncWorker extends Callback {

	/**
	 * 在工作线程上运行.
	 * 
	 * @param json
	 *            响应 (JSONObject)
	 * @return 交给 onComplete 的结果
	 */
	Object doInBackground(Object json) throws Exception;

	/**
	 * 在回调线程上收到 doInBackground 的结果.
	 */
	default void onComplete(Object result) {
		onResult(result);
	}

	default void onResult(Object result) {
		onSuccess(result);
	}

	default void onSuccess(Object result) {
	}
}
