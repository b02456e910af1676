/*
 * Runs a two-step password reset. The get-code button checks the phone text, keeps it and builds a
 * new AccountSession that sends the code. The OK button then asks that same session to reset with
 * the code and the new password. The reset is refused with a toast until a code has been asked for
 * on this screen. Replies go to ResetCodeCallback and ResetDoneCallback, which get this activity.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.AccountHelper;
import cn.egame.terminal.snsforgame.ui.AccountSession;
import cn.egame.terminal.snsforgame.ui.ResetCodeCallback;
import cn.egame.terminal.snsforgame.ui.ResetDoneCallback;
import cn.egame.terminal.snsforgame.ui.ToastUtils;

/**
 * 找回密码: a code is sent to the registered phone, then code and new password reset the
 * password and log the user in.
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneInput;
	private EditText codeInput;
	private EditText passwordInput;
	/** Made when a code is asked for; the reset goes to the same phone. */
	private AccountSession session;
	private String phone;

	/** Text of "code sent to", with the phone grouped for reading. */
	public static String getCodeSentText(ForgotPasswordActivity a) {
		// Reads the phone kept by the last accepted get-code tap, so call it only after such a
		// tap.
		return a.getString(R.string.register_vc_to_phone, AccountHelper.formatPhoneNumber(a.phone));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.egame_forgot_password);
		setTitleText(getString(R.string.forgot_title));
		setCloseVisible(true);

		phoneInput = (EditText) findViewById(R.id.forgot_phone);
		codeInput = (EditText) findViewById(R.id.forgot_code);
		passwordInput = (EditText) findViewById(R.id.forgot_new_password);
		findViewById(R.id.forgot_get_code).setOnClickListener(this);
		findViewById(R.id.forgot_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.forgot_get_code) {
			String input = phoneInput.getText().toString().trim();
			// Empty text, or text that PhoneNumberUtils does not take as a global number, stops
			// here before any request is made.
			if (TextUtils.isEmpty(input) || !PhoneNumberUtils.isGlobalPhoneNumber(input)) {
				ToastUtils.show(R.string.register_toast_phone_wrong);
				return;
			}
			// Each accepted tap replaces both phone and session, so a later reset goes to the most
			// recently entered number.
			phone = input;
			session = new AccountSession(this, phone);
			session.sendValidateCode(new ResetCodeCallback(this));
		} else if (v.getId() == R.id.forgot_ok) {
			String code = codeInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			// A null session means no code was asked for on this screen yet.
			if (session == null || TextUtils.isEmpty(code)) {
				ToastUtils.show(R.string.forgot_code_first);
			} else if (password.length() < 6 || password.length() > 20) {
				ToastUtils.show(R.string.register_toast_password_wrong);
			} else {
				// The dialog is indeterminate and cannot be cancelled by the user; it goes to
				// ResetDoneCallback together with the activity.
				ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.normal_waiting), true, false);
				session.resetPassword(code, password, new ResetDoneCallback(this, dialog));
			}
		}
	}
}
