/*
 * Handles a registration response: on the worker thread it parses the body and keeps the code,
 * then on the delivery thread it either stores the new account and marks it logged in, or reports
 * the kept code.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.EgameSnsApp;

import org.json.JSONObject;

/**
 * 注册的结果: 成功时保存账号并记为已登录.
 */
class RegisterCallback implements AsyncCallback {

	final AccountRegister register;
	private final ResultCallback callback;

	/** 最近一次响应的 code. */
	private int code = -1000;

	RegisterCallback(AccountRegister register, ResultCallback callback) {
		this.register = register;
		this.callback = callback;
	}

	@Override
	public Object doInBackground(Object body) throws Exception {
		JSONObject json = new JSONObject((String) body);
		// A missing code reads as -1000; onResult passes this kept value to onError when no user
		// data came back.
		code = json.optInt("code", -1000);
		if (code == 0) {
			return UserData.fromJson(json.getJSONObject("ext"));
		}
		return null;
	}

	@Override
	public void onResult(Object result) {
		UserData data = (UserData) result;
		if (data == null) {
			callback.onError(code, "Register failed.");
		} else {
			EgameSnsApp app = EgameSnsApp.getApp();
			AccountUtils2.saveUserData(app, data);
			AccountUtils2.saveAccount(app, data.phone);
			AccountUtils2.addAccountHistory(app, data.phone);
			AccountUtils2.setLoggedIn(app, true);
			callback.onSuccess(0);
		}
	}

	@Override
	public void onFailed(RequestError error) {
		callback.onError(-10003, error.getLocalizedMessage());
	}
}
