/*
 * Exercises the game detail screen and the two screens it opens. openDetail builds the own home,
 * waits for its one played game, taps that game's icon and returns the detail once the name has
 * loaded; every test starts there. A screenshot tap hands an Intent to ImageViewerActivity. The
 * developer link leads to DevMoreGameActivity, whose list grows page by page through a footer.
 * With no network, the developer link only shows a toast.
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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.TestSnsApp;
import cn.egame.terminal.snsforgame.sdk.model.GameItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sns.standin.SnsServer;

/**
 * Game detail (opened from the own home's played games, by a tap on the game's icon), its
 * screenshots in the viewer, and the developer's other games, paged.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

	/**
	 * setup() takes the activity through create, start and resume until visible, so a screen can
	 * be driven from an Intent captured off another one.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static GameInfoDetailActivity openDetail() {
		UserHomeActivity home = Sns.openOwnHome(Sns.startSdk());
		ListView games = (ListView) home.findViewById(R.id.content_listview);
		Sns.waitFor(() -> Sns.adapter(games).getCount() == 1);
		// The detail is opened from the icon view inside the inflated row, found by
		// android.R.id.icon.
		Sns.adapter(games).getView(0, null, games).findViewById(android.R.id.icon).performClick();
		GameInfoDetailActivity a = Sns.next(home, GameInfoDetailActivity.class);
		assertTrue(waitFor(() -> "Garvilix".equals(((TextView) a.findViewById(R.id.gamename)).getText().toString())));
		return a;
	}

	@Test
	public void detailWithScreenshots() {
		GameInfoDetailActivity a = openDetail();
		ViewGroup shots = (ViewGroup) ((ViewGroup) a.findViewById(R.id.gallery1)).getChildAt(0);
		// The wait is for the third thumbnail to have a click listener, not just to exist, so the
		// tap below lands on a clickable view.
		assertTrue(waitFor(() -> shots.getChildCount() == 3 && shots.getChildAt(2).hasOnClickListeners()));

		shots.getChildAt(1).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
		ImageViewerActivity viewer = open(ImageViewerActivity.class, intent);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// Tapping thumbnail 1 opens the viewer on page 1 of 3, so the Intent carries the tapped
		// index.
		assertEquals(1, pager.getCurrentItem());
		pager.getChildAt(0).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void developersOtherGamesArePaged() {
		// Twelve games by one developer and one by another. The first page shows 10 and the footer
		// loads the last 2. The other developer's game never enters the count.
		for (int i = 1; i <= 12; i++) {
			TestSnsApp.server.addGame(new SnsServer.Game(7000 + i, "Other" + i, "other.game" + i, "Belsavia"));
		}
		TestSnsApp.server.addGame(new SnsServer.Game(8000, "Elsewhere", "else.game", "Someone"));
		GameInfoDetailActivity detail = openDetail();
		detail.findViewById(R.id.devmoregame).performClick();
		DevMoreGameActivity a = open(DevMoreGameActivity.class, shadowOf(detail).getNextStartedActivity());
		assertEquals("Belsavia", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		ListView list = (ListView) a.findViewById(R.id.dev_more_game_listview);
		assertTrue(waitFor(() -> DevMoreGameActivity.getAdapter(a).getCount() == 10));
		View footer = DevMoreGameActivity.getFooter(a);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		assertTrue(waitFor(() -> DevMoreGameActivity.getAdapter(a).getCount() == 12));
		assertEquals("all loaded: no more pages offered", View.GONE, footer.getVisibility());

		GameItem last = (GameItem) DevMoreGameActivity.getAdapter(a).getItem(11);
		// Position 11 is the last row. The started screen's gid extra must equal that row's game
		// id.
		list.performItemClick(null, 11, 11);
		assertEquals(last.gid, shadowOf(a).getNextStartedActivity().getIntExtra("gid", -1));
	}

	@Test
	public void noNetworkShowsTheMessage() {
		GameInfoDetailActivity a = openDetail();
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the click starts no activity and shows toast_network_error2
		// instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		a.findViewById(R.id.devmoregame).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(a.getString(R.string.toast_network_error2), ShadowToast.getTextOfLatestToast());
	}
}
