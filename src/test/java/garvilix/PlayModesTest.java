/*
 * Plays each mode from the main menu as a player would, and uses each of the three props on a
 * settled traditional board. The mode tests play until the revive question appears, answer it and
 * wait for the score screen (state 8). They then check the best score and, for crazy and steps,
 * the score POST recorded by the test server. The mode cards are turned with the arrows: right
 * sets MainMenu.angle to 120 (crazy) and left sets it to 240 (steps).
 */
package garvilix;

import static garvilix.PlayDriver.purchase;
import static garvilix.PlayDriver.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import belsavia.sms.Sms;

import cn.egame.terminal.snsforgame.TestSnsApp;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import garvilix.menu.MainMenu;
import garvilix.menu.Play;

/** Each play job from GameActivity: the three modes to their end, the three props. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayModesTest {

	/** The main menu's start button, and its arrows that turn the mode cards. */
	private static final float START_X = 320, START_Y = 790, LEFT_ARROW_X = 40, RIGHT_ARROW_X = 700, ARROW_Y = 800;

	private static List<Map<String, String>> submitted() {
		// Returns every request recorded for the score path, each as its parameter map; the list
		// is empty until a submit arrives.
		return TestSnsApp.server.heard("/api/v2/sns/game/score.json");
	}

	/** Answers the revive offer after a player's pause (the SDK takes one call per 500 ms). */
	private static void declineRevive(PlayDriver d, String alias, boolean confirm) throws InterruptedException {
		// The title carries the offer's alias, which shows that the expected revive offer is the
		// one showing.
		assertEquals("购买 " + alias, shadowOf(purchase()).getTitle());
		Thread.sleep(500);
		d.answerPurchase(confirm);
	}

	@Test
	public void traditionalGameFromAFreshInstallPassesLevelsAtTheirScoreAndEndsOnTheScoreScreen() throws Exception {
		// A fresh install, so the tutorial runs and the first purchase flag is still unset.
		PlayDriver d = new PlayDriver(false);
		d.toMainMenu();
		assertFalse(Sms.getSmsSuccess()[0]);
		d.press(START_X, START_Y);
		assertTrue(d.runUntil(() -> state() == 4, 200));
		assertEquals(0, GameCanvas.getMode());
		// The tutorial plays levels 0 and 1 (the largest groups pass them); the smallest groups end the game.
		for (int level = 0; level < 2; level++) {
			// passScore is read from Play at each level: 1000, then 2000. Clearing the largest
			// group each time passes both levels within 3000 frames.
			int l = level, passScore = (Integer) PlayDriver.get(d.play(), "passScore");
			assertEquals(level == 0 ? 1000 : 2000, passScore);
			assertTrue(d.playUntil(() -> GameCanvas.getLevel() > l, true, 3000));
			assertTrue(d.score() >= passScore);
		}
		assertFalse(GameCanvas.isTeach());
		assertTrue(Sms.getSmsSuccess()[0]);
		// The smallest groups are played from here on, so the level ends short of its pass score
		// and the revive is offered.
		assertTrue(d.playUntil(() -> purchase() != null, false, 20000));
		int score = d.score();
		assertTrue(score < (Integer) PlayDriver.get(d.play(), "passScore"));
		declineRevive(d, "5058249", true);
		assertTrue(d.runUntil(() -> state() == 8, 10));
		// After the revive is answered, the game's score becomes both the traditional best and the
		// current score.
		assertEquals(score, GameCanvas.getMaxScore());
		assertEquals(score, GameCanvas.getScore());
	}

	@Test
	public void crazyGameRunsOutOfTimeAndItsScoreIsSubmitted() throws Exception {
		PlayDriver d = new PlayDriver(true);
		d.toMainMenu();
		d.game.tap(RIGHT_ARROW_X, ARROW_Y);
		// Sixty frames let the card turn finish before the angle is checked.
		d.run(60);
		assertEquals(120, MainMenu.angle);
		d.press(START_X, START_Y);
		assertTrue(d.runUntil(() -> state() == 4, 200));
		assertEquals(1, GameCanvas.getMode());
		assertFalse(Play.is_bs);
		// The clock starts at TIME and the offer comes once it reaches 0.
		assertEquals(GameCanvas.TIME, GameCanvas.getTime());
		assertTrue(d.playUntil(() -> purchase() != null, true, 3000));
		assertEquals(0, GameCanvas.getTime());
		assertTrue(d.score() > 0);
		declineRevive(d, "5058250", false);
		// After the decline, play still runs to the score screen, so playUntil keeps tapping and
		// answering tips.
		assertTrue(d.playUntil(() -> state() == 8, true, 600));
		assertTrue(GameCanvas.getMaxScore2() > 0);
		assertTrue(PlayDriver.waitFor(() -> !submitted().isEmpty(), 5000));
		assertEquals(String.valueOf(GameCanvas.getMaxScore2()), submitted().get(0).get("score"));
	}

	@Test
	public void stepsGameEndsWhenTheStarsReachTheTopAndItsScoreIsSubmitted() throws Exception {
		PlayDriver d = new PlayDriver(true);
		d.toMainMenu();
		// The traditional best is set to 700, so the submitted steps score is 700 plus this game's
		// score, while the steps best holds this game's score alone.
		GameCanvas.setMaxScore(700);
		d.game.tap(LEFT_ARROW_X, ARROW_Y);
		d.run(60);
		assertEquals(240, MainMenu.angle);
		d.press(START_X, START_Y);
		assertTrue(d.runUntil(() -> state() == 4, 200));
		assertEquals(0, GameCanvas.getMode());
		assertTrue(Play.is_bs);
		assertTrue(d.playUntil(() -> purchase() != null, false, 6000));
		boolean top = false;
		// When the offer shows, at least one star sits in the top row.
		for (int j = 0; j < 10; j++)
			top |= d.board()[0][j] > 0;
		assertTrue(top);
		int score = d.score();
		declineRevive(d, "5058249", true);
		assertTrue(d.runUntil(() -> state() == 8, 10));
		assertEquals(score, GameCanvas.getMaxScore3());
		assertTrue(PlayDriver.waitFor(() -> !submitted().isEmpty(), 5000));
		assertEquals(String.valueOf(700 + score), submitted().get(0).get("score"));
	}

	private static PlayDriver traditional() {
		PlayDriver d = new PlayDriver(true);
		d.toMainMenu();
		d.press(START_X, START_Y);
		// Returns a traditional board at rest, where Play accepts prop buttons.
		assertTrue(d.runUntil(d::settled, 400));
		return d;
	}

	@Test
	public void destroyPropClearsLoneStars() {
		PlayDriver d = traditional();
		int before = d.stars();
		// The destroy prop leaves one in stock, and each lone star it removes scores 5; for
		// example 3 stars gone gives 15.
		d.press(500, 360);
		assertEquals(1, GameCanvas.getPropsNum()[0]);
		assertTrue(d.runUntil(d::settled, 600));
		d.run(60);
		int gone = before - d.stars();
		assertTrue(gone > 0 && gone <= 7);
		assertEquals(5 * gone, d.score());
	}

	@Test
	public void magicPropTurnsTheRarestColourIntoTheCommonest() {
		PlayDriver d = traditional();
		// Index 0 counts empty cells; indices 1 to 5 count the colours.
		int[] count = new int[6];
		for (int[] row : d.board())
			for (int c : row)
				count[c]++;
		d.press(644, 360);
		assertEquals(1, GameCanvas.getPropsNum()[1]);
		assertTrue(d.runUntil(d::settled, 600));
		int rarest = 1, commonest = 1;
		for (int c = 1; c <= 5; c++) {
			// && binds before ||, so an absent colour is never picked, and the right-hand test
			// moves away from colour 1 when it is absent. For example, counts 20, 15, 25, 0, 40
			// give rarest 2 and commonest 5; ties keep the lower colour.
			if (count[c] > 0 && count[c] < count[rarest] || count[rarest] == 0)
				rarest = c;
			if (count[c] > count[commonest])
				commonest = c;
		}
		int[] after = new int[6];
		for (int[] row : d.board())
			for (int c : row)
				after[c]++;
		assertEquals(0, after[rarest]);
		// Every star of the rarest colour becomes the commonest colour.
		assertEquals(count[commonest] + count[rarest], after[commonest]);
	}

	@Test
	public void colourPropRepaintsTheTappedStar() {
		PlayDriver d = traditional();
		int props = GameCanvas.getPropsNum()[2];
		d.press(254, 1226);
		assertEquals(Play.STATUS_REPLACING, d.play().getBaseState().getState());
		int i = 9, j = 0;
		// Walks the bottom row to its first star that is not colour 1, so the repaint to 1 can be
		// seen.
		while (d.board()[i][j] == 1)
			j++;
		d.tapStar(i, j);
		assertTrue(d.runUntil(d::settled, 100));
		assertEquals(1, d.board()[i][j]);
		assertEquals(props - 1, GameCanvas.getPropsNum()[2]);
	}
}
