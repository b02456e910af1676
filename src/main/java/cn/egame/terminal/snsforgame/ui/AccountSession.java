package cn.egame.terminal.snsforgame.ui;

import android.content.Context;

/**
 * 找回密码: 向手机发验证码, 凭验证码设置新密码并登录.
 */
public class AccountSession {

	final Context context;

	/** 账号 (手机号). */
	final String account;

	public AccountSession(Context context, String phone) {
		this.context = context;
		this.account = phone;
	}

	public void sendValidateCode(ResultCallback callback) {
		ValidateCodeApi.sendValidateCodeForReset(account, 2, new ValidateCodeAdapter(this, callback));
	}

	public void resetPassword(String checkCode, String newPassword, ResultCallback callback) {
		FormParams params = new FormParams();
		params.add("phone", account);
		params.add("check_code", checkCode);
		params.add("password", newPassword);
		// The form is the POST body, so the code and the new password stay out of the address.
		RequestManager.getInstance().request(ApiConfig.getBaseUrl() + "/api/v1/user/password/reset.json",
				new HttpRequestBuilder().setBody(params.toString()).build(), new ResetPasswordTask(this, callback));
	}
}
