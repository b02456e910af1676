/*
 * Tests the rules under the SDK's request layer. ApiResponseParser and RankParser turn JSON
 * answers into ApiResult and RankResult, with -1000 as the code when the answer has none or the
 * request failed. LoginResultHandler asks for the nickname again on codes -260 to -262. Opening PK
 * needs a device player or an account login. RequestManager calls back on the caller's looper, or
 * on the main one when the caller has none, and getColorString wraps text in a font tag. Parsers
 * are driven straight through doInBackground and onFailed, while the login and looper tests wait
 * on real requests.
 */
package cn.egame.terminal.snsforgame.ui;

import static cn.egame.terminal.snsforgame.SnsTestKit.clearCallTime;
import static cn.egame.terminal.snsforgame.SnsTestKit.heard;
import static cn.egame.terminal.snsforgame.SnsTestKit.settle;
import static cn.egame.terminal.snsforgame.SnsTestKit.showsText;
import static cn.egame.terminal.snsforgame.SnsTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.LoginActivity;
import cn.egame.terminal.snsforgame.internal.activity.PkActivity;
import cn.egame.terminal.snsforgame.sdk.model.RankItem;
import cn.egame.terminal.snsforgame.sdk.model.SnsColor;
import cn.egame.terminal.snsforgame.sdk.utils.AccountUtils;

