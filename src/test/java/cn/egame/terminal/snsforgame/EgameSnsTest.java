package cn.egame.terminal.snsforgame;

import static cn.egame.terminal.snsforgame.SnsTestKit.clearCallTime;
import static cn.egame.terminal.snsforgame.SnsTestKit.heard;
import static cn.egame.terminal.snsforgame.SnsTestKit.onGameThread;
import static cn.egame.terminal.snsforgame.SnsTestKit.settle;
import static cn.egame.terminal.snsforgame.SnsTestKit.showsText;
import static cn.egame.terminal.snsforgame.SnsTestKit.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;
import cn.egame.terminal.snsforgame.internal.activity.PkActivity;
import cn.egame.terminal.snsforgame.internal.activity.RankListActivity;
import cn.egame.terminal.snsforgame.internal.activity.SelectCityActivity;
import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;
import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZBottom;
import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZTop;
import cn.egame.terminal.snsforgame.sdk.listener.impl.MyRankInfoReqListener;
import cn.egame.terminal.snsforgame.sdk.listener.impl.PlayersRankReqListener;
import cn.egame.terminal.snsforgame.sdk.listener.impl.SubmitScoreReqListener;
import cn.egame.terminal.snsforgame.sdk.model.RankItem;
import cn.egame.terminal.snsforgame.ui.AccountUtils2;
import cn.egame.terminal.snsforgame.ui.AppConfig;
import cn.egame.terminal.snsforgame.ui.DownloadTask;
import cn.egame.terminal.snsforgame.ui.DownloadTasks;
import garvilix.GameActivity;

/**
 * Each job of EgameSns's public calls against the stand-in server, as the game and a host game
 * call them.
 */
@RunWith(RobolectricTestRunner.class)
public class EgameSnsTest {
	/**
	 * The same Application that AccountUtils2 reads the stored player from and that system
	 * services are looked up on.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Records what one of the game's listeners got, and on which thread. */
	static class Answer implements SubmitScoreReqListener, MyRankInfoReqListener, PlayersRankReqListener {
		/**
		 * A String of raw JSON for submitScore, a RankItem for fetchMyRankInfo and an ArrayList of
		 * RankItem for fetchRank, as the tests cast it.
		 */
		Object result;
		String failed;
		/**
		 * Set on each callback, so a test can check that the SDK hands its answer to the main
		 * thread even when it was called from a thread without a looper.
		 */
		boolean onMainThread;

		/**
		 * True once either callback has come; a success whose value is null would not count as
		 * done.
		 */
		boolean done() {
			return result != null || failed != null;
		}

		/**
		 * Each callback overwrites both fields, so a later callback replaces an earlier one.
		 */
		private void got(Object r, String f) {
			result = r;
			failed = f;
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
		}

		public void onSuccess(String r) { got(r, null); }
		public void onSuccess(RankItem r) { got(r, null); }
		public void onSuccess(ArrayList r) { got(r, null); }
		public void onFailed(String e) { got(null, e); }
	}

