package cn.egame.terminal.snsforgame.ui;

/**
 * SDK 初始化的结果.
 */
public interface SdkCallback {

	void onSuccess();

	/**
	 * @param status
	 *            服务器返回的 code, 网络失败为 -1000
	 */
	void onError(SdkException e, int status);
}
