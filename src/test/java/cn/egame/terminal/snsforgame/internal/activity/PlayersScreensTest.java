/*
 * Opens the game's player grid through EgameSns.openPlayersUI and checks paging, the sex and city
 * filters, picking a city on SelectCityActivity, and the no-network toast. @Before starts the SDK
 * and keeps the game activity in a field. Players are added on the server by name, and the own
 * player counts too, so six added players make seven in total.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import static cn.egame.terminal.snsforgame.SnsTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.sdk.model.UserItem;
import cn.egame.terminal.snsforgame.ui.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * EgameSns.openPlayersUI → GamePlayersActivity: the game's players from the server, by sex and
 * city, page by page. A 100dp screen makes a page 1 column × 2 × 2 rows = 4 players.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w100dp-h100dp")
public class PlayersScreensTest {

	/**
	 * The host activity returned by startSdk; the player screen is opened from it.
	 */
	private Activity game;

	@Before
	public void startSdk() {
		game = Sns.startSdk();
	}

	private GamePlayersActivity openPlayers() {
		EgameSns.openPlayersUI(game);
		return Sns.next(game, GamePlayersActivity.class);
	}

	private static ListAdapter players(GamePlayersActivity a) {
		return ((GridView) a.findViewById(R.id.game_players_gridview)).getAdapter();
	}

	private static String title(GamePlayersActivity a) {
		return ((TextView) a.findViewById(R.id.players_title_num)).getText().toString();
	}

	private static void city(String imei, int cityId) {
		Sns.city(imei, cityId, "C" + cityId, 1, "P");
	}

	@Test
	public void playersOfTheGameArePaged() {
		// Six players plus the own one make 7. A page of 4 leaves 3 for the footer.
		for (int i = 0; i < 6; i++) {
			Sns.player("players-" + i);
		}
		GamePlayersActivity a = openPlayers();
		assertTrue(waitFor(() -> players(a).getCount() == 4));
		assertEquals("(7)", title(a));
		View footer = a.findViewById(R.id.gameplayersmore);
		assertEquals(View.VISIBLE, footer.getVisibility());

		// The footer loads the last 3 and then hides, since 7 of 7 are shown.
		footer.performClick();
		assertTrue(waitFor(() -> players(a).getCount() == 7));
		assertEquals("all loaded: no more pages offered", View.GONE, footer.getVisibility());
	}

	@Test
	public void filterBySexAndCity() {
		// Four players plus the own one make 5. filter-0 and filter-1 are female (sex 2) and
		// filter-2 is male. Only filter-1 and filter-2 live in city 101.
		int[] uids = new int[4];
		for (int i = 0; i < 4; i++) {
			uids[i] = Sns.player("filter-" + i);
		}
		Sns.call("filter-0", "/api/v1/user/update_info.json", "sex", "2");
		Sns.call("filter-1", "/api/v1/user/update_info.json", "sex", "2");
		Sns.call("filter-2", "/api/v1/user/update_info.json", "sex", "1");
		city("filter-1", 101);
		city("filter-2", 101);
		GamePlayersActivity a = openPlayers();
		assertTrue(waitFor(() -> title(a).equals("(5)")));

		a.findViewById(R.id.title_GamePlayers).performClick();
		assertEquals("options open", View.VISIBLE, a.findViewById(R.id.transbg).getVisibility());
		a.findViewById(R.id.female).performClick();
		a.findViewById(R.id.game_players_ok).performClick();
		assertEquals("options closed", View.GONE, a.findViewById(R.id.transbg).getVisibility());
		// The female filter leaves filter-0 and filter-1, so 2 players.
		assertTrue(waitFor(() -> players(a).getCount() == 2));

		// With 101 saved as the current city, same city filters without opening the picker. The
		// female filter stays on, so only filter-1 matches both.
		AppConfig.saveCity(101, "C101", 1, "P");
		a.findViewById(R.id.title_GamePlayers).performClick();
		a.findViewById(R.id.gameplayerssamecity).performClick();
		a.findViewById(R.id.game_players_ok).performClick();
		assertTrue(waitFor(() -> players(a).getCount() == 1));
		assertEquals(uids[1], ((UserItem) players(a).getItem(0)).getId());
	}

	/** Same city with no saved city: the city screen picks one (request 104) and the list follows it. */
	@Test
	public void cityPickedOnTheCityScreen() {
		Sns.player("city-0");
		city("city-0", 102);
		GamePlayersActivity a = openPlayers();
		// The own player and city-0 make 2 players before any filter.
		assertTrue(waitFor(() -> players(a).getCount() == 2));
		a.findViewById(R.id.title_GamePlayers).performClick();
		a.findViewById(R.id.gameplayerssamecity).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(2, pick.getIntExtra("context_from", 0));
		// City 102 comes back as the picker's result. After OK, only city-0, who lives in 102,
		// remains.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city_id", 102));
		a.findViewById(R.id.game_players_ok).performClick();
		assertTrue(waitFor(() -> players(a).getCount() == 1));
	}

	@Test
	public void noNetworkShowsTheMessage() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, openPlayersUI starts nothing and shows toast_network_error1.
		shadowOf(cm).setActiveNetworkInfo(null);
		EgameSns.openPlayersUI(game);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(game.getString(R.string.toast_network_error1), ShadowToast.getTextOfLatestToast());
	}
}
