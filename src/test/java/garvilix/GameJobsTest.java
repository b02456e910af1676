/*
 * Drives the game through its menus under Robolectric, with native graphics on a 360 by 640 dp
 * xhdpi screen, which is 720 by 1280 pixels, the range of every tap and press. There is one test
 * per job: start-up, pause, restart, score screen, help, about, shop, offer tips, ranking, saved
 * progress and the back key. Each test uses a PlayDriver to run the game for a number of steps and
 * touch screen points. It then checks GameCanvas's static state code, tip index, props, level,
 * mode and saves. Much of that state is static, so tests reset the fields they rely on, and
 * purchase prompts are answered through answerPurchase.
 */
package garvilix;

import static garvilix.PlayDriver.state;
import static garvilix.PlayDriver.tip;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;

import belsavia.base.BaseCanvas;
import belsavia.base.BaseMenu;
import belsavia.tools.AudioTool;

import cmcc.garvilix_xuancai2.R;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.TestSnsApp;
import cn.egame.terminal.snsforgame.sdk.listener.impl.SubmitScoreReqListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import garvilix.button.MidMenuButton;
import garvilix.menu.Help;
import garvilix.menu.MainMenu;
import garvilix.menu.Play;
import garvilix.menu.PlayTip;
import garvilix.menu.Rank;

