package garvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import belsavia.base.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameStartTest {
	@Test
	public void splashLeadsToTitle() {
		GameDriver game = new GameDriver();
		assertTrue(game.runUntilState(2, 400));
		game.draw();
	}
}
