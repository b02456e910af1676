/*
 * Login form: collects a username and password, checks them locally, then sends a LoginRequest
 * with the app's client id and secret. A blocking progress dialog is shown and handed to
 * LoginCallback. A toggle switches the password between hidden and plain text, and two underlined
 * links lead to registration or password recovery, finishing this screen. onCreate finds the views
 * before attaching listeners, since bindListeners uses the fields that bindClickListeners fills.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.LoginRequest;
import cn.egame.terminal.snsforgame.ui.AccountUtils2;
import cn.egame.terminal.snsforgame.ui.PasswordToggleListener;
import cn.egame.terminal.snsforgame.ui.LoginCallback;
import cn.egame.terminal.snsforgame.ui.ToastUtils;
import cn.egame.terminal.snsforgame.ui.EventReporter;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton passwordToggle = null;

    private EditText usernameEdit = null;
    private EditText passwordEdit = null;

    private Button loginButton = null;

    private TextView registerLink = null;

    private TextView forgotPwdLink = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.egame_login);

        bindClickListeners();
        bindListeners();
    }

    private void bindClickListeners() {
        setTitleText(this.getString(R.string.login_titlebar_text));
        setCloseVisible(true);

        passwordToggle = (ToggleButton) findViewById(R.id.login_password_chk);

        usernameEdit = (EditText) findViewById(R.id.login_username);
        passwordEdit = (EditText) findViewById(R.id.login_password);

        loginButton = (Button) findViewById(R.id.login_ok);

        registerLink = (TextView) findViewById(R.id.login_to_register);
        // Underlined by wrapping the string in <u> and parsing it with Html.fromHtml.
        registerLink.setText((Html.fromHtml("<u>" + getString(R.string.login_to_register) + "</u>")));

        forgotPwdLink = (TextView) findViewById(R.id.forgot_pwd);
        forgotPwdLink.setText((Html.fromHtml("<u>" + getString(R.string.forgot_pwd) + "</u>")));

        // If a previous username is stored, it is filled in and focus moves to the password field.
        if (!TextUtils.isEmpty(AccountUtils2.getLastUsername(this))) {
            usernameEdit.setText(AccountUtils2.getLastUsername(this));
            passwordEdit.requestFocus();
            passwordEdit.beginBatchEdit();
            passwordEdit.endBatchEdit();
        }
    }

    private void bindListeners() {
        passwordToggle.setOnCheckedChangeListener(new PasswordToggleListener(this));

        loginButton.setOnClickListener(this);
        registerLink.setOnClickListener(this);
        forgotPwdLink.setOnClickListener(this);
    }

    // 密码明暗文切换
    public static void setPasswordVisible(LoginActivity host, boolean visible) {
        host.togglePasswordVisibility(visible);
    }

    /**
     * The caret position is read first and restored after setInputType, so switching mode keeps
     * the cursor where it was.
     */
    private void togglePasswordVisibility(boolean visible) {
        int position = passwordEdit.getSelectionStart();
        // The TEXT class is combined with either the visible or the hidden password variation; a
        // tip toast follows each switch.
        int targetInputType = InputType.TYPE_CLASS_TEXT;

        if (visible) {
            targetInputType |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        } else {
            targetInputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }

        passwordEdit.setInputType(targetInputType);
        passwordEdit.setSelection(position);

        if (visible) {
            ToastUtils.show(R.string.show_password_tips);
        } else {
            ToastUtils.show(R.string.hide_password_tips);
        }
    }

    // 登陆
    private void doLogin() {
        // Nothing is sent and no dialog appears unless validateInput passes.
        if (validateInput()) {

            String username = usernameEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            // Indeterminate and not cancelable, so the user cannot dismiss it; LoginCallback
            // receives it.
            ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.login_processing), true, false);
            progressDialog.setCancelable(false);

            String clientId = String.valueOf(EgameSnsApp.getClientId());
            String clientSecret = EgameSnsApp.getClientSecret();
            LoginRequest request = new LoginRequest(getApplicationContext(), clientId, clientSecret, username, password, "10120102");
            request.execute(new LoginCallback(this, progressDialog));
        }
    }

    /**
     * Only the first failing check shows a toast: an empty trimmed username, or else a trimmed
     * password outside 6 to 20 characters. For example, "abc12" (5 characters) fails and "abc123"
     * passes.
     */
    private boolean validateInput() {
        boolean success = true;

        String username = usernameEdit.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(R.string.login_toast_username_wrong);
            success = false;
        } else {
            String password = passwordEdit.getText().toString().trim();

            if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
                ToastUtils.show(R.string.register_toast_password_wrong);
                success = false;
            }
        }

        return success;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.login_ok) {
            // 登入
            EventReporter.reportClick(this, 21018);
            doLogin();
        } else if (id == R.id.login_to_register) {
            // 注册
            EventReporter.reportClick(this, 21021);
            // Both register and forgot-password finish this screen after starting the next one.
            startActivity(new Intent(this, RegisterActivity.class));
            this.finish();
        } else if (id == R.id.forgot_pwd) {
            // 忘记密码
            EventReporter.reportClick(this, 21020);
            startActivity(new Intent(this, ForgotPasswordActivity.class));
            this.finish();
        }
    }

}
