package cn.egame.terminal.snsforgame.ui;

import android.content.Context;

/**
 * 账号登录: user name (or phone) and password; a successful login is saved as login type 1.
 */
public class LoginRequest extends AccountRequest {

	public LoginRequest(Context context, String clientId, String clientSecret, String username,
			String password, String fromer) {
		super(context, username, ApiConfig.getBaseUrl() + "/api/v1/user/login.json",
				new FormParams().add("username", username).add("password", password)
						.add("client_id", clientId).add("client_secret", clientSecret)
						.add("fromer", fromer), "Login failed.");
	}

	public void execute(LoginCallback callback) {
		send(callback);
	}

	@Override
	void saveLoginType() {
		AccountUtils2.saveLoginType(context, 1);
	}
}
