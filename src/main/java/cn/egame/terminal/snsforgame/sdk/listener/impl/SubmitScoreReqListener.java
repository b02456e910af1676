package cn.egame.terminal.snsforgame.sdk.listener.impl;

/**
 * 提交分数的结果, 在主线程上回调.
 */
public interface SubmitScoreReqListener {

	/**
	 * @param result
	 *            服务器返回的原始响应
	 */
	void onSuccess(String result);

	/**
	 * @param error
	 *            错误信息或服务器的原始响应
	 */
	void onFailed(String error);
}
