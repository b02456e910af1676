/*
 * Walks the ranking flow started by EgameSns.openRankUI. Without a saved city, SelectCityActivity
 * comes first. Its choice, whether a search result, a hot city or a located city, is saved as the
 * current city before RankListActivity opens. When a city was saved beforehand, as in the friends
 * test, the ranking opens at once. The tests check the city ranking's paging, the friends tab
 * before and after login, and that a located city reaches the server.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.sdk.model.CityItem;
import cn.egame.terminal.snsforgame.sdk.model.RankItem;
import cn.egame.terminal.snsforgame.ui.AccountUtils2;
import cn.egame.terminal.snsforgame.ui.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Sns.RealTabHost.class, Sns.RealTabSpec.class })
public class RankScreensTest {

	@Test
	public void openRankUiSearchesACityThenPagesItsRanking() {
		Activity host = Sns.startSdk();
		// Twelve players in city 330100 score 100 up to 1200, and one player in 330200 scores
		// 5000. The city ranking must leave out the 330200 player.
		for (int i = 1; i <= 12; i++) {
			Sns.player("hz" + i);
			Sns.city("hz" + i, 330100, "杭州", 330000, "浙江");
			Sns.score("hz" + i, 100 * i);
		}
		Sns.player("nb");
		Sns.city("nb", 330200, "宁波", 330000, "浙江");
		Sns.score("nb", 5000);

		Sns.allowUiCall();
		EgameSns.openRankUI(host);
		SelectCityActivity select = Sns.next(host, SelectCityActivity.class);
		((EditText) select.findViewById(R.id.et_search)).setText("hang");
		Sns.click(select, R.id.bt_search);
		ListView cities = (ListView) select.findViewById(R.id.lv_city);
		assertEquals("杭州", ((CityItem) cities.getAdapter().getItem(0)).getCityName());
		cities.performItemClick(null, 0, 0);
		Sns.click(select, R.id.bt_location);
		// Confirming saves 330100 as the current city and finishes the picker, which then starts
		// the ranking.
		Sns.waitFor(select::isFinishing);
		assertEquals(330100, AppConfig.getCurrentCity().getId());

		RankListActivity rank = Sns.next(select, RankListActivity.class);
		final ListView list = (ListView) rank.findViewById(R.id.lv_rank);
		Sns.waitFor(() -> Sns.adapter(list).getCount() == 10);
		ListAdapter items = Sns.adapter(list);
		// The first page has 10 rows, where rank i+1 scores 1200 - 100*i: rank 1 is 1200 and rank
		// 10 is 300.
		for (int i = 0; i < 10; i++) {
			RankItem item = (RankItem) items.getItem(i);
			assertEquals(i + 1, item.getRank());
			assertEquals(1200 - 100 * i, item.getScore());
		}
		// The last view of the list's own adapter is the footer. Clicking it loads the rest, so
		// the 12th row scores 100 and the footer is removed.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		Sns.waitFor(() -> Sns.adapter(list).getCount() == 12);
		assertEquals(100, ((RankItem) items.getItem(11)).getScore());
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void hotCityOpensTheRankingWhoseFriendsTabAsksForLogin() {
		Activity host = Sns.startSdk();
		Sns.allowUiCall();
		EgameSns.openRankUI(host);
		SelectCityActivity select = Sns.next(host, SelectCityActivity.class);
		TableLayout hot = (TableLayout) select.findViewById(R.id.tl_hotlocation);
		// Row 0, column 1 of the hot-city table holds 上海.
		Button shanghai = (Button) ((TableRow) hot.getChildAt(0)).getChildAt(1);
		assertEquals("上海", shanghai.getText().toString());
		// The button is selected by dispatching an ACTION_UP touch event to it, after which it
		// reports selected.
		shanghai.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(shanghai.isSelected());
		Sns.click(select, R.id.bt_location);
		Sns.waitFor(select::isFinishing);
		assertEquals("上海", AppConfig.getCurrentCity().getCityName());

		RankListActivity rank = Sns.next(select, RankListActivity.class);
		TabHost tabs = (TabHost) rank.findViewById(android.R.id.tabhost);
		assertEquals("上海", ((TextView) tabs.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tv_location)).getText());
		// When not logged in, the friends tab shows the add-friend panel and the no-login text,
		// and its login link starts LoginActivity.
		tabs.setCurrentTabByTag("friend");
		Sns.idle();
		assertEquals(View.VISIBLE, rank.findViewById(R.id.ll_add_friend).getVisibility());
		assertEquals(rank.getString(R.string.no_login_friend_rank),
				((TextView) rank.findViewById(R.id.tv_my_status)).getText().toString());
		Sns.click(rank, R.id.tv_login);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(rank).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(shadows = { Sns.RealTabHost.class, Sns.RealTabSpec.class, RankScreensTest.HangzhouGeocoder.class })
	public void locatedCityIsReportedThenConfirmed() {
		Activity host = Sns.startSdk();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.27);
		here.setLongitude(120.15);
		// A last known GPS fix gives the city screen a location to look up as it opens.
		shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Sns.allowUiCall();
		EgameSns.openRankUI(host);
		final SelectCityActivity select = Sns.next(host, SelectCityActivity.class);
		assertEquals("杭州市", ((TextView) select.findViewById(R.id.city_selected)).getText().toString());
		// the located city goes to the server with its coordinates at once
		Sns.waitFor(() -> ((JSONObject) ((JSONObject) Sns.call("x", "/api/v2/sns/game/user.json", "city_id", "330100"))
				.optJSONObject("main")).optInt("total") == 1);
		// Confirming the located city saves 330100 as the current city and opens the ranking.
		Sns.click(select, R.id.btn_location_select);
		Sns.waitFor(select::isFinishing);
		assertEquals(330100, AppConfig.getCurrentCity().getId());
		Sns.next(select, RankListActivity.class);
	}

	/** The device's geocoder: every place is in Hangzhou. */
	@Implements(Geocoder.class)
	public static class HangzhouGeocoder {
		/**
		 * Ignores the coordinates and the count, and returns one Address whose locality is 杭州市.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.CHINA);
			a.setLocality("杭州市");
			return Collections.singletonList(a);
		}
	}

	@Test
	public void friendsTabRanksThePlayerAmongHisFriends() {
		Activity host = Sns.startSdk();
		AppConfig.saveCity(330100, "杭州", 330000, "浙江");
		AccountUtils2.setLoggedIn(host, true); // the account login is LoginActivity's job
		// Two friends at 300 and 900, a stranger at 5000 and an own score of 500. The friends tab
		// ranks 900, 500 and 300, and the stranger stays out.
		Sns.befriend("f1", 300);
		Sns.befriend("f2", 900);
		Sns.player("stranger");
		Sns.score("stranger", 5000);
		Sns.myScore(500);

		Sns.allowUiCall();
		EgameSns.openRankUI(host);
		RankListActivity rank = Sns.next(host, RankListActivity.class);
		TabHost tabs = (TabHost) rank.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("friend");
		// back to the city tab and again to the friends before the friends' answers arrive
		tabs.setCurrentTabByTag("local");
		tabs.setCurrentTabByTag("friend");
		// A count of exactly 3 after the repeated switches shows that no friend was listed twice.
		Sns.idle();
		final ListView list = (ListView) rank.findViewById(R.id.lv_friends);
		Sns.waitFor(() -> Sns.adapter(list).getCount() == 3);
		int[] scores = { 900, 500, 300 };
		for (int i = 0; i < 3; i++) {
			assertEquals(scores[i], ((RankItem) Sns.adapter(list).getItem(i)).getScore());
		}
		assertEquals(View.VISIBLE, rank.findViewById(R.id.ll_show_friend).getVisibility());
		// The own place among friends is 2 of 3.
		Sns.waitFor(() -> ((TextView) rank.findViewById(R.id.tv_friend_rank_mScore)).getText().toString()
				.contains("2/3"));
	}
}
