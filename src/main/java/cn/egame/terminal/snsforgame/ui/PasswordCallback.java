/*
 * Adapts the outcome of the validate-code check to a ResultCallback.
 */
package cn.egame.terminal.snsforgame.ui;

/**
 * 校验验证码的结果; 通过后即可设置密码完成注册.
 */
class PasswordCallback implements ValidateCodeListener {

	final AccountRegister register;
	private final ResultCallback callback;

	PasswordCallback(AccountRegister register, ResultCallback callback) {
		this.register = register;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int code) {
		// Success is always reported as 0, whatever code came in; errors keep their own code but
		// get a fixed message.
		callback.onSuccess(0);
	}

	@Override
	public void onError(int code) {
		callback.onError(code, "Verify validate code failed.");
	}
}
