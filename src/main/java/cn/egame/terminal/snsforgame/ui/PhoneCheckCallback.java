/*
 * Turns the result of sending the validate code into a ResultCallback.
 */
package cn.egame.terminal.snsforgame.ui;

/**
 * 注册时发送验证码的结果.
 */
class PhoneCheckCallback implements ValidateCodeListener {

	final AccountRegister register;
	private final ResultCallback callback;

	PhoneCheckCallback(AccountRegister register, ResultCallback callback) {
		this.register = register;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int code) {
		// Success is always reported as 0.
		callback.onSuccess(0);
	}

	@Override
	public void onError(int code) {
		// -5 keeps its own message, so the caller can tell an empty phone apart from other
		// failures.
		if (code == -5) {
			callback.onError(-5, "The phone is null or empty.");
		} else {
			callback.onError(code, "Send validate code failed.");
		}
	}
}
