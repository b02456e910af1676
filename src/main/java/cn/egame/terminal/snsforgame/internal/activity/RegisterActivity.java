/*
 * Runs account registration in one of two modes fixed at creation: phone mode or password mode.
 * Password mode validates a 6 to 20 character password and sends one registration request. Phone
 * mode validates the number, then creates an SmsSession and an AccountRegister and starts a client
 * id check. Later steps slide the screen to the code entry step, the set-password step and the
 * completion view, and they reuse the AccountRegister and the number stored in phoneNumber. The
 * static getters and wrappers expose private fields and steps to other classes, such as the
 * listeners and callbacks it builds with this. onDestroy stops the countdown timer and releases
 * the session.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.AccountHelper;
import cn.egame.terminal.snsforgame.ui.AccountRegister;
import cn.egame.terminal.snsforgame.ui.AgreementCheckListener;
import cn.egame.terminal.snsforgame.ui.CountdownTask;
import cn.egame.terminal.snsforgame.ui.EventReporter;
import cn.egame.terminal.snsforgame.ui.PasswordRegisterCallback;
import cn.egame.terminal.snsforgame.ui.PasswordRegisterRequest;
import cn.egame.terminal.snsforgame.ui.PasswordVisibilityListener;
import cn.egame.terminal.snsforgame.ui.SetPasswordCallback;
import cn.egame.terminal.snsforgame.ui.SetPasswordVisibilityListener;
import cn.egame.terminal.snsforgame.ui.SlideInListener;
import cn.egame.terminal.snsforgame.ui.SlideOutListener;
import cn.egame.terminal.snsforgame.ui.SmsSession;
import cn.egame.terminal.snsforgame.ui.SmsSessionCallback;
import cn.egame.terminal.snsforgame.ui.SmsVerifyCallback;
import cn.egame.terminal.snsforgame.ui.SuccessStepInListener;
import cn.egame.terminal.snsforgame.ui.SuccessStepOutListener;
import cn.egame.terminal.snsforgame.ui.ToastUtils;
import cn.egame.terminal.snsforgame.ui.VerifyCodeCallback;
import cn.egame.terminal.snsforgame.ui.VerifyCodeWatcher;
import cn.egame.terminal.snsforgame.ui.VerifyRequestCallback;
import cn.egame.terminal.snsforgame.ui.VerifyStepInListener;
import cn.egame.terminal.snsforgame.ui.VerifyStepOutListener;
import cn.egame.terminal.snsforgame.server.service.GameService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	/** 密码显示切换 */
	private ToggleButton passwordToggle = null;
	/** 设置密码显示切换 */
	private ToggleButton setPasswordToggle = null;

	/** 通讯录开关: 选中时注册完成后上传通讯录 */
	private ToggleButton contactToggle = null;
	/** 是否同意协议 */
	private ToggleButton agreementToggle = null;
	/** 密码输入框 */
	private EditText passwordInput = null;
	/** 设置密码输入框 */
	private EditText setPasswordInput = null;
	/** 电话号码输入框 */
	private EditText phoneInput = null;
	/** 验证码输入框 */
	private EditText verifyCodeInput = null;
	/** 确定按钮 */
	private Button okButton = null;
	/** 验证去按钮 */
	private Button verifyGoButton = null;
	/** 验证重新获取 */
	private Button resendButton = null;
	/** 做的布局 */
	private View doingView = null;
	/** 全部完成布局 */
	private View completeView = null;
	/** 验证布局 */
	private View verifyView = null;
	/** 设置密码布局 */
	private View setPasswordLayout = null;
	/** 是否是手机验证码注册 */
	private boolean isPhoneMode = false;
	/** 电话号码 */
	private String phoneNumber = null;
	/** 帐户注册 */
	private AccountRegister smsVerifier = null;
	/** 倒计时时间 */
	private int countdownSeconds = 60;
	/** 计时器 */
	private Timer countdownTimer = new Timer();
	/** 倒计时任务 */
	private TimerTask countdownTask = null;
	/** 会话 */
	private SmsSession smsSession = null;

	/**
	 * Static getters let the helper listener and callback classes reach this activity's private
	 * views and state.
	 */
	public static EditText getPasswordInput(RegisterActivity ctx) {
		return ctx.passwordInput;
	}

	public static EditText getSetPasswordInput(RegisterActivity ctx) {
		return ctx.setPasswordInput;
	}

	public static EditText getVerifyCodeInput(RegisterActivity ctx) {
		return ctx.verifyCodeInput;
	}

	public static Button getOkButton(RegisterActivity ctx) {
		return ctx.okButton;
	}

	public static Button getVerifyGoButton(RegisterActivity ctx) {
		return ctx.verifyGoButton;
	}

	public static Button getResendButton(RegisterActivity ctx) {
		return ctx.resendButton;
	}

	public static View getDoingView(RegisterActivity ctx) {
		return ctx.doingView;
	}

	public static View getCompleteView(RegisterActivity ctx) {
		return ctx.completeView;
	}

	public static View getVerifyView(RegisterActivity ctx) {
		return ctx.verifyView;
	}

	public static View getSetPasswordLayout(RegisterActivity ctx) {
		return ctx.setPasswordLayout;
	}

	public static String getPhoneNumber(RegisterActivity ctx) {
		return ctx.phoneNumber;
	}

	/**
	 * Lets code outside the activity change the remaining countdown value; startCountdown resets
	 * it to 60 each time.
	 */
	public static void setCountdownSeconds(RegisterActivity ctx, int seconds) {
		ctx.countdownSeconds = seconds;
	}

	public static int getCountdownSeconds(RegisterActivity ctx) {
		return ctx.countdownSeconds;
	}

	public static SmsSession getSmsSession(RegisterActivity ctx) {
		return ctx.smsSession;
	}

	/**
	 * Field lookup must happen before listener binding, because bindListeners dereferences the
	 * views found in bindClickListeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.egame_register);
		// Mode comes from the boolean extra "register_method"; with no extra it defaults to true
		// when phone registration is preferred or available. For example, with no extra and both
		// helpers false, the screen runs in password mode.
		isPhoneMode = getIntent().getBooleanExtra("register_method",
				AccountHelper.isPhoneRegisterPreferred(this)
						|| AccountHelper.isPhoneRegisterAvailable(this));
		bindClickListeners();
		bindListeners();
	}

	/** 初始化标题和界面组件 */
	private void bindClickListeners() {
		// 设置标题
		if (isPhoneMode)
			setTitleText(getString(R.string.register_down_titlebar_text));
		else
			setTitleText(getString(R.string.register_up_titlebar_text));
		// Only the close button is shown at first; slideOutView later swaps it for the back
		// button.
		setCloseVisible(true);

		// Get components
		phoneInput = (EditText) findViewById(R.id.register_username);
		passwordToggle = (ToggleButton) findViewById(R.id.register_password_chk);
		setPasswordToggle = (ToggleButton) findViewById(R.id.register_set_password_chk);
		passwordInput = (EditText) findViewById(R.id.register_password);
		// Both password fields start in visible-password mode, so typed text is shown until the
		// toggle changes it.
		passwordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT
				| EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		setPasswordInput = (EditText) findViewById(R.id.register_set_password);
		setPasswordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT
				| EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		verifyCodeInput = (EditText) findViewById(R.id.register_vc);
		contactToggle = (ToggleButton) findViewById(R.id.register_chk_contact);
		agreementToggle = (ToggleButton) findViewById(R.id.register_chk_agreement);
		okButton = (Button) findViewById(R.id.register_ok);
		verifyGoButton = (Button) findViewById(R.id.register_vc_go_to_verify);
		resendButton = (Button) findViewById(R.id.register_vc_resend);
		completeView = findViewById(R.id.register_complete);
		doingView = findViewById(R.id.register_doing);
		verifyView = findViewById(R.id.register_verify);
		setPasswordLayout = findViewById(R.id.register_set_password_layout);

		TextView agreementPost = (TextView) findViewById(R.id.register_agreement);
		// The agreement label is rendered from HTML so it shows as a link.
		agreementPost.setText(Html.fromHtml(
				"<a href=\"http://203.0.113.8:8080/agreements.html\">蚂蚁屋协议</a>"));
		// Without LinkMovementMethod the link in the TextView would display but not respond to
		// taps.
		agreementPost.setMovementMethod(LinkMovementMethod.getInstance());

		TextView titleText = (TextView) findViewById(R.id.register_title);
		// Phone mode shows the phone field, hides the password layout and the tips, and relabels
		// the OK button as verify.
		if (isPhoneMode) {
			// phone mode
			titleText.setText(R.string.register_title2);
			okButton.setText(R.string.register_verify);
			phoneInput.setVisibility(View.VISIBLE);
			findViewById(R.id.register_password_layout).setVisibility(View.GONE);
			findViewById(R.id.register_tips).setVisibility(View.GONE);
			EventReporter.reportPageView(this, 20014);
		} else {
			// nickname mode
			if (!TextUtils.isEmpty(EgameSnsApp.getNickName()))
				titleText.setText(getString(
						R.string.register_title2_with_nick,
						EgameSnsApp.getNickName()));
			// In nickname mode the title is changed only when a nickname exists; otherwise the
			// layout's default title stays.
			EventReporter.reportPageView(this, 20013);
		}

	}

	/** 绑定一些监听器 */
	private void bindListeners() {
		// 可见性切换监听器
		passwordToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		// Each visibility toggle gets its own listener, one for the first password field and one
		// for the set-password field.
		setPasswordToggle.setOnCheckedChangeListener(new SetPasswordVisibilityListener(this));
		// 设置同意协议监听器
		agreementToggle.setOnCheckedChangeListener(new AgreementCheckListener(this));
		
		// 验证码监听器
		verifyCodeInput.addTextChangedListener(new VerifyCodeWatcher(this));
		// 注册点击事件
		okButton.setOnClickListener(this);
		verifyGoButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		findViewById(R.id.register_go_to_info).setOnClickListener(this);
		findViewById(R.id.register_vc_go_to_verify).setOnClickListener(this);
		// The set-password button is kept as no field; onClick tells it apart by its id.
		findViewById(R.id.register_set_password_set).setOnClickListener(this);
	}

	/**
	 * 切换密码可见性
	 */
	public static void togglePasswordVisibility(RegisterActivity ctx,
			EditText editText, boolean flag) {
		// Static entry point so the visibility listeners can switch a field without touching
		// private methods.
		ctx.togglePasswordVisibility(editText, flag);
	}

	/**
	 * 切换密码可见性
	 */
	private void togglePasswordVisibility(EditText editText, boolean flag) {
		// 拿光标位置
		int pos = editText.getSelectionStart();
		// 设置输入类型
		editText.setInputType((flag ? EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				: EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
				| EditorInfo.TYPE_CLASS_TEXT);
		// 恢复光标位置
		editText.setSelection(pos);

		// A toast tells the user which state the field is now in.
		if (flag)
			ToastUtils.show(R.string.show_password_tips);
		else
			ToastUtils.show(R.string.hide_password_tips);
	}

	/**
	 * 提交注册
	 */
	private void onSubmit() {
		// Invalid input shows a toast inside validateInput, and nothing else happens.
		if (validateInput()) { // 输入是否合法
			hideKeyboard(); // 隐藏键盘
			if (isPhoneMode)
				startPhoneVerify(); // 手机验证
			else
				registerWithPassword(); // 密码注册
		}
	}

	/** 开始手机验证 */
	private void startPhoneVerify() {
		// 上报事件
		EventReporter.reportClick(this, 21023);
		// 创建会话
		smsSession = new SmsSession();
		// 拿电话号码
		phoneNumber = phoneInput.getText().toString().trim();
		// 设置验证电话号码
		((TextView) findViewById(R.id.register_vc_to_phone)).setText(getString(
				R.string.register_vc_to_phone,
				AccountHelper.formatPhoneNumber(phoneNumber)));
		// 创建账户验证器
		smsVerifier = new AccountRegister(this, EgameSnsApp.getClientId() + "", phoneNumber, null, "2"
				, "10120102");
		// 等待数据
		ProgressDialog waitingDialog = ProgressDialog.show(this, "",
				getString(R.string.normal_waiting), true, false);
		// The dialog is passed to the callback with the activity; nothing in this class dismisses
		// it.
		waitingDialog.setCancelable(false);
		// 发起验证请求
		smsVerifier.checkClientId(new VerifyRequestCallback(this, waitingDialog));
	}

	/**
	 * 获取会话
	 */
	public static void fetchSmsSession(RegisterActivity ctx) {
		// Static wrapper so the session can be fetched from outside the activity.
		ctx.fetchSmsSession();
	}

	/** 获取sms session */
	private void fetchSmsSession() {
		// No-op before startPhoneVerify creates the session and after onDestroy clears it.
		if (smsSession != null)
			smsSession.fetch(new SmsSessionCallback(this));
	}

	/** 请求短信验证码 */
	private void requestSmsCode() {
		// smsVerifier exists only after startPhoneVerify, so in password mode a resend only
		// restarts the countdown.
		if (smsVerifier != null)
			smsVerifier.sendValidateCode(new SmsVerifyCallback(this));
	}

	/** 通过密码注册 */
	private void registerWithPassword() {
		// 上报事件
		EventReporter.reportClick(this, 21007);
		// 拿密码
		String password = passwordInput.getText().toString().trim();
		// 创建注册
		PasswordRegisterRequest registerRequest = new PasswordRegisterRequest(
				this, EgameSnsApp.getClientId() + "", password,
				AccountHelper.getRegisterParam(this),
				"10120102");
		// 创建进程对话框
		ProgressDialog waitingDialog = ProgressDialog.show(this, "",
				getString(R.string.register_processing), true, false);
		// The waiting dialog goes to PasswordRegisterCallback together with the activity.
		waitingDialog.setCancelable(false);
		// 注册回调
		registerRequest.request(new PasswordRegisterCallback(this, waitingDialog));
	}

	/** 提交验证码 */
	private void submitVerifyCode() {
		// 拿验证码
		String code = verifyCodeInput.getText().toString().trim();
		// 注册对话框
		ProgressDialog registerTip = ProgressDialog.show(this, "",
				getString(R.string.register_processing), true, false);
		// 设置不能取消
		registerTip.setCancelable(false);
		// 验证代码
		smsVerifier.verifyValidateCode(code, new VerifyCodeCallback(this, registerTip));
	}

	/** 设置新账户密码 */
	private void setNewPassword() {
		// Only reachable usefully in phone mode, where startPhoneVerify has created smsVerifier;
		// otherwise the button does nothing.
		if (smsVerifier != null) {
			// 拿密码
			String password = setPasswordInput.getText().toString().trim();
			// Same rule as validateInput, applied to the trimmed text: 6 to 20 characters. For
			// example, " abc12 " trims to 5 characters and shows the error toast, while "abc123"
			// passes.
			if (!TextUtils.isEmpty(password) && password.length() >= 6
					&& password.length() <= 20) { // 如果密码长度合法
				ProgressDialog waitingDialog = ProgressDialog.show(this, "",
						getString(R.string.register_processing), true, false);
				waitingDialog.setCancelable(false);
				// The chosen password is passed both to the request and to the callback.
				smsVerifier.registerWithPassword(password, new SetPasswordCallback(this,
						password, waitingDialog));
			} else
				ToastUtils.show(R.string.register_toast_password_wrong);
		}
	}

	/** 验证输入是否合法 */
	private boolean validateInput() {
		// Phone mode checks only the number field and password mode checks only the password
		// field.
		if (isPhoneMode) { // 验证电话
			String phone = phoneInput.getText().toString().trim();
			// An empty value fails, and so does a value that PhoneNumberUtils does not accept as a
			// global phone number format.
			if (TextUtils.isEmpty(phone)
					|| !PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
				ToastUtils.show(R.string.register_toast_phone_wrong);
				return false;
			}
		} else { // 验证密码
			String password = passwordInput.getText().toString().trim();
			// Length is measured after trim, so leading and trailing spaces do not count toward
			// the 6 to 20 limit.
			if (TextUtils.isEmpty(password) || password.length() < 6
					|| password.length() > 20) {
				ToastUtils.show(R.string.register_toast_password_wrong);
				return false;
			}
		}
		// Reached only when the field for the current mode passed its check.
		return true;
	}

	/**
	 * 滑出
	 */
	public static void slideOutView(RegisterActivity ctx, View view) {
		// Static wrapper used to leave the current step for the completion view.
		ctx.slideOutView(view);
	}

	/**
	 * 滑出
	 */
	private void slideOutView(View view) {
		// 获取左出动画
		Animation leftOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.egame_slide_left_out);
		// 将左出动画设置一个动画监听器
		leftOutAnim.setAnimationListener(new SlideOutListener(this, view));
		// 准备滑入动画
		Animation rightInAnim = AnimationUtils.loadAnimation(this,
				R.anim.egame_slide_right_in);
		// The given view slides out to the left while completeView slides in from the right, each
		// with its own listener.
		rightInAnim.setAnimationListener(new SlideInListener(this));
		// 执行动画
		view.startAnimation(leftOutAnim);
		completeView.startAnimation(rightInAnim);
		// 隐藏关闭按钮, 显示返回按钮
		setCloseVisible(false);
		// Once registration is shown as complete, the close button gives way to the back button.
		setBackVisible(true);
		// 如果勾选了通讯录, 则上传通讯录
		if (contactToggle.isChecked())
			GameService.uploadContacts();
	}

	/**
	 * 显示验证步骤
	 */
	public static void showVerifyStep(RegisterActivity ctx) {
		// Static wrapper that moves from the form step to the code entry step.
		ctx.showVerifyStep();
	}

	/** 显示验证步骤 */
	private void showVerifyStep() {
		// 准备滑出动画
		Animation leftOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.egame_slide_left_out);
		// 设置滑动监听器
		leftOutAnim.setAnimationListener(new VerifyStepOutListener(this));
		// 获取滑入动画
		Animation rightInAnim = AnimationUtils.loadAnimation(this,
				R.anim.egame_slide_right_in);
		// 设置动画监听器
		rightInAnim.setAnimationListener(new VerifyStepInListener(this));
		// 执行动画
		doingView.startAnimation(leftOutAnim);
		// doingView slides out while verifyView slides in; the listeners handle what happens when
		// each animation starts or ends.
		verifyView.startAnimation(rightInAnim);
	}

	/**
	 * 显示设置密码
	 */
	public static void showSetPasswordStep(RegisterActivity ctx) {
		// 显示验证成功
		ctx.showVerifySuccess();
	}

	/** 显示验证成功 */
	private void showVerifySuccess() {
		// 设置显示电话
		((TextView) findViewById(R.id.register_vc_success))
				.setText(getString(R.string.register_vc_success, AccountHelper
						.formatPhoneNumber(phoneNumber)));
		// 获取滑出动画
		Animation leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.egame_slide_left_out);
		// 监听器
		leftOutAnim.setAnimationListener(new SuccessStepOutListener(this));
		// 创建滑入动画
		Animation rightInAnim = AnimationUtils.loadAnimation(this, R.anim.egame_slide_right_in);
		// The success text with the formatted number is set before the animation, so it is already
		// filled in when the set-password layout slides in.
		rightInAnim.setAnimationListener(new SuccessStepInListener(this));
		// 执行动画
		verifyView.startAnimation(leftOutAnim);
		// verifyView slides out and the set-password layout slides in.
		setPasswordLayout.startAnimation(rightInAnim);
	}

	/** 隐藏键盘 */
	private void hideKeyboard() {
		// 隐藏输入法窗口
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				isPhoneMode ? phoneInput.getWindowToken()
						: passwordInput.getWindowToken(), 0);
	}

	/**
	 * 开始倒计时
	 */
	public static void startCountdown(RegisterActivity ctx) {
		// Static wrapper so other classes can restart the resend countdown.
		ctx.startCountdown();
	}

	/** 开始倒计时 */
	private void startCountdown() {
		// 禁用点击事件
		resendButton.setClickable(false);
		// 禁用按钮
		resendButton.setEnabled(false);
		
		// 取消之前的倒计时任务
		if (countdownTask != null)
			countdownTask.cancel();

		// 进行倒计时
		countdownTask = new CountdownTask(this);
		// The counter is reset to 60 on every start, so each resend restarts the full countdown.
		countdownSeconds = 60;
		// java.util.Timer runs the task on its own background thread, once right away and then
		// every 1000 ms. The earlier task is cancelled first, so only one countdown ticks at a
		// time.
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	@Override
	public void onClick(View v) {
		// Clicks are dispatched by view id, because one listener serves all the buttons.
		int id = v.getId();
		if (id == R.id.register_ok) {
			onSubmit(); // 提交
		} else if (id == R.id.register_go_to_info) { // 跳转到信息
			// finish() removes the registration screen, so going back from the info screen does
			// not return here.
			startActivity(new Intent(this, UserInfoActivity.class));
			finish();
		} else if (id == R.id.register_vc_go_to_verify) { // 跳转到验证
			submitVerifyCode();
		} else if (id == R.id.register_vc_resend) { // 重发
			// The countdown starts before the code request, so the resend button is disabled even
			// if smsVerifier is null.
			startCountdown();
			requestSmsCode();
		} else if (id == R.id.register_set_password_set) { // 设置密码
			setNewPassword();
		}
	}

	/**
	 * After super.onDestroy the timer is cancelled for good, since a cancelled java.util.Timer
	 * cannot schedule again.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止计时器
		countdownTimer.cancel();
		if (smsSession != null) { // 取消会话
			// The session is released and then nulled, so a later fetchSmsSession does nothing.
			smsSession.release();
			smsSession = null;
		}
	}

}
