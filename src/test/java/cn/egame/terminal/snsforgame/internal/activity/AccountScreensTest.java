package cn.egame.terminal.snsforgame.internal.activity;

import static cn.egame.terminal.snsforgame.SnsTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.TestSnsApp;
import cn.egame.terminal.snsforgame.ui.AccountUtils2;
import cn.egame.terminal.snsforgame.ui.RequestManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens against the stand-in server: login (FriendFragment's Intent), register in
 * both modes with its steps, forgot password (LoginActivity's Intent).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	/**
	 * The phone number each test uses as its username.
	 */
	private static final String PHONE = "13800138000";

	/** An account made on another device, as the server keeps it. */
	private static void account(String phone, String password) {
		// The code must be sent first, so that sentCode has one for the register call below.
		Sns.call("other", "/api/v1/user/validate_code/send.json", "client_type", "2", "phone", phone);
		Sns.call("other", "/api/v1/user/register.json", "client_id", String.valueOf(EgameSnsApp.getClientId()),
				"username", phone, "password", password, "check_code", TestSnsApp.server.sentCode(phone));
	}

	/** The server lets the account log in with that password. */
	private static void canLogin(String username, String password) {
		// Logs in on the server side, apart from the SDK's own stored session.
		Sns.call("other", "/api/v1/user/login.json", "client_id", String.valueOf(EgameSnsApp.getClientId()),
				"client_secret", EgameSnsApp.getClientSecret(), "username", username, "password", password);
	}

	/** Records the address of each request the SDK sends. */
	private static List<String> addresses() {
		// A CopyOnWriteArrayList, since the interceptor may add from request worker threads while
		// the test thread reads the list.
		List<String> urls = new CopyOnWriteArrayList<String>();
		// TestSnsApp clears RequestManager's instance for each test, so interceptors from earlier
		// tests are gone.
		RequestManager.getInstance().addInterceptor((url, params) -> urls.add(url));
		return urls;
	}

	/** Passwords and check codes travel in the POST body, not in an address. */
	private static void noSecretIn(List<String> urls) {
		for (String url : urls)
			assertFalse(url, url.matches(".*[?&](password|code|check_code)=.*"));
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the screen through create, start and resume, so its views can be found at
		// once.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent intent(Class<?> screen) {
		return new Intent(EgameSnsApp.getApp(), screen);
	}

	@Test
	public void loginWithAccount() {
		account(PHONE, "secret1");
		List<String> urls = addresses();
		LoginActivity a = open(LoginActivity.class, intent(LoginActivity.class));
		type(a, R.id.login_username, PHONE);
		type(a, R.id.login_password, "wrong12");
		a.findViewById(R.id.login_ok).performClick();
		// The login request goes over HTTP, so the test waits for the toast that carries the
		// server's refusal.
		assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		type(a, R.id.login_password, "secret1");
		a.findViewById(R.id.login_ok).performClick();
		// A successful login finishes the screen and stores the username and phone.
		assertTrue(waitFor(a::isFinishing));
		assertTrue(AccountUtils2.isLoggedIn(a));
		assertEquals(PHONE, AccountUtils2.getLastUsername(a));
		assertEquals(PHONE, AccountUtils2.getPhone(a));
		noSecretIn(urls);
	}

	/** Phone mode (no nickname yet): each step refuses bad input with its message and stays, then moves on. */
	@Test
	public void registerByPhoneInSteps() {
		List<String> urls = addresses();
		RegisterActivity a = open(RegisterActivity.class, intent(RegisterActivity.class));
		View verify = a.findViewById(R.id.register_verify);
		View setPassword = a.findViewById(R.id.register_set_password_layout);
		type(a, R.id.register_username, "phone?");
		a.findViewById(R.id.register_ok).performClick();
		// A number that is not a phone is refused locally, so its toast is there without waiting
		// and the verify step stays hidden.
		assertEquals(a.getString(R.string.register_toast_phone_wrong), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, verify.getVisibility());
		type(a, R.id.register_username, PHONE);
		a.findViewById(R.id.register_ok).performClick();
		assertTrue(waitFor(() -> verify.getVisibility() == View.VISIBLE));

		String code = TestSnsApp.server.sentCode(PHONE);
		// Picks a code sure to differ from the sent one: if the sent code is "000000", "111111" is
		// typed.
		type(a, R.id.register_vc, "000000".equals(code) ? "111111" : "000000");
		a.findViewById(R.id.register_vc_go_to_verify).performClick();
		// Two toasts in all: the phone refusal above and now the refusal of the wrong code.
		assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 2));
		assertEquals(View.GONE, setPassword.getVisibility());
		type(a, R.id.register_vc, code);
		a.findViewById(R.id.register_vc_go_to_verify).performClick();
		assertTrue(waitFor(() -> setPassword.getVisibility() == View.VISIBLE));

		// A password with spaces is refused locally, and no player is logged in.
		type(a, R.id.register_set_password, " abc12 ");
		a.findViewById(R.id.register_set_password_set).performClick();
		assertEquals(a.getString(R.string.register_toast_password_wrong), ShadowToast.getTextOfLatestToast());
		assertFalse(AccountUtils2.isLoggedIn(a));
		type(a, R.id.register_set_password, "secret1");
		a.findViewById(R.id.register_set_password_set).performClick();
		assertTrue(waitFor(() -> a.findViewById(R.id.register_complete).getVisibility() == View.VISIBLE));
		assertTrue(AccountUtils2.isLoggedIn(a));
		assertEquals(PHONE, AccountUtils2.getPhone(a));
		canLogin(PHONE, "secret1");
		noSecretIn(urls);
	}

	@Test
	public void registerWithPasswordForTheGuest() {
		Sns.startSdk();
		// With no SIM the screen asks only for a password, so none of the phone steps appear.
		shadowOf((TelephonyManager) EgameSnsApp.getApp().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		List<String> urls = addresses();
		RegisterActivity a = open(RegisterActivity.class, intent(RegisterActivity.class));
		type(a, R.id.register_password, "secret1");
		a.findViewById(R.id.register_ok).performClick();
		assertTrue(waitFor(() -> a.findViewById(R.id.register_complete).getVisibility() == View.VISIBLE));
		assertTrue(AccountUtils2.isLoggedIn(a));
		// The guest's nickname serves as the username of the account just registered.
		canLogin(EgameSnsApp.getNickName(), "secret1");
		noSecretIn(urls);
	}

	@Test
	public void forgotPassword() {
		account(PHONE, "secret1");
		List<String> urls = addresses();
		ForgotPasswordActivity a = open(ForgotPasswordActivity.class, intent(ForgotPasswordActivity.class));
		type(a, R.id.forgot_phone, PHONE);
		a.findViewById(R.id.forgot_get_code).performClick();
		// Sending the code goes over HTTP, so the test waits until the server has recorded one for
		// the phone.
		assertTrue(waitFor(() -> TestSnsApp.server.sentCode(PHONE) != null));

		type(a, R.id.forgot_code, TestSnsApp.server.sentCode(PHONE));
		type(a, R.id.forgot_new_password, "secret2");
		a.findViewById(R.id.forgot_ok).performClick();
		assertTrue(waitFor(a::isFinishing));
		// After a reset the screen finishes with the success toast and leaves the player logged
		// in.
		assertEquals(a.getString(R.string.forgot_success), ShadowToast.getTextOfLatestToast());
		assertTrue(AccountUtils2.isLoggedIn(a));
		// The server now takes the new password.
		canLogin(PHONE, "secret2");
		noSecretIn(urls);
	}
}
