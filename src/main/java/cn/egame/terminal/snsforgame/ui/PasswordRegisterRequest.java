package cn.egame.terminal.snsforgame.ui;

import org.json.JSONObject;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * 密码注册: gives the guest player of this device an account, named by the register param (the
 * guest's nickname), with the password. On code 0 the account from "ext" is saved and the user
 * counts as logged in before the callback hears of it.
 */
public class PasswordRegisterRequest implements AsyncCallback {

	final RegisterActivity activity;
	private final String username;
	private final String url;
	private ResultCallback callback;

	/** Code and message of the last answer, read in doInBackground. */
	private int code = -10001;
	private String message;

	public PasswordRegisterRequest(RegisterActivity activity, String clientId, String password,
			String registerParam, String fromer) {
		this.activity = activity;
		this.username = registerParam;
		FormParams params = new FormParams();
		params.add("username", registerParam);
		params.add("password", password);
		params.add("client_id", clientId);
		params.add("imsi", AccountUtils2.getImsi(activity));
		params.add("fromer", fromer);
		url = ApiConfig.getBaseUrl() + "/api/v1/user/register.json?" + params.toString();
	}

	public void request(PasswordRegisterCallback callback) {
		this.callback = callback;
		RequestManager.getInstance().request(url, this);
	}

	@Override
	public Object doInBackground(Object body) throws Exception {
		JSONObject json = new JSONObject((String) body);
		code = json.optInt("code", -10001);
		message = json.optString("msg", "Register failed.");
		return code == 0 ? UserData.fromJson(json.getJSONObject("ext")) : null;
	}

	@Override
	public void onResult(Object result) {
		UserData data = (UserData) result;
		if (data == null) {
			callback.onError(code, message);
		} else {
			AccountUtils2.saveUserData(activity, data);
			AccountUtils2.saveAccount(activity, username);
			AccountUtils2.addAccountHistory(activity, username);
			AccountUtils2.setLoggedIn(activity, true);
			callback.onSuccess(0);
		}
	}

	@Override
	public void onFailed(RequestError error) {
		callback.onError(-10003, error.getLocalizedMessage());
	}
}
