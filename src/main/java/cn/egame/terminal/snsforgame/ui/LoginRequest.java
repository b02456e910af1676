package cn.egame.terminal.snsforgame.ui;

import android.content.Context;

import org.json.JSONObject;

/**
 * 账号登录: user name (or phone) and password. On code 0 the account from "ext" is saved and the
 * user counts as logged in before the callback hears of it; otherwise the callback gets the code
 * and the server's "msg".
 */
public class LoginRequest implements AsyncCallback {

	private final Context context;
	private final String username;
	private final String url;
	private ResultCallback callback;

	/** Code and message of the last answer, read in doInBackground. */
	private int code = -10001;
	private String message;

	public LoginRequest(Context context, String clientId, String clientSecret, String username,
			String password, String fromer) {
		this.context = context;
		this.username = username;
		FormParams params = new FormParams();
		params.add("username", username);
		params.add("password", password);
		params.add("client_id", clientId);
		params.add("client_secret", clientSecret);
		params.add("fromer", fromer);
		url = ApiConfig.getBaseUrl() + "/api/v1/user/login.json?" + params.toString();
	}

	public void execute(LoginCallback callback) {
		this.callback = callback;
		RequestManager.getInstance().request(url, this);
	}

	@Override
	public Object doInBackground(Object body) throws Exception {
		JSONObject json = new JSONObject((String) body);
		code = json.optInt("code", -10001);
		message = json.optString("msg", "Login failed.");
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
			AccountUtils2.saveLoginType(context, 1);
			AccountUtils2.setLoggedIn(context, true);
			callback.onSuccess(0);
		}
	}

	@Override
	public void onFailed(RequestError error) {
		callback.onError(-10003, error.getLocalizedMessage());
	}
}
