/*
 * Checks the rules the SDK's social screens keep, under Robolectric. Offline, the rank, home and
 * PK entry points show a toast and start nothing, and the already open home and friend list show
 * their own offline messages. With no player, PK shows the login prompt instead. The city search
 * turns down bad input and a city tapped twice. PK with no other player reports no opponent, and a
 * long introduction can be expanded. Screens are built by following the Intent the previous one
 * started, through the Sns helpers, and the Config shadows let the friend list's TabHost switch
 * tabs.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.SnsTestKit;
import cn.egame.terminal.snsforgame.internal.widgets.GameIntroduceTextview;

/** The rules the social screens rest on: the network and account gates, the city search, PK alone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Sns.RealTabHost.class, Sns.RealTabSpec.class })
public class ScreenRulesTest {

	private static void offline(Context c) {
		// Sets the shadowed ConnectivityManager's active network to null, so network checks made
		// after this see no connection.
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void withoutNetworkTheScreensShowTheNetworkMessage() {
		Activity host = Sns.startSdk();
		Sns.allowUiCall();
		EgameSns.openHomeUI(host);
		final UserHomeActivity home = Sns.next(host, UserHomeActivity.class);
		Sns.click(home, R.id.my_friends_btn);
		FriendListActivity friends = Sns.next(home, FriendListActivity.class);

		// The network is dropped only after the home and friend list were built online, so those
		// screens are checked while already open.
		offline(host);
		String error1 = host.getString(R.string.toast_network_error1);
		// Each entry point is tried in turn, and the toast shadow is reset before each so a toast
		// left by the previous one cannot match.
		for (Runnable open : new Runnable[] { () -> EgameSns.openRankUI(host), () -> EgameSns.openHomeUI(host),
				() -> EgameSns.openPkUI(host) }) {
			ShadowToast.reset();
			Sns.allowUiCall();
			open.run();
			Sns.idle();
			assertEquals(error1, ShadowToast.getTextOfLatestToast());
			// Offline, the entry point stops at the toast, so no Intent may be queued on the host.
			assertNull(shadowOf(host).getNextStartedActivity());
		}
		// The open home's info button uses a second network message, not the entry points' one.
		Sns.click(home, R.id.my_info_btn);
		assertEquals(host.getString(R.string.toast_network_error2), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		((TabHost) friends.findViewById(android.R.id.tabhost)).setCurrentTabByTag("contact");
		Sns.idle();
		assertTrue(SnsTestKit.showsText(friends.getWindow().getDecorView(), host.getString(R.string.no_internet)));
	}

	@Test
	public void homeAndPkNeedThePlayerAndCitySearchChecksItsInput() {
		// A bare Activity without Sns.startSdk, so no player has logged in.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// no player yet: the login prompt instead of the screen
		Sns.allowUiCall();
		EgameSns.openPkUI(host);
		Sns.idle();
		assertNull(shadowOf(host).getNextStartedActivity());
		assertEquals(host.getString(R.string.egame_login_required),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

		// The city screen is built straight from an Intent, not through the SDK.
		SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class,
				new Intent(host, SelectCityActivity.class)).setup().get();
		EditText search = (EditText) select.findViewById(R.id.et_search);
		// Each case pairs search text with the name of the string resource its toast must show,
		// resolved at run time through getIdentifier: an empty query and one with a dot are the
		// two turned down.
		String[][] cases = { { "", "please_input_city" }, { "a.b", "city_name_errer" } };
		for (String[] c : cases) {
			search.setText(c[0]);
			Sns.click(select, R.id.bt_search);
			assertEquals(select.getString(select.getResources().getIdentifier(c[1], "string", select.getPackageName())),
					ShadowToast.getTextOfLatestToast());
		}
		search.setText("xyz");
		Sns.click(select, R.id.bt_search);
		// A well-formed query with no matching city shows the empty-result view instead of a
		// toast.
		assertEquals(View.VISIBLE, select.findViewById(R.id.rl_no_search_data).getVisibility());
		search.setText("su");
		Sns.click(select, R.id.bt_search);
		ListView cities = (ListView) select.findViewById(R.id.lv_city);
		cities.performItemClick(null, 0, 0);
		// After the second tap nothing is chosen, so the location button only toasts and the
		// activity stays open.
		cities.performItemClick(null, 0, 0); // tapped again: no longer chosen
		Sns.click(select, R.id.bt_location);
		assertEquals(select.getString(R.string.please_select_city), ShadowToast.getTextOfLatestToast());
		assertEquals(false, select.isFinishing());
	}

	@Test
	public void pkWithNobodyElseHasNoOpponent() {
		Activity host = Sns.startSdk();
		// The device player has a score, but no other player exists, so starting a PK must end
		// with the no-opponent text.
		Sns.myScore(300);
		Sns.allowUiCall();
		EgameSns.openPkUI(host);
		final PkActivity pk = Sns.next(host, PkActivity.class);
		Sns.click(pk, R.id.btn_pk_start);
		// The result comes from an HTTP answer on a worker thread, so the main looper is run until
		// the result view shows it.
		Sns.waitFor(() -> pk.getString(R.string.pk_no_opponent)
				.equals(((TextView) pk.findViewById(R.id.tv_pk_result)).getText().toString()));
	}

	@Test
	public void anIntroductionLongerThanTwoLinesSetBeforeLayoutCanBeExpanded() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		GameIntroduceTextview intro = new GameIntroduceTextview(a, null);
		a.setContentView(intro);
		// Three lines are set after setContentView but before the looper has run layout; once
		// idle, the expand control must show and the view be enabled.
		intro.setText("one\ntwo\nthree");
		shadowOf(a.getMainLooper()).idle();
		assertEquals(View.VISIBLE, intro.findViewById(R.id.more).getVisibility());
		assertTrue(intro.isEnabled());
	}
}
