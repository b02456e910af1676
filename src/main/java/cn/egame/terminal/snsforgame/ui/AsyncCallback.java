package cn.egame.terminal.snsforgame.ui;

/**
 * 以字符串接收响应体的回调. doInBackground 在工作线程上把响应体转为结果, 结果随后在回调线程上交给
 * onSuccess.
 * <p>
 * 交付只有一条路: onSuccess 默认转交 onResult. 子类覆写其中一个即可; 解析器的 onFailed 调用 onResult
 * (RawResponseParser, ServerConfigParser), 所以它们的子类应覆写 onResult, 成功和失败才都能收到.
 */
public interface AsyncCallback extends Callback {

	/**
	 * 在工作线程上运行.
	 * 
	 * @param body
	 *            响应体 (String)
	 * @return 交给 onSuccess 的结果
	 */
	Object doInBackground(Object body) throws Exception;

	/**
	 * 在回调线程上收到 doInBackground 的结果.
	 */
	default void onSuccess(Object result) {
		onResult(result);
	}

	/**
	 * onSuccess 的去处.
	 */
	default void onResult(Object result) {
	}
}
