/*
 * Lays out exact boards in a Play opened by startPlay, then checks falling, column closing,
 * scoring, level endings, the crazy-mode clock and star dust, steps-mode rising stars, and props.
 * board turns ten strings into the grid that setBoard copies into Play. clear taps a group twice
 * and waits until the board and the shown score are at rest. Star dust (-2) has no digit, so tests
 * that need it write it into the grid after board returns.
 */
package garvilix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.egame.terminal.snsforgame.TestSnsApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garvilix.menu.Play;

/** The rules play rests on, on boards laid out in Play as the menus open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayRulesTest {

	/** Ten rows, top to bottom; a digit is a star's colour, '.' an empty cell. */
	static int[][] board(String... rows) {
		// Ten rows of at least ten characters are needed, or charAt throws.
		int[][] b = new int[10][10];
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++)
				b[i][j] = rows[i].charAt(j) == '.' ? 0 : rows[i].charAt(j) - '0';
		return b;
	}

	private static final String EMPTY = "..........";

	/** Clears the group at (i, j) with its two taps and waits until the board and the score rest. */
	private static void clear(PlayDriver d, int i, int j) {
		d.tapStar(i, j);
		d.tapStar(i, j);
		d.run(2);
		// settled is not enough here, because drawTotalScore counts up toward runTotalScore;
		// waiting for the two to match keeps the next assert from reading a score still in motion.
		assertTrue(d.runUntil(() -> d.settled() && d.score() == (Integer) PlayDriver.get(d.play(), "drawTotalScore"), 400));
		d.run(30);
	}

	@Test
	public void aLoneStarStaysAndAClearedGroupLetsTheStarsAboveFallAndTheColumnsClose() {
		PlayDriver d = new PlayDriver(true);
		d.startPlay(0, false);
		int[][] b = board(EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, "3.4.......", "1.24......", "2213......");
		d.setBoard(b);
		// The 4 at (8,3) has no neighbour of its colour, so its two taps change nothing and score
		// 0.
		d.tapStar(8, 3);
		d.tapStar(8, 3);
		d.run(60);
		assertArrayEquals(b, d.board());
		assertEquals(0, d.score());
		// The pair of 2s goes, the 1 and the 3 above column 0 drop, column 1 is left empty and the
		// columns to its right shift one place left.
		clear(d, 9, 0);
		assertArrayEquals(board(EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, ".4........", "324.......", "113......."), d.board());
		// Now the 1s at the bottom of columns 0 and 1 go, and the stars above them drop one row.
		clear(d, 9, 0);
		assertArrayEquals(board(EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, ".44.......", "323......."), d.board());
	}

	@Test
	public void aGroupScoresFiveTimesItsSizeSquaredUpToTwentyStarsThenAHundredForEachStarMore() {
		PlayDriver d = new PlayDriver(true);
		d.startPlay(0, false);
		d.setBoard(board(EMPTY, EMPTY, EMPTY, EMPTY, "2.........", "2.........", "2111111111", "1111111111", "1111111111",
				"3344545454"));
		// The three 2s in column 0 score 5 × 3 × 3 = 45.
		clear(d, 5, 0);
		assertEquals(5 * 3 * 3, d.score());
		clear(d, 7, 0);
		// Nine 1s in row 6 plus the twenty in rows 7 and 8 make 29: 5 × 20 × 20 = 2000, plus 9 ×
		// 100 for the stars beyond twenty.
		assertEquals(45 + (29 - 20) * 100 + 2000, d.score());
	}

	/** Level 0 with a pair left and eight lone stars: 20 for the pair, 2000 - 20 * 8 * 8 for the ending. */
	private static PlayDriver levelEnding(int scoreBefore) {
		PlayDriver d = new PlayDriver(true);
		d.startPlay(0, false);
		// After the pair of 1s is cleared, columns 0 and 1 empty and the eight alternating 2s and
		// 3s shift left with no pair among them, so the level ends.
		d.setBoard(board(EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, "1123232323"));
		// Both score fields are set, so the display starts at the same value and does not count up
		// from 0.
		PlayDriver.set(d.play(), "runTotalScore", scoreBefore);
		PlayDriver.set(d.play(), "drawTotalScore", scoreBefore);
		try {
			Thread.sleep(500); // a player's pause: the SDK takes one call per 500 ms
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		d.tapStar(9, 0);
		d.tapStar(9, 0);
		return d;
	}

	@Test
	public void aLevelPassesWhenItsEndingReachesThePassScoreAndTheBestScoresAreSubmitted() throws Exception {
		// 260 + 20 + 720 = 1000, exactly the pass score of level 0.
		PlayDriver d = levelEnding(1000 - 20 - 720);
		assertTrue(d.runUntil(() -> GameCanvas.getLevel() == 1, 600));
		assertEquals(1000, d.score());
		assertEquals(1000, GameCanvas.getMaxScore());
		// Level 1 takes 2000 and starts on a full board of 100 stars.
		assertEquals(2000, PlayDriver.get(d.play(), "passScore"));
		assertTrue(d.runUntil(d::settled, 600));
		assertEquals(100, d.stars());
		assertTrue(PlayDriver.waitFor(() -> !TestSnsApp.server.heard("/api/v2/sns/game/score.json").isEmpty(), 5000));
		assertEquals("1000", TestSnsApp.server.heard("/api/v2/sns/game/score.json").get(0).get("score"));
	}

	@Test
	public void aLevelEndingShortOfThePassScoreOffersARevive() {
		// One point short (999), so the level is not passed and the revive is offered; declining
		// it stores 999 as the best.
		PlayDriver d = levelEnding(1000 - 20 - 720 - 1);
		assertTrue(d.runUntil(() -> PlayDriver.purchase() != null, 600));
		assertEquals(999, d.score());
		assertEquals(0, GameCanvas.getLevel());
		assertEquals("购买 5058249", shadowOf(PlayDriver.purchase()).getTitle());
		d.answerPurchase(false);
		assertTrue(d.runUntil(() -> PlayDriver.state() == 8, 10));
		assertEquals(999, GameCanvas.getMaxScore());
	}

	@Test
	public void crazyModeScoresTwentyAStarAndStopsTakingTapsWhenItsClockRunsOut() {
		PlayDriver d = new PlayDriver(true);
		d.startPlay(1, false);
		int time = GameCanvas.getTime();
		d.run(10);
		// The clock falls by 30 each frame: 10 frames take 300.
		assertEquals(time - 10 * 30, GameCanvas.getTime());
		int[][] b = board(EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, "2323232323", "3232323232", "1123232323", "1132323232");
		d.setBoard(b);
		// The four 1s in the bottom-left square are cleared at 20 each, giving 80.
		clear(d, 9, 0);
		assertEquals(4 * 20, d.score());
		// Two frames at 30 each bring 60 to exactly 0.
		GameCanvas.setTime(60);
		d.run(2);
		assertEquals(0, GameCanvas.getTime());
		b = d.board();
		d.tapStar(9, 2);
		d.tapStar(9, 2);
		d.run(10);
		assertArrayEquals(b, d.board());
		assertTrue(d.runUntil(() -> PlayDriver.purchase() != null, 100));
		assertEquals("购买 5058250", shadowOf(PlayDriver.purchase()).getTitle());
	}

	@Test
	public void crazyModeFillsItsChargeIntoAStarDustThatClearsItsRowAndColumn() {
		PlayDriver d = new PlayDriver(true);
		d.startPlay(1, false);
		d.setBoard(board("2323232323", "3232323232", "2323232323", "3232323232", "2323232323", "3232323232", "2323232323",
				"3232323232", "2323232323", "3232323232"));
		// Only the appearance of a -2 cell within 300 frames is relied on after these two fields
		// are set.
		PlayDriver.set(d.play(), "charge_slot", 100);
		PlayDriver.set(d.play(), "charge_slot2", 99);
		int[] dust = new int[2];
		assertTrue(d.runUntil(() -> {
			for (int i = 0; i < 10; i++)
				for (int j = 0; j < 10; j++)
					if (d.board()[i][j] == -2) {
						dust[0] = i;
						dust[1] = j;
						return true;
					}
			return false;
		}, 300));
		assertTrue(d.runUntil(d::settled, 100));
		d.tapStar(dust[0], dust[1]);
		d.run(1);
		// Its row and column go (the column stays empty until the crazy mode's refill).
		assertEquals(100 - 19, d.stars());
		for (int k = 0; k < 10; k++)
			assertEquals(0, d.board()[k][dust[1]]);
		assertTrue(d.runUntil(() -> d.score() == 5 * 19 * 19, 200));
	}

	@Test
	public void stepsModeTriplesTheScoreAddsRisingStarsAndEndsWhenAStarReachesTheTop() {
		PlayDriver d = new PlayDriver(true);
		d.startPlay(0, true);
		d.setBoard(board(EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, "2323232323", "3232323232", "1123232323", "1132323232"));
		clear(d, 9, 0);
		// Four stars give 5 × 4 × 4 = 80, tripled to 240.
		assertEquals(5 * 4 * 4 * 3, d.score());
		assertEquals(1, Play.ss_num);
		// Forty stars, four cleared and three rising stars added, gives 39.
		assertEquals(40 - 4 + 3, d.stars());
		// Column 0 is already full up to the top row, so clearing the bottom pair changes nothing
		// and the game ends with the offer.
		d.setBoard(board("4.........", "5.........", "4.........", "5.........", "4.........", "5.........", "2323232323",
				"3232323232", "2323232323", "1132323232"));
		d.run(2);
		int[][] b = d.board();
		d.tapStar(9, 0);
		d.tapStar(9, 0);
		d.run(10);
		assertArrayEquals(b, d.board());
		assertTrue(d.runUntil(() -> PlayDriver.purchase() != null, 100));
		assertEquals("购买 5058249", shadowOf(PlayDriver.purchase()).getTitle());
	}

	@Test
	public void stepsModeAddsNoMoreRisingStarsThanCellsCanTakeThem() {
		PlayDriver d = new PlayDriver(true);
		d.startPlay(0, true);
		// Eleven rising stars are asked for, far more than the cells can take.
		Play.ss_num = 11;
		// Star dust tops eight columns, so after the clear only the two empty columns' bottom cells can take a star.
		int[][] b = board(EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, "11........", "1123232323");
		for (int j = 2; j < 10; j++)
			b[8][j] = -2;
		d.setBoard(b);
		clear(d, 9, 0);
		// stars() skips the -2 dust cells: 2 + 10 = 12 before, 4 cleared, 2 added makes 10.
		assertEquals(12 - 4 + 2, d.stars());
		assertEquals(0, d.board()[0][0]);
		// Columns 0 and 1 empty and the rest shift left, so the new stars sit at the bottom of
		// columns 8 and 9 with values above 5, and nothing is pushed into the top row.
		assertTrue(d.board()[9][8] > 5 && d.board()[9][9] > 5);
	}

	@Test
	public void propsWithNothingToWorkOnKeepTheirCount() {
		PlayDriver d = new PlayDriver(true);
		d.startPlay(0, false);
		// A nonzero stock makes the colour button enter replace mode instead of offering a sale.
		GameCanvas.setPropsNum(2, 3);
		int[] props = GameCanvas.getPropsNum().clone();
		// Two full rows of colour 1 leave the destroy prop no lone star and the magic prop no
		// second colour, and the tapped star is already colour 1.
		int[][] b = board(EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, "1111111111", "1111111111");
		d.setBoard(b);
		d.press(500, 360);
		d.press(644, 360);
		d.press(254, 1226);
		assertEquals(Play.STATUS_REPLACING, d.play().getBaseState().getState());
		d.tapStar(9, 0);
		d.run(30);
		assertEquals(Play.STATUS_PLAYING, d.play().getBaseState().getState());
		assertArrayEquals(b, d.board());
		assertArrayEquals(props, GameCanvas.getPropsNum());
	}

	@Test
	public void aPropAtNoneIsOfferedForSaleAndStaysAtNoneUnpaid() {
		PlayDriver d = new PlayDriver(true);
		d.startPlay(0, false);
		for (int i = 0; i < 3; i++)
			GameCanvas.setPropsNum(i, 0);
		float[][] buttons = { { 500, 360 }, { 644, 360 }, { 254, 1226 } };
		// Each button's sale carries its own alias, matched by index.
		String[] aliases = { "5011800", "5011801", "5011799" };
		for (int i = 0; i < 3; i++) {
			d.press(buttons[i][0], buttons[i][1]);
			d.run(1);
			assertEquals("购买 " + aliases[i], shadowOf(PlayDriver.purchase()).getTitle());
			assertTrue(Play.mode2Time);
			// Confirms the first and third offers and cancels the second; either answer leaves
			// every count at 0 and play running.
			d.answerPurchase(i != 1);
			assertFalse(Play.mode2Time);
			assertArrayEquals(new int[3], GameCanvas.getPropsNum());
			assertEquals(Play.STATUS_PLAYING, d.play().getBaseState().getState());
		}
	}
}