/**
 * The rules EgameSns's jobs rest on: the parsers' codes, the login's re-register codes, the
 * account gate, delivery from the game's thread, and the colour labels.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsRulesTest {
	/**
	 * The Robolectric application is the context for account storage and the login handler.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private static Object parse(ApiResponseParser parser, String json) throws JSONException {
		// Runs only the parser's background step on a JSON object, with no request or callback.
		return parser.doInBackground(new JSONObject(json));
	}

	@Test
	public void apiParserReadsEachTypeAndFailuresGiveMinus1000() throws Exception {
		// The constructor argument picks which answer type is read; an empty subclass is enough
		// because only doInBackground and onFailed are used.
		ApiResponseParser rank = new ApiResponseParser(6) {};
		// With total 12 the page is not complete at 11, and items keep the answer's order, so the
		// second one is uid 8.
		ApiResult page = (ApiResult) parse(rank, "{code:0,ext:{total:12,content:[{uid:7,score:90,rank:1},{uid:8,score:80,rank:2}]}}");
		assertEquals(0, page.code);
		assertFalse(page.page.isAll(11));
		assertEquals(8, ((RankItem) page.items.get(1)).getUid());
		try {
			parse(rank, "{code:-260}"); // an error answer has no ext: the request ends in onFailed
			fail();
		} catch (JSONException expected) {
		}
		// An own-rank answer becomes a single RankItem, and with total 5 the page is complete at
		// 5.
		ApiResult mine = (ApiResult) parse(new ApiResponseParser(31) {}, "{code:0,ext:{uid:7,rank:3,total:5}}");
		assertEquals(3, ((RankItem) mine.items.get(0)).getRank());
		assertTrue(mine.page.isAll(5));
		// The PK answer's items hold the check id first, then the list of opponents.
		ApiResult pk = (ApiResult) parse(new ApiResponseParser(39) {}, "{code:0,ext:{check_id:4,main:[{uid:9}]}}");
		assertEquals(4, pk.items.get(0));
		assertEquals(9, ((List<RankItem>) pk.items.get(1)).get(0).getUid());
		assertEquals(3, ((ApiResult) parse(new ApiResponseParser(34) {}, "{code:0,ext:{counts:3}}")).items.get(0));
		// For this type a nonzero code without ext comes back as that code, while the rank type
		// above throws instead.
		assertEquals(-5, ((ApiResult) parse(new ApiResponseParser(36) {}, "{code:-5}")).code);
		assertEquals(-1000, ((ApiResult) parse(new ApiResponseParser(36) {}, "{}")).code);

		// onFailed does not throw: it hands onResult an ApiResult with code -1000 and an empty
		// item list, which the override captures.
		final ApiResult[] failed = new ApiResult[1];
		new ApiResponseParser(6) {
			@Override
			public void onResult(Object r) {
				failed[0] = (ApiResult) r;
			}
		}.onFailed(new RequestError("refused"));
		assertEquals(-1000, failed[0].code);
		assertTrue(failed[0].items.isEmpty());
	}

	@Test
	public void rankParserNeedsExtAndFailuresGiveMinus1000() throws Exception {
		RankParser parser = new RankParser() {};
		RankResult ok = parser.parseRank(new JSONObject("{code:0,ext:{uid:7,score:55,rank:2}}"));
		assertEquals(0, ok.code);
		assertEquals(55, ok.rank.getScore());
		// parseRank also needs ext: an error code without it throws, while a failed request gives
		// code -1000 and a null rank.
		try {
			parser.parseRank(new JSONObject("{code:-261}"));
			fail();
		} catch (JSONException expected) {
		}
		final RankResult[] failed = new RankResult[1];
		new RankParser() {
			@Override
			public void onResult(Object r) {
				failed[0] = (RankResult) r;
			}
		}.onFailed(new RequestError("refused"));
		assertEquals(-1000, failed[0].code);
		assertNull(failed[0].rank);
	}

	@Test
	public void loginCodesMinus260To262RegisterTheDevicePlayerAndLogInAgain() throws Exception {
		// The handler's static context is set before any answer is handled.
		SdkMessageHandler.context = app;
		LoginResultHandler login = new LoginResultHandler(AccountUtils2.getImei(app));
		// A code outside -260 to -262 must not re-register: after settling, no nickname request
		// was sent and the user id is still -1.
		login.onSuccess(login.parseNickName("{code:-5}"));
		settle();
		assertEquals(0, heard("/api/v1/user/nickname.json").size());
		assertEquals(-1, AccountUtils2.getUserId(app));

		int[] codes = { -260, -261, -262 };
		for (int i = 0; i < codes.length; i++) {
			// count is a fresh local each pass so the lambda can capture it: each of the three
			// codes must add exactly one nickname request.
			int count = i + 1;
			login.onSuccess(login.parseNickName("{code:" + codes[i] + "}"));
			assertTrue(waitFor(() -> heard("/api/v1/user/nickname.json").size() == count));
		}
		// One of those requests finally logs in, leaving a user id and the nickname built from it.
		assertTrue(waitFor(() -> AccountUtils2.getUserId(app) != -1));
		assertEquals("玩家" + AccountUtils2.getUserId(app), AccountUtils2.getNickName(app));
	}

	@Test
	public void screensNeedAPlayerOrAnAccount() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AccountUtils2.saveUserId(app, ""); // no device player (an earlier test's late login answer may have come)
		// With neither a player nor an account login, opening PK starts nothing and shows the
		// login prompt, whose positive button then starts LoginActivity.
		assertTrue(AccountUtils2.needsAccountCheck(app));
		EgameSns.openPkUI(activity);
		assertNull(shadowOf(activity).getNextStartedActivity());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(showsText(prompt.getWindow().getDecorView(), app.getString(R.string.egame_login_required)));
		prompt.findViewById(R.id.positive).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// An account login alone clears the gate, and so does a stored device id alone; the call
		// time is then cleared so openPkUI really starts PkActivity.
		AccountUtils2.setLoggedIn(app, true); // an account login, no device player yet
		assertFalse(AccountUtils2.needsAccountCheck(app));
		AccountUtils2.setLoggedIn(app, false);
		AccountUtils2.saveUserId(app, "10001"); // the device player
		assertTrue(AccountUtils.isAllowedToEnterNoDialog(app));
		clearCallTime();
		EgameSns.openPkUI(activity);
		assertEquals(PkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** Answers with the looper it was called back on. */
	static class LooperProbe implements AsyncCallback {
		/**
		 * Both fields are volatile because onResult may run on a thread other than the one polling
		 * them.
		 */
		volatile Looper looper;
		volatile boolean done;

		public Object doInBackground(Object body) {
			return body;
		}

		public void onResult(Object r) {
			looper = Looper.myLooper();
			done = true;
		}

		public void onFailed(RequestError e) {
			fail(e.getMessage());
		}
	}

	@Test
	public void answersGoToTheCallersLooperOrTheMainOne() throws Exception {
		final LooperProbe fromGame = new LooperProbe();
		// The plain thread has no looper and is joined before the wait, so its answer must come on
		// the main looper.
		Thread game = new Thread(() -> RequestManager.getInstance().request(SnsUrls.logSetUrl() + "log_code=1", fromGame));
		game.start();
		game.join();
		assertTrue(waitFor(() -> fromGame.done));
		assertSame(Looper.getMainLooper(), fromGame.looper);

		// A HandlerThread has its own looper; a request made from it must be answered there, and
		// the thread is quit at the end.
		HandlerThread worker = new HandlerThread("caller");
		worker.start();
		final LooperProbe fromWorker = new LooperProbe();
		new android.os.Handler(worker.getLooper()).post(() -> RequestManager.getInstance().request(SnsUrls.logSetUrl() + "log_code=2", fromWorker));
		assertTrue(waitFor(() -> fromWorker.done));
		assertSame(worker.getLooper(), fromWorker.looper);
		worker.quit();
	}

	@Test
	public void colourLabels() {
		// Each SnsColor maps to a fixed hex colour in a font tag, and a null colour returns the
		// text unchanged.
		assertEquals("<font color='#429fff'>5</font>", EgameSns.getColorString("5", SnsColor.BLUE));
		assertEquals("<font color='#ff642e'>5</font>", EgameSns.getColorString("5", SnsColor.RED));
		assertEquals("5", EgameSns.getColorString("5", null));
	}
}
