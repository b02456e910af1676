/*
 * Tests the rules the menus rely on under Robolectric, each from a new PlayDriver whose true
 * argument marks the tutorial as done. The save file is written to memory and read back, and the
 * new-year clearing and title effects are checked by running frames until state 2. The login
 * streak is tested by calling LogReward.toState directly and then by tapping through the reward
 * screen. The purchase entry points of GameActivity run through buy, and the back key is pressed
 * on two different menus. The game keeps its values in statics, so each test sets every value it
 * reads before acting.
 */
package garvilix;

import static garvilix.PlayDriver.state;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import belsavia.sms.LogReward;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garvilix.menu.DateUtil;
import garvilix.menu.MainMenu;
import garvilix.menu.Open;
import garvilix.menu.Play;

/** The rules the menu jobs rest on: the save file, the login streak, purchase answers, the back key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {
	@Test
	public void saveThenLoadGivesBackEveryFieldWhenRankNamesAreEmpty() {
		PlayDriver d = new PlayDriver(true);
		GameCanvas canvas = (GameCanvas) d.game.canvas;
		GameCanvas.setMaxScore(3100);
		GameCanvas.setMaxScore2(2200);
		GameCanvas.setMaxScore3(1300);
		GameCanvas.setPropsNum(0, 9);
		GameCanvas.getSaveStar()[4][5] = 3;
		// Every rank name is nulled and only the first is filled, so the round trip must keep
		// empty entries alongside a filled one.
		Arrays.fill(MainMenu.name_two, null);
		MainMenu.name_two[0] = "玩家10001";
		Open.s_Year = 2026;
		Open.s_WeeK = 51;
		GameCanvas.TanChuang = 4;
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		canvas.save(new DataOutputStream(file));
		// Each saved value is zeroed here, so only load can bring it back; a leftover static would
		// not pass.
		GameCanvas.setMaxScore(0);
		GameCanvas.setMaxScore2(0);
		GameCanvas.setMaxScore3(0);
		GameCanvas.setPropsNum(0, 0);
		GameCanvas.getSaveStar()[4][5] = 0;
		Open.s_Year = Open.s_WeeK = GameCanvas.TanChuang = 0;
		// Reads the same bytes back, so load must take the fields in the order save wrote them.
		canvas.load(new DataInputStream(new ByteArrayInputStream(file.toByteArray())));
		assertEquals(3100, GameCanvas.getMaxScore());
		assertEquals(2200, GameCanvas.getMaxScore2());
		assertEquals(1300, GameCanvas.getMaxScore3());
		assertEquals(9, GameCanvas.getPropsNum()[0]);
		assertEquals(3, GameCanvas.getSaveStar()[4][5]);
		assertEquals("玩家10001", MainMenu.name_two[0]);
		assertEquals(2026, Open.s_Year);
		assertEquals(51, Open.s_WeeK);
		assertEquals(4, GameCanvas.TanChuang);
	}

	@Test
	public void theFirstStartOfANewYearClearsTheBestScoresAndTakesItsWeekAsTheLastClearing() {
		PlayDriver d = new PlayDriver(true);
		// With the saved year one behind the current year, the frames up to state 2 count as the
		// first start of a new year and must drop the best score of 900.
		Open.s_Year = Calendar.getInstance().get(Calendar.YEAR) - 1;
		Open.s_WeeK = 52;
		GameCanvas.setMaxScore(900);
		assertTrue(d.runUntil(() -> state() == 2, 400));
		assertEquals(0, GameCanvas.getMaxScore());
		// the weeks after it clear again
		assertEquals(DateUtil.get_WEEK_OF_YEAR(), Open.s_WeeK);
	}

	@Test
	public void theTitleScreensMeteorsAndStarlightFadeAndLeave() {
		PlayDriver d = new PlayDriver(true);
		assertTrue(d.runUntil(() -> state() == 2, 400));
		// At the rates below, about 92/5 ≈ 18 starlights and 59/11 ≈ 5 meteors are alive at once,
		// near 23, so the bound of 40 fails only if effects pile up.
		d.run(300);
		Vector<?> effects = (Vector<?>) PlayDriver.get(d.menu(Open.class), "effects");
		// a starlight comes every 5 frames and lives about 92, a meteor every 11 and lives about 59
		assertTrue(effects.size() > 0 && effects.size() < 40);
	}

	@Test
	public void loginRewardFollowsTheStreakDayByDay() {
		PlayDriver d = new PlayDriver(true);
		// A saveDay of 0 holds no login day, so toState answers 12, the reward screen, and stores
		// today in saveDay.
		LogReward.saveDay = 0;
		assertEquals(12, LogReward.toState());
		assertEquals(0, LogReward.curLogRewardIndex);
		// Asked again on the same day, it answers 3, the main menu.
		assertEquals(3, LogReward.toState());
		int today = LogReward.saveDay;
		// A three-day gap breaks the streak: index 4 and the first claimed flag fall back to 0 and
		// false.
		LogReward.saveDay = today - 3;
		LogReward.curLogRewardIndex = 4;
		LogReward.logReward[0] = true;
		assertEquals(12, LogReward.toState());
		assertEquals(0, LogReward.curLogRewardIndex);
		assertFalse(LogReward.logReward[0]);
		// The seventh day in a row: its reward, then the streak starts over.
		LogReward.saveDay = today - 1;
		LogReward.curLogRewardIndex = 6;
		// Flags 0 to 5 claimed, index 6 and a login yesterday make this start the seventh day in a
		// row.
		Arrays.fill(LogReward.logReward, 0, 6, true);
		assertTrue(d.runUntil(() -> state() == 2, 400));
		d.run(100);
		d.game.tap(360, 640);
		assertTrue(d.runUntil(() -> state() == 12, 100));
		d.run(100);
		// Claims the reward on the reward screen; afterwards the index, flag 6 and saveDay show
		// that the streak started over today.
		d.game.tap(360, 1030);
		assertArrayEquals(new int[] { 5, 5, 10 }, GameCanvas.getPropsNum());
		assertEquals(0, LogReward.curLogRewardIndex);
		assertFalse(LogReward.logReward[6]);
		assertEquals(today, LogReward.saveDay);
	}

	@Test
	public void unpaidPurchasesTakeTheirFailAndCancelPaths() {
		PlayDriver d = new PlayDriver(true);
		d.toMainMenu();
		int[] props = GameCanvas.getPropsNum().clone();
		GameActivity game = d.game.activity;
		// The flags start cleared, and bs_Fh_3 starts set, so the effect of each answer shows as
		// one flag changing.
		Play.isSDKF = Play.isSDKF2 = Play.xc_Fh = Play.bs_Fh = false;
		Play.bs_Fh_3 = true;
		Play.ss_num = 30;
		// The third argument picks the positive or negative button; the asserts after each call
		// check what that entry left behind.
		buy(d, game::dxSdk_Mode, true);
		assertTrue(Play.isSDKF);
		assertFalse(Play.isSDKF2);
		// The clock is read first, so the cancelled dxSdk_Mode2 must leave it unchanged while it
		// sets xc_Fh.
		int time = GameCanvas.getTime();
		buy(d, game::dxSdk_Mode2, false);
		assertTrue(Play.xc_Fh);
		assertEquals(time, GameCanvas.getTime());
		buy(d, game::dxSdk_BS, true);
		assertTrue(Play.bs_Fh);
		assertFalse(Play.bs_Fh_3);
		assertEquals(30, Play.ss_num);
		buy(d, game::dxSdk_5z, true);
		assertEquals(4, state());
		// State is moved to 10 first, so the answer to dxSdk_99 is seen to leave the current state
		// alone and to add no props.
		GameCanvas.baseState.setState((byte) 10);
		buy(d, game::dxSdk_99, true);
		assertEquals(10, state());
		assertArrayEquals(props, GameCanvas.getPropsNum());
		assertFalse(GameCanvas.dlb1);
	}

	@Test
	public void backKeyGoesToTheTopRunningMenuOnly() {
		PlayDriver d = new PlayDriver(true);
		d.toMainMenu();
		d.press(673, 49);
		d.press(532, 296);
		assertEquals(6, state());
		// At state 6 the back key brings up no purchase question.
		d.game.key(KeyEvent.KEYCODE_BACK);
		assertNull(PlayDriver.purchase());
		d.run(20);
		d.press(720, 1280);
		assertTrue(d.runUntil(() -> state() == 3, 40));
		// Back at the main menu (state 3), the same key does bring one up.
		d.game.key(KeyEvent.KEYCODE_BACK);
		assertNotNull(PlayDriver.purchase());
	}

	/** One purchase through GameActivity, answered at the billing stand-in's question. */
	private static void buy(PlayDriver d, Consumer<HashMap<String, String>> pay, boolean confirm) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Each payment entry receives this alias map.
		params.put("toolsAlias", "5011802");
		pay.accept(params);
		// One frame runs so the question is showing, because answerPurchase acts on the latest
		// showing dialog and fails if there is none.
		d.run(1);
		d.answerPurchase(confirm);
	}
}
