package cn.egame.terminal.snsforgame.ui;

import android.content.Context;

import org.json.JSONObject;

/**
 * 登录和注册的共同部分: On code 0 the account from "ext" is saved and the user counts as logged
 * in before the callback hears of it; otherwise the callback gets the code and the server's "msg".
 */
abstract class AccountRequest implements AsyncCallback {

	final Context context;
	private final String username;
	private final String url;
	/** Sent as the POST body, so the password stays out of the address. */
	private final FormParams form;
	/** "msg" when the answer has none. */
	private final String failMessage;
	private ResultCallback callback;

	/** Code and message of the last answer, read in doInBackground. */
	private int code = -10001;
	private String message;

	AccountRequest(Context context, String username, String url, FormParams form, String failMessage) {
		this.context = context;
		this.username = username;
		this.url = url;
		this.form = form;
		this.failMessage = failMessage;
	}

	void send(ResultCallback callback) {
		this.callback = callback;
		RequestManager.getInstance().request(url, new HttpRequestBuilder().setBody(form.toString()).build(), this);
	}

	/**
	 * Saves how the user logged in; by default nothing is saved.
	 */
	void saveLoginType() {
	}

	@Override
	public Object doInBackground(Object body) throws Exception {
		JSONObject json = new JSONObject((String) body);
		code = json.optInt("code", -10001);
		message = json.optString("msg", failMessage);
		return code == 0 ? UserData.fromJson(json.getJSONObject("ext")) : null;
	}

	@Override
	public void onResult(Object result) {
		UserData data = (UserData) result;
		if (data == null) {
			callback.onError(code, message);
		} else {
			AccountUtils2.saveUserData(context, data);
			AccountUtils2.saveAccount(context, username);
			AccountUtils2.addAccountHistory(context, username);
			saveLoginType();
			AccountUtils2.setLoggedIn(context, true);
			callback.onSuccess(0);
		}
	}

	@Override
	public void onFailed(RequestError error) {
		callback.onError(-10003, error.getLocalizedMessage());
	}
}