/** One test per job of the game's menus, run from GameActivity through GameDriver. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobsTest {
	@Test
	public void startGoesThroughTheDailyRewardToTheMainMenu() {
		PlayDriver d = new PlayDriver(false);
		// runUntil gives up after the given number of steps, so each wait is bounded and asserted.
		assertTrue(d.runUntil(() -> state() == 2, 400));
		d.run(100);
		d.game.tap(360, 640);
		assertTrue(d.runUntil(() -> state() == 12, 100));
		d.run(100);
		// The tap claims the reward: a toast and props of 2, 2 and 3; two steps later the state is
		// 10 with tip 21, and one more tap reaches state 3.
		d.game.tap(360, 1030);
		assertEquals("获得变色星星3个", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new int[] { 2, 2, 3 }, GameCanvas.getPropsNum());
		d.run(2);
		assertEquals(10, state());
		assertEquals(21, tip());
		d.run(40);
		d.game.tap(360, 640);
		d.run(2);
		assertEquals(3, state());
	}

	@Test
	public void pauseMenuContinuesHelpsAndGoesBackWithTheGameSaved() {
		PlayDriver d = play();
		// The top-right button opens state 5, and the same spot, pressed once the menu has run 30
		// steps, returns to play.
		d.press(673, 49);
		assertEquals(5, state());
		d.run(30);
		d.press(670, 50);
		assertTrue(d.runUntil(() -> state() == 4, 40));
		pause(d);
		d.press(532, 296);
		assertEquals(6, state());
		d.run(30);
		d.press(720, 1280);
		assertTrue(d.runUntil(() -> state() == 5, 40));
		// The sound button flips the background music volume between 0 and 1, so two presses
		// restore it.
		d.press(440, 186);
		assertEquals(0f, BaseCanvas.getBGMVolume(), 0f);
		d.press(440, 186);
		assertEquals(1f, BaseCanvas.getBGMVolume(), 0f);
		// The board is read before leaving through the pause menu, then compared with the saved
		// stars, showing that leaving saves the game in progress.
		int[][] board = d.board();
		d.press(655, 340);
		d.press(210, 790);
		assertEquals(3, state());
		assertTrue(GameCanvas.isModeSave());
		assertArrayEquals(board, GameCanvas.getSaveStar());
	}

	@Test
	public void pauseMenuRestartAsksThenStartsTheModeAtLevelOne() {
		PlayDriver d = play();
		GameCanvas.setLevel(4);
		pause(d);
		// Restart first raises a prompt (MidMenuButton.isNew); the first answer closes it with
		// level still 4, the second confirms, and two steps later level and mode are both 0.
		d.press(400, 64);
		assertTrue(MidMenuButton.isNew);
		d.press(510, 790);
		assertFalse(MidMenuButton.isNew);
		// closing the prompt leaves the pause menu open
		d.run(30);
		assertEquals(5, state());
		assertEquals(4, GameCanvas.getLevel());
		d.press(400, 64);
		d.press(210, 790);
		assertEquals(4, state());
		d.run(2);
		assertEquals(0, GameCanvas.getLevel());
		assertEquals(0, GameCanvas.getMode());
	}

	@Test
	public void scoreScreenPlaysTheRecordAndOffersAgainAndBack() throws Exception {
		PlayDriver d = new PlayDriver(true);
		d.toMainMenu();
		ShadowSoundPool sounds = shadowOf((SoundPool) PlayDriver.get(AudioTool.class, "soundPool"));
		sounds.clearPlayed();
		// State 8 is forced straight away with a new best score set, so the score screen takes the
		// record path.
		GameCanvas.setNewMaxScore(true);
		GameCanvas.setState((byte) 8);
		// A sound plays once it has had 30 ms to load.
		assertTrue(PlayDriver.waitFor(() -> {
			// The game is stepped one at a time, with a limit of 10000, until the SoundPool shadow
			// records the fireworks sound.
			d.run(1);
			return sounds.wasResourcePlayed(R.raw.fireworks);
		}, 10000));
		d.press(360, 1045);
		assertTrue(d.runUntil(() -> state() == 3, 40));
		// With mode 1 set first, the score screen's again button must start play in that same
		// mode.
		GameCanvas.setMode((byte) 1);
		GameCanvas.setState((byte) 8);
		d.run(100);
		d.press(360, 840);
		assertEquals(4, state());
		assertEquals(1, GameCanvas.getMode());
	}

	@Test
	public void helpTurnsItsTwoPagesByDragAndArrows() {
		PlayDriver d = new PlayDriver(true);
		d.toMainMenu();
		d.press(673, 49);
		d.press(532, 296);
		assertEquals(6, state());
		d.run(20);
		Help help = (Help) top(d);
		// A drag from x 600 down to 100 in moves of 40, one step each, turns to the second page,
		// leaving the offset at -720, one full screen width.
		d.game.touch(MotionEvent.ACTION_DOWN, 600, 640);
		for (int x = 560; x >= 100; x -= 40) {
			d.game.touch(MotionEvent.ACTION_MOVE, x, 640);
			d.run(1);
		}
		d.game.touch(MotionEvent.ACTION_UP, 100, 640);
		d.run(20);
		assertEquals(-720f, help.getDragX(), 0f);
		// The arrows at the left and right edges turn the page back to 0 and forward to -720.
		d.press(35, 640);
		d.run(20);
		assertEquals(0f, help.getDragX(), 0f);
		d.press(685, 640);
		d.run(20);
		assertEquals(-720f, help.getDragX(), 0f);
		d.press(720, 1280);
		assertTrue(d.runUntil(() -> state() == 3, 40));
	}

	@Test
	public void aboutOpensFromThePanelAndGoesBack() {
		PlayDriver d = new PlayDriver(true);
		d.toMainMenu();
		d.press(673, 49);
		d.press(400, 64);
		assertEquals(7, state());
		d.run(20);
		d.press(720, 1280);
		assertTrue(d.runUntil(() -> state() == 3, 40));
	}

	@Test
	public void shopSendsEachItemToBillingAndKeepsThePropsUnpaid() {
		PlayDriver d = new PlayDriver(true);
		d.toMainMenu();
		int[] props = GameCanvas.getPropsNum().clone();
		d.press(620, 1180);
		assertEquals(9, state());
		d.run(40);
		// Six item positions, each paired by index with the alias its purchase dialog title must
		// show; Play.mode2Time is set while the dialog is open and cleared once answered, and
		// answers alternate yes and no.
		float[][] items = { { 575, 160 }, { 575, 340 }, { 575, 520 }, { 200, 895 }, { 515, 895 }, { 545, 1035 } };
		String[] aliases = { "5011799", "5011800", "5011801", "5011802", "5092532", "5092534" };
		for (int i = 0; i < items.length; i++) {
			d.press(items[i][0], items[i][1]);
			d.run(1);
			assertEquals("购买 " + aliases[i], shadowOf(PlayDriver.purchase()).getTitle());
			assertTrue(Play.mode2Time);
			d.answerPurchase(i % 2 == 0);
			assertFalse(Play.mode2Time);
			assertNull(PlayDriver.purchase());
		}
		// Even the accepted purchases leave the props as they were.
		assertArrayEquals(props, GameCanvas.getPropsNum());
		d.press(670, 1230);
		assertTrue(d.runUntil(() -> state() == 3, 40));
	}

	@Test
	public void offerTipsGoToBillingAndBackToWhereTheyWere() {
		PlayDriver d = new PlayDriver(true);
		d.toMainMenu();
		int[] props = GameCanvas.getPropsNum().clone();
		// The flag makes the main menu show tip 19 on its next step; accepting that purchase
		// clears the flag and returns to state 3.
		MainMenu.is_fuli3 = true;
		d.run(1);
		assertEquals(19, tip());
		d.run(40);
		d.game.tap(360, 640);
		d.answerPurchase(true);
		assertEquals(3, state());
		assertFalse(MainMenu.is_fuli3);
		d.press(320, 790);
		assertTrue(d.runUntil(() -> state() == 4, 100));
		// Each row is a tip index and the point whose tap sends it to billing; declining always
		// returns to play, state 4.
		int[][] offers = { { 11, 360, 1105 }, { 12, 360, 640 }, { 20, 100, 900 } };
		for (int[] o : offers) {
			GameCanvas.baseState.setState((byte) 10);
			PlayTip.setTipIndex(o[0]);
			d.run(40);
			d.game.tap(o[1], o[2]);
			d.answerPurchase(false);
			assertEquals(4, state());
		}
		assertArrayEquals(props, GameCanvas.getPropsNum());
	}

	@Test
	public void rankShowsTheWeeksPlayersWithTheirDownloadedAvatars() throws Exception {
		PlayDriver d = new PlayDriver(true);
		// These MainMenu statics outlive a test, so they are cleared before the ranking load is
		// awaited.
		MainMenu.is_show2 = MainMenu.is_mySelf = false;
		Arrays.fill(MainMenu.name_two, null);
		// One external storage for the device: the game fixes its avatar folder once per process.
		ShadowEnvironment.setExternalStorageDirectory(new File(MainMenu.ALBUM_PATH).getParentFile().toPath());
		// The SDK needs its user id before the score goes in, and the submit is awaited whether it
		// succeeds or fails.
		assertTrue(PlayDriver.waitFor(() -> EgameSnsApp.getSnsUserId() > 0, 5000));
		String[] submitted = new String[1];
		EgameSns.submitScore(1500, new SubmitScoreReqListener() {
			public void onSuccess(String result) {
				submitted[0] = result;
			}

			public void onFailed(String error) {
				submitted[0] = error;
			}
		});
		assertTrue(PlayDriver.waitFor(() -> submitted[0] != null, 5000));
		d.toMainMenu();
		// The main menu loads the ranking in the background; stepping goes on until is_show2 is
		// set, then the player's own 1500 is first and both avatar files hold data.
		assertTrue(PlayDriver.waitFor(() -> {
			d.run(1);
			return MainMenu.is_show2;
		}, 5000));
		assertEquals(1, MainMenu.myw_num);
		assertEquals(1500, MainMenu.score[0]);
		assertTrue(new File(MainMenu.ALBUM_PATH, "xc0.jpg").length() > 0);
		assertTrue(new File(MainMenu.ALBUM_PATH, "xc1.jpg").length() > 0);
		d.press(100, 1160);
		assertEquals(10, state());
		d.run(40);
		d.game.tap(360, 640);
		d.run(40);
		d.game.tap(360, 640);
		assertEquals(13, state());
		// The menu's private bitmap fields are read through PlayDriver.get to show the avatars
		// were loaded.
		assertNotNull(PlayDriver.get(top(d), "rawBitmap1"));
		assertNotNull(PlayDriver.get(top(d), "rawBitmap12"));
		d.press(620, 1180);
		assertEquals(18, tip());
		d.run(40);
		d.game.tap(360, 640);
		d.answerPurchase(false);
		assertEquals(13, state());
		d.game.tap(360, 1150);
		assertEquals(3, state());
	}

	@Test
	public void progressIsKeptAcrossARestart() {
		PlayDriver d = play();
		GameCanvas.setMaxScore(3000);
		GameCanvas.setMaxScore2(2000);
		GameCanvas.setMaxScore3(1000);
		GameCanvas.setPropsNum(1, 7);
		pause(d);
		int[][] board = d.board();
		d.press(655, 340);
		d.press(210, 790);
		d.run(2);
		// The activity is paused, stopped and destroyed, and the saved stars in memory are zeroed,
		// so the new driver can only get the board back from what was stored.
		d.game.controller.pause().stop().destroy();
		for (int[] row : GameCanvas.getSaveStar())
			Arrays.fill(row, 0);
		PlayDriver again = new PlayDriver(false);
		again.toMainMenu();
		assertEquals(3000, GameCanvas.getMaxScore());
		assertEquals(2000, GameCanvas.getMaxScore2());
		assertEquals(1000, GameCanvas.getMaxScore3());
		assertEquals(7, GameCanvas.getPropsNum()[1]);
		again.press(320, 790);
		again.press(210, 790);
		assertTrue(again.runUntil(() -> state() == 4, 100));
		assertArrayEquals(board, again.board());
	}

	@Test
	public void backKeyAsksBeforeLeaving() throws Exception {
		PlayDriver d = new PlayDriver(true);
		d.toMainMenu();
		// The leave prompt is answered through answerPurchase: declined, the activity stays;
		// accepted, it finishes and a logout request reaches the server.
		d.game.key(KeyEvent.KEYCODE_BACK);
		d.answerPurchase(false);
		assertFalse(d.game.activity.isFinishing());
		d.game.key(KeyEvent.KEYCODE_BACK);
		d.answerPurchase(true);
		assertTrue(d.game.activity.isFinishing());
		assertTrue(PlayDriver.waitFor(() -> !TestSnsApp.server.heard("/api/v2/sns/game/user/logout.json").isEmpty(), 5000));
	}

	/** A traditional game after the tutorial, with its pause button ready. */
	private static PlayDriver play() {
		PlayDriver d = new PlayDriver(true);
		d.toMainMenu();
		// isMid is static and may still be true from an earlier test, so it is cleared before
		// waiting for it to be set again.
		Play.isMid = false;
		d.press(320, 790);
		assertTrue(d.runUntil(() -> state() == 4 && Play.isMid, 300));
		return d;
	}

	private static void pause(PlayDriver d) {
		d.press(673, 49);
		assertEquals(5, state());
		d.run(30);
	}

	private static BaseMenu top(PlayDriver d) {
		try {
			// baseMenu is private in BaseCanvas and read by reflection, and the last menu in the
			// Vector is the one on top.
			Field f = BaseCanvas.class.getDeclaredField("baseMenu");
			f.setAccessible(true);
			return ((Vector<BaseMenu>) f.get(d.game.canvas)).lastElement();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
