/*
 * Sending goes through send(), which puts phone, client type and an optional check value in the
 * query string; verifying instead sends its form as the request body. Each call gets its own
 * CodeCallback, which reads the server code from the JSON reply and reports it to the listener.
 */
package cn.egame.terminal.snsforgame.ui;

import org.json.JSONObject;

/**
 * 短信验证码: 发送与校验.
 */
public class ValidateCodeApi {

	/**
	 * 发送验证码, 不检查手机号是否注册过.
	 */
	public static void sendValidateCode(String phone, int clientType, ValidateCodeListener listener) {
		send(phone, clientType, null, listener);
	}

	/**
	 * 发送注册用的验证码: 已注册的手机号得到错误.
	 */
	public static void sendValidateCodeWithCheck(String phone, int clientType,
			ValidateCodeListener listener) {
		send(phone, clientType, "register", listener);
	}

	/**
	 * 发送找回密码用的验证码: 未注册的手机号得到 -100004.
	 */
	public static void sendValidateCodeForReset(String phone, int clientType,
			ValidateCodeListener listener) {
		send(phone, clientType, "reset", listener);
	}

	public static void verifyValidateCode(String phone, int clientType, String code,
			ValidateCodeListener listener) {
		FormParams params = new FormParams();
		params.add("phone", phone);
		params.add("client_type", clientType);
		params.add("code", code);
		// The form is the POST body, so the code stays out of the address.
		ChannelHolder.request(ApiConfig.getBaseUrl() + "/api/v1/user/validate_code/verify.json",
				new HttpRequestBuilder().setBody(params.toString()).build(), new CodeCallback(listener));
	}

	private static void send(String phone, int clientType, String check,
			ValidateCodeListener listener) {
		FormParams params = new FormParams();
		params.add("phone", phone);
		params.add("client_type", clientType);
		// A null check leaves the parameter out entirely, which gives the plain send with no
		// registration test.
		if (check != null) {
			params.add("check", check);
		}
		ChannelHolder.request(ApiConfig.getBaseUrl() + "/api/v1/user/validate_code/send.json?"
				+ params.toString(), null, new CodeCallback(listener));
	}

	/**
	 * code 0 交给 onSuccess, 其他 code 和网络失败交给 onError.
	 */
	private static class CodeCallback implements AsyncCallback {

		private final ValidateCodeListener listener;

		CodeCallback(ValidateCodeListener listener) {
			this.listener = listener;
		}

		@Override
		public Object doInBackground(Object body) throws Exception {
			// A reply without a code field yields -1000, the same value onFailed reports for a
			// network failure, so both reach onError as -1000; a body that is not JSON throws
			// here.
			return new JSONObject((String) body).optInt("code", -1000);
		}

		@Override
		public void onResult(Object result) {
			int code = (Integer) result;
			if (code == 0) {
				// onSuccess only ever receives 0 from this branch.
				listener.onSuccess(code);
			} else {
				listener.onError(code);
			}
		}

		@Override
		public void onFailed(RequestError error) {
			listener.onError(-1000);
		}
	}
}
