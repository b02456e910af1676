package cn.egame.terminal.snsforgame.ui;

/**
 * 短信验证码接口的结果.
 */
public interface ValidateCodeListener {

	void onSuccess(int code);

	/**
	 * @param code
	 *            服务器的 code, 如 -5 手机号为空, -100004 手机号未注册; 网络失败为 -1000
	 */
	void onError(int code);
}
