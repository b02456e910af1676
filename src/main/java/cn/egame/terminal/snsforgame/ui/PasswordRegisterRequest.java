package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * 密码注册: gives the guest player of this device an account, named by the register param (the
 * guest's nickname), with the password.
 */
public class PasswordRegisterRequest extends AccountRequest {

	public PasswordRegisterRequest(RegisterActivity activity, String clientId, String password,
			String registerParam, String fromer) {
		super(activity, registerParam, ApiConfig.getBaseUrl() + "/api/v1/user/register.json",
				new FormParams().add("username", registerParam).add("password", password)
						.add("client_id", clientId).add("imsi", AccountUtils2.getImsi(activity))
						.add("fromer", fromer), "Register failed.");
	}

	public void request(PasswordRegisterCallback callback) {
		send(callback);
	}
}
