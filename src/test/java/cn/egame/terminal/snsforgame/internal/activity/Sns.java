package cn.egame.terminal.snsforgame.internal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.SnsTestKit;
import cn.egame.terminal.snsforgame.TestSnsApp;
import cn.egame.terminal.snsforgame.sdk.listener.impl.SubmitScoreReqListener;
import cn.egame.terminal.snsforgame.ui.AccountUtils2;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.SnsUrls;

/**
 * What the screen tests share: the host game's Activity with the SDK started and the device's
 * player logged in, waiting for the stand-in server's answers, following the Intent a screen
 * starts, and other players who act on the stand-in server directly.
 */
final class Sns {
	static final int GID = 5058248;

	private Sns() {
	}

	/**
	 * Robolectric's own TabHost shadow keeps tabs in a list and never gives the TabWidget its tab
	 * views; these two let the platform's TabHost run, as on a device (for @Config(shadows)).
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** The game's Activity after EgameSns.onCreate, once the device's player has logged in. */
	static Activity startSdk() {
		final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		EgameSns.onCreate(host);
		waitFor(() -> AccountUtils2.getUserId(host) != -1);
		return host;
	}

	static void allowUiCall() {
		SnsTestKit.clearCallTime();
	}

	/** Runs the main looper until cond holds (HTTP answers come from worker threads). */
	static void waitFor(BooleanSupplier cond) {
		assertTrue("timed out", SnsTestKit.waitFor(cond));
	}

	/** Builds the Activity that from started last, as the system would; it must be of class cls. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no Activity started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** EgameSns.openHomeUI: the device player's own home, once his name shows. */
	static UserHomeActivity openOwnHome(Activity host) {
		allowUiCall();
		EgameSns.openHomeUI(host);
		final UserHomeActivity home = next(host, UserHomeActivity.class);
		waitFor(() -> ((TextView) home.findViewById(R.id.user_name)).getText().toString().equals("玩家" + myUid()));
		return home;
	}

	/** The list's own adapter (without header and footer). */
	static ListAdapter adapter(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		v.performClick();
		idle();
	}

	/** A GET to the stand-in server as the player of another device; returns ext. */
	static Object call(String imei, String path, String... keysAndValues) {
		try {
			StringBuilder q = new StringBuilder(path).append("?imei=").append(imei).append("&gid=").append(GID);
			for (int i = 0; i < keysAndValues.length; i += 2) {
				q.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSnsApp.server.getPort() + q)
					.openConnection();
			InputStream in = c.getInputStream();
			JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			assertEquals(answer.toString(), 0, answer.getInt("code"));
			return answer.opt("ext");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Makes the player of another device (named imei) on the stand-in server; returns his uid. */
	static int player(String imei) {
		JSONObject ext = (JSONObject) call(imei, "/api/v1/user/nickname.json");
		return ext.optJSONObject("ref_user").optInt("id");
	}

	/** That player's best score this week. */
	static void score(String imei, int score) {
		call(imei, "/api/v2/sns/game/score.json", "score_key", "mark", "score", String.valueOf(score), "signature", "t");
	}

	/** That player's city (id and name as in egame_city_table). */
	static void city(String imei, int cityId, String cityName, int provinceId, String provinceName) {
		call(imei, "/api/v2/sns/position/set.json", "city_id", String.valueOf(cityId), "city_name", cityName,
				"province_id", String.valueOf(provinceId), "province_name", provinceName);
	}

	static int myUid() {
		return AccountUtils2.getUserId(EgameSnsApp.getApp());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The device's player submits a score through the SDK (EgameSns.submitScore). */
	static void myScore(int score) {
		final boolean[] done = new boolean[1];
		allowUiCall();
		EgameSns.submitScore(score, new SubmitScoreReqListener() {
			@Override
			public void onSuccess(String result) {
				done[0] = true;
			}

			@Override
			public void onFailed(String error) {
				fail(error);
			}
		});
		waitFor(() -> done[0]);
	}

	/**
	 * The player of device imei (made here, with that week score) and the device's player become
	 * friends: the device's player asks (the SDK's friendship/set.json), the other agrees.
	 */
	static int befriend(String imei, int score) {
		final int uid = player(imei);
		score(imei, score);
		RequestManager.getInstance().request(SnsUrls.setFriendUrl(uid));
		waitFor(() -> ((JSONObject) call(imei, "/api/v2/sns/user/friendship/list.json")).optJSONArray("main").length() == 1);
		JSONObject ask = ((JSONObject) call(imei, "/api/v2/sns/user/friendship/list.json")).optJSONArray("main").optJSONObject(0);
		call(imei, "/api/v2/sns/user/friendship/confirm.json", "friend_id", String.valueOf(myUid()), "msg_id",
				ask.optString("msgId"), "isagree", "1");
		return uid;
	}
}