	/** A host activity on which EgameSns.onCreate has logged the device's player in. */
	private Activity loggedIn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A plain Activity is the host here, so only what EgameSns.onCreate itself starts runs;
		// the login then finishes on worker threads.
		EgameSns.onCreate(activity, false, false, false, false);
		// Without this wait, calls made next could reach the server before the player exists and
		// fail with -260.
		waitForLogin();
		return activity;
	}

	/** Until this test's server has made the device's player and the SDK has stored it. */
	private void waitForLogin() {
		// Both must hold: exactly one nickname request, which is the step that makes the new
		// player, and a user id other than -1 stored by the SDK.
		assertTrue(waitFor(() -> heard("/api/v1/user/nickname.json").size() == 1 && AccountUtils2.getUserId(app) != -1));
	}

	private static List<View> menuWindows(Activity activity) {
		List<View> menus = new ArrayList<View>();
		// The menus are added through the activity's WindowManager rather than its content view,
		// so only the shadow's list of views finds them; the result keeps window order and is
		// empty when none are shown.
		ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
		for (View v : wm.getViews())
			if (v instanceof SnsMenuZTop || v instanceof SnsMenuZBottom)
				menus.add(v);
		return menus;
	}

	private static <T extends View> T menuWindow(Activity activity, Class<T> type) {
		for (View v : menuWindows(activity))
			if (type.isInstance(v))
				return type.cast(v);
		// Callers use the result without a null check, so a missing menu shows up as a
		// NullPointerException in the test.
		return null;
	}

	private static void runAnimations() {
		// Moves the paused looper's clock on by 2 s, which runs delayed messages such as the menu
		// animations' ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void gameStartLogsTheDevicePlayerInAndResumeAndPauseShowAndHideTheMenu() {
		// Starting the real game activity is enough to start the login; this test never calls
		// EgameSns.onCreate itself.
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		waitForLogin();
		// the server knew no player for this device (-260), so the SDK had it made and logged in
		assertEquals(1, heard("game/user/login.json").size());
		assertEquals(1, heard("/api/v1/user/nickname.json").size());
		// The new player's default nickname is the fixed prefix followed by the user id the server
		// gave.
		assertEquals("玩家" + AccountUtils2.getUserId(app), AccountUtils2.getNickName(app));

		EgameSns.createAndShowMenu(game.get());
		runAnimations();
		SnsMenuZTop menu = menuWindow(game.get(), SnsMenuZTop.class);
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Pause hides the menu (GONE) rather than removing its window, so the same view reference
		// is still valid after resume.
		game.pause();
		runAnimations();
		assertEquals(View.GONE, menu.getVisibility());
		game.resume();
		runAnimations();
		assertEquals(View.VISIBLE, menu.getVisibility());
	}

	@Test
	public void exitLogsOutStopsTheHandlerCancelsDownloadsAndRemovesTheMenu() {
		Activity activity = loggedIn();
		EgameSns.createAndShowMenu(activity);
		runAnimations();
		assertEquals(2, menuWindows(activity).size());
		// A one-element array, so the anonymous class below can set the flag.
		final boolean[] cancelled = { false };
		// A task whose cancel only records the call; 42 is just its key in the registry.
		DownloadTasks.putDownloadTask(42, new DownloadTask(null) {
			@Override
			public void cancel() {
				cancelled[0] = true;
			}
		});

		// This second show is still waiting on the looper when onExit runs; after the animations
		// run, no menu window may be left.
		EgameSns.createAndShowMenu(activity); // still queued when the game exits
		EgameSns.onExit(activity);
		// Logout goes over HTTP, so it is awaited rather than checked at once.
		assertTrue(waitFor(() -> heard("game/user/logout.json").size() == 1));
		runAnimations();
		assertEquals(0, menuWindows(activity).size());
		assertTrue(cancelled[0]);
		// onExit both cancels each task and empties the registry.
		assertEquals(0, DownloadTasks.getDownloadTaskCount());
	}

	@Test
	public void scoreRankAndMyRankComeFromTheServerOnTheMainThread() throws Exception {
		loggedIn();
		int uid = AccountUtils2.getUserId(app);
		final Answer submit = new Answer();
		// onGameThread joins its thread before returning, but the answer still waits on the main
		// looper, so waitFor must idle it.
		onGameThread(() -> EgameSns.submitScore(480, submit));
		assertTrue(waitFor(submit::done));
		assertEquals(0, new JSONObject((String) submit.result).getInt("code"));
		assertTrue(submit.onMainThread);
		// The server records request parameters as strings, so the score is compared as "480".
		assertEquals("480", heard("game/score.json").get(0).get("score"));

		// Clears the recorded call times before the next call.
		clearCallTime();
		final Answer mine = new Answer();
		onGameThread(() -> EgameSns.fetchMyRankInfo(mine));
		assertTrue(waitFor(mine::done));
		RankItem me = (RankItem) mine.result;
		assertTrue(mine.onMainThread);
		assertEquals(uid, me.getUid());
		assertEquals(480, me.getScore());
		// The player is the only one with a score, so the rank is 1.
		assertEquals(1, me.getRank());

		clearCallTime();
		final Answer rank = new Answer();
		onGameThread(() -> EgameSns.fetchRank(0, rank));
		assertTrue(waitFor(rank::done));
		assertTrue(rank.onMainThread);
		ArrayList items = (ArrayList) rank.result;
		assertEquals(1, items.size());
		assertEquals(uid, ((RankItem) items.get(0)).getUid());
		assertEquals(480, ((RankItem) items.get(0)).getScore());
	}

	@Test
	public void aServerErrorCodeOrNoServerEndsInOnFailed() {
		// no onCreate: the server has no player for this device
		Answer submit = new Answer();
		EgameSns.submitScore(100, submit);
		assertTrue(waitFor(submit::done));
		// With no onCreate no player exists; the server answers with the error code -260, and the
		// failure text carries it.
		assertTrue(submit.failed.contains("-260"));
		clearCallTime();
		Answer mine = new Answer();
		EgameSns.fetchMyRankInfo(mine);
		assertTrue(waitFor(mine::done));
		assertNotNull(mine.failed);

		// With the server stopped the request cannot connect; it must still end in onFailed on the
		// main thread. The next test's Application starts a new server.
		TestSnsApp.server.stop();
		clearCallTime();
		Answer rank = new Answer();
		EgameSns.fetchRank(0, rank);
		assertTrue(waitFor(rank::done));
		assertNotNull(rank.failed);
		assertTrue(rank.onMainThread);
	}

	@Test
	public void callsWithinTheMinimumIntervalAreRefused() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Answer first = new Answer();
		Answer again = new Answer();
		Answer mine = new Answer();
		EgameSns.submitScore(9, first);
		// Sent at once after the first call, so it falls within the interval and is dropped
		// without any callback.
		EgameSns.submitScore(9, again);
		// another call is not held back by it
		EgameSns.fetchMyRankInfo(mine);
		assertTrue(waitFor(first::done));
		assertTrue(waitFor(mine::done));
		// Waits 300 ms of idling so that a late answer to the refused call would have shown up.
		settle();
		assertFalse(again.done());
		// Only the first score reached the server.
		assertEquals(1, heard("game/score.json").size());
		// a screen opens again only 1.2 s after it last opened
		EgameSns.openPlayersUI(activity);
		// getNextStartedActivity takes the intent off the queue, so the null below means the
		// second open started nothing.
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		EgameSns.openPlayersUI(activity);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// a score of 0 is not sent
		clearCallTime();
		// The call times were just cleared, so this send is held back only because the score is 0.
		EgameSns.submitScore(0);
		settle();
		assertEquals(1, heard("game/score.json").size());
	}

	@Test
	public void customActionCodeReachesTheLog() {
		EgameSns.postCustomActionCode(7001);
		// Logs are sent over HTTP, so the test waits for the server to record one.
		assertTrue(waitFor(() -> heard("log/set.json").size() == 1));
		Map<String, String> log = heard("log/set.json").get(0);
		assertEquals("7001", log.get("log_code"));
		assertEquals("1", log.get("is_custom"));
	}

	@Test
	public void menuOpensAndClosesAndItsButtonsOpenTheScreens() {
		Activity activity = loggedIn();
		EgameSns.createAndShowMenu(activity);
		runAnimations();
		SnsMenuZTop menu = menuWindow(activity, SnsMenuZTop.class);
		SnsMenuZBottom opener = menuWindow(activity, SnsMenuZBottom.class);
		// The open menu and its small opener swap visibility: one is shown while the other is
		// GONE.
		assertEquals(View.GONE, opener.getVisibility());

		menu.findViewById(R.id.egame_float_btn_close).performClick();
		runAnimations();
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals(View.VISIBLE, opener.getVisibility());
		opener.findViewById(R.id.egame_menu_btn_open).performClick();
		runAnimations();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.GONE, opener.getVisibility());

		// Buttons and the screens they open are paired by index.
		int[] buttons = { R.id.egame_float_btn_home, R.id.egame_float_btn_players, R.id.egame_float_btn_pk,
				R.id.egame_float_btn_rank };
		Class<?>[] screens = { UserHomeActivity.class, GamePlayersActivity.class, PkActivity.class,
				SelectCityActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// Each click opens a screen, so the call times are cleared to keep the next click from
			// being refused.
			clearCallTime();
			menu.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			if (i == 0)
				assertTrue(started.getBooleanExtra("firstone", false));
		}
		// with a city chosen, rank goes straight to the rank list
		AppConfig.saveCity(1, "北京", 1, "北京");
		clearCallTime();
		menu.findViewById(R.id.egame_float_btn_rank).performClick();
		assertEquals(RankListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutNetworkTheCallsShowTheNetworkMessage() {
		// Leaves no active network, so the SDK's network check fails.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EgameSns.onCreate(activity, false, false, false, true);
		// The check's dialog is posted to the looper and appears only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				app.getString(R.string.check_network)));
		// while that prompt shows, a second check toasts
		ShadowToast.reset();
		// A second check while the first prompt still shows gives a toast instead of another
		// dialog.
		EgameSns.onCreate(activity, false, false, false, true);
		assertEquals(app.getString(R.string.toast_network_error1), ShadowToast.getTextOfLatestToast());

		Runnable[] opens = { () -> EgameSns.openPkUI(activity), () -> EgameSns.openPlayersUI(activity),
				() -> EgameSns.openHomeUI(activity), () -> EgameSns.openRankUI(activity) };
		for (Runnable open : opens) {
			ShadowToast.reset();
			// Cleared so that a missing screen can only come from the network check, not from the
			// call interval.
			clearCallTime();
			open.run();
			assertEquals(app.getString(R.string.toast_network_error1), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}
}
