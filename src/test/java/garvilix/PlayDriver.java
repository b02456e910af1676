package garvilix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;

import belsavia.base.BaseCanvas;
import belsavia.base.GameDriver;
import belsavia.sms.LogReward;
import belsavia.sms.Sms;
import belsavia.tools.GlobalConstant;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;

import garvilix.menu.MainMenu;
import garvilix.menu.Open;
import garvilix.menu.Play;
import garvilix.menu.PlayTip;

/**
 * Plays the game for the play tests: runs GameDriver's frames the way the game thread does (update
 * then draw, since Play finishes a colour change in its draw), presses buttons over two frames (a
 * button takes its pressed state on its own run), answers PlayTip overlays at their hit boxes and
 * clears star groups by tapping them twice once the board has settled.
 */
class PlayDriver {
	final GameDriver game;
	int frames;

	/**
	 * Starts GameActivity as a fresh install, or as a player who has been through the tutorial.
	 * Before the first frame (which loads the save file, absent here), it puts back the start
	 * values of what play reads and the save file holds, since the test JVM keeps the game's
	 * statics from one test to the next.
	 */
	PlayDriver(boolean tutorialDone) {
		game = new GameDriver();
		// The same boards on every run.
		((Random) get(GlobalConstant.class, "random")).setSeed(11);
		freshInstall();
		if (tutorialDone)
			tutorialDone();
	}

	/**
	 * Starts the game again after the previous run's activity was stopped, as a new process does:
	 * statics at their start values, then the save file.
	 */
	PlayDriver(PlayDriver previous) {
		this(false);
	}

	private static void freshInstall() {
		for (int i = 0; i < 3; i++)
			GameCanvas.setPropsNum(i, GameCanvas.PROPS_NUM[i]);
		GameCanvas.setMaxScore(0);
		GameCanvas.setMaxScore2(0);
		GameCanvas.setMaxScore3(0);
		GameCanvas.setMode((byte) 0);
		GameCanvas.setLevel(0);
		GameCanvas.setLevel_Bs(0);
		GameCanvas.setScore(0);
		GameCanvas.setScoreBs(0);
		GameCanvas.setModeSave(false);
		GameCanvas.setModeSave_Bs(false);
		for (int i = 0; i < 23; i++)
			GameCanvas.setPlayTip(i, true);
		GameCanvas.setTeach(true);
		GameCanvas.setNewGame(false);
		GameCanvas.is_cg = GameCanvas.JieDuan = GameCanvas.is_buy = false;
		GameCanvas.TanChuang_NUM = GameCanvas.TanChuang = GameCanvas.fk_num = GameCanvas.is_buy2 = 0;
		GameCanvas.setUseProp0(false);
		GameCanvas.setUseProp1(false);
		GameCanvas.setUseProp2(false);
		Sms.getSmsSuccess()[0] = false;
		Sms.setTipActive(false);
		Sms.setInSms(false);
		MainMenu.is_first_open = MainMenu.mode1 = MainMenu.mode2 = MainMenu.mode_bs = false;
		MainMenu.is_fuli3 = MainMenu.is_fuli_fufei = MainMenu.is_fuli_nofufei = false;
		MainMenu.angle = 0;
		Arrays.fill(LogReward.logReward, false);
		LogReward.curLogRewardIndex = 0;
		LogReward.saveDay = 0;
		LogReward.jiaDay = 1;
		Open.s_WeeK = Open.s_Year = 0;
		Play.is_bs = false;
	}

	/** A player who has been through the tutorial: what Play sets when its last tip shows. */
	private static void tutorialDone() {
		for (int i : new int[] { 0, 1, 2, 3, 13, 16 })
			GameCanvas.setPlayTip(i, false);
		GameCanvas.setTeach(false);
		GameCanvas.is_cg = true;
		Sms.getSmsSuccess()[0] = true;
		MainMenu.is_fuli_nofufei = true;
		MainMenu.is_first_open = true;
	}

	static int state() {
		return GameCanvas.baseState.getState();
	}

	/** Frames as the game thread runs them: update, then draw. */
	void run(int n) {
		game.frames(n);
		frames += n;
	}

	boolean runUntil(BooleanSupplier done, int maxFrames) {
		for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++)
			run(1);
		return done.getAsBoolean();
	}

	/** A tap whose press and release fall on two frames, as a finger's do. */
	void press(float x, float y) {
		game.touch(MotionEvent.ACTION_DOWN, x, y);
		run(1);
		game.touch(MotionEvent.ACTION_UP, x, y);
		run(1);
	}

	/** From the title to the main menu: title tap, the day's login reward, the launch notice. */
	void toMainMenu() {
		runUntil(() -> state() == 2, 400);
		run(100);
		for (int i = 0; i < 6 && state() != 3; i++) {
			if (state() == 10)
				answerTip();
			else {
				game.tap(360, 640);
				run(100);
			}
		}
		run(60);
	}

	/**
	 * Opens Play straight from the start, with the mode set as MainMenuButton sets it for the
	 * traditional (0), crazy (1) or steps (bs) card, and waits for the board to settle.
	 */
	void startPlay(int mode, boolean bs) {
		run(1);
		Play.is_bs = bs;
		GameCanvas.setMode((byte) mode);
		if (bs)
			GameCanvas.setLevel_Bs(0);
		else if (mode == 0)
			GameCanvas.setLevel(0);
		GameCanvas.setState((byte) 4);
		// Play shows the mode's first-time tip on the frame after its opening ends.
		for (int i = 0, calm = 0; i < 600 && calm < 3; i++) {
			if (state() == 10)
				answerTip();
			run(1);
			calm = settled() && !(Boolean) get(play(), "is_Open") ? calm + 1 : 0;
		}
	}

	/** Lays out the board (rows top to bottom, 0 empty), every star at rest in its cell. */
	void setBoard(int[][] b) {
		Play p = play();
		float[][][] home = (float[][][]) get(p, "FINAL_POS");
		for (int i = 0; i < 10; i++) {
			System.arraycopy(b[i], 0, board()[i], 0, 10);
			System.arraycopy(b[i], 0, ((int[][]) get(p, "drawStar"))[i], 0, 10);
			for (int j = 0; j < 10; j++) {
				((float[][][]) get(p, "drawPos"))[i][j] = home[i][j].clone();
				((float[][][]) get(p, "runPos"))[i][j] = home[i][j].clone();
			}
		}
	}

	static Object get(Object o, String name) {
		try {
			Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o instanceof Class ? null : o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	Play play() {
		return menu(Play.class);
	}

	/** The open menu of that class, or null. */
	<T> T menu(Class<T> c) {
		for (Object o : (Vector<?>) get(game.canvas, BaseCanvas.class, "baseMenu"))
			if (c.isInstance(o))
				return c.cast(o);
		return null;
	}

	static Object get(Object o, Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static int tip() {
		return (Integer) get(PlayTip.class, "tipIndex");
	}

	int score() {
		return (Integer) get(play(), "runTotalScore");
	}

	int[][] board() {
		return (int[][]) get(play(), "runStar");
	}

	/** Count of stars on the board. */
	int stars() {
		int n = 0;
		for (int[] row : board())
			for (int c : row)
				n += c > 0 ? 1 : 0;
		return n;
	}

	/** Taps an open PlayTip where it waits to be tapped (its close box for offers). */
	void answerTip() {
		int t = tip();
		run(40);
		switch (t) {
		case PlayTip.TIP_HOW_TO_PLAY3:
		case PlayTip.TIP_HOW_TO_PLAY2:
			game.tap(360, 611);
			break;
		case PlayTip.TIP_PROP_MAGIC_BOX:
			game.tap(254, 1226);
			break;
		case PlayTip.TIP_PROP_MAGIC_BOX2:
			game.tap(308, 677);
			break;
		case PlayTip.TIP_PROP_MAGIC_CLEAR:
		case PlayTip.TIP_SangSheng:
			game.tap(500, 360);
			break;
		case PlayTip.TIP_PROP_MAGIC_STAR:
			game.tap(644, 360);
			break;
		case PlayTip.TIP_dlb1:
		case PlayTip.TIP_dlb2:
		case PlayTip.TIP_FuLi:
			game.tap(635, 275);
			break;
		case PlayTip.TIP_TeHui:
			game.tap(585, 375);
			break;
		case PlayTip.TIP_OPEN:
			break;
		default:
			game.tap(360, 640);
		}
		run(2);
	}

	/**
	 * Play is on top and its board at rest: no clear, drop, closing or prop effect under way (Play
	 * runs its buttons only then), drawn as it stands.
	 */
	boolean settled() {
		Play p = play();
		return p != null && state() == 4 && p.getBaseState().getState() == Play.STATUS_PLAYING
				&& p.canClearStarRandoms.isEmpty() && p.dropStar() && (Integer) get(p, "clearStarStep") == 0
				&& ((Vector<?>) get(p, "vec_HuiMie")).isEmpty() && ((Vector<?>) get(p, "vec_Mofa")).isEmpty()
				&& Arrays.deepEquals(board(), (int[][]) get(p, "drawStar"));
	}

	/** A group of two or more stars of one colour (the largest, or the smallest): {row, col, size}. */
	static int[] group(int[][] b, boolean largest) {
		int[] best = null;
		boolean[][] seen = new boolean[10][10];
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++) {
				if (seen[i][j] || b[i][j] < 1 || b[i][j] > 5)
					continue;
				int n = flood(b, seen, i, j, b[i][j]);
				if (n >= 2 && (best == null || (largest ? n > best[2] : n < best[2])))
					best = new int[] { i, j, n };
			}
		return best;
	}

	private static int flood(int[][] b, boolean[][] seen, int i, int j, int c) {
		if (i < 0 || j < 0 || i > 9 || j > 9 || seen[i][j] || b[i][j] != c)
			return 0;
		seen[i][j] = true;
		return 1 + flood(b, seen, i + 1, j, c) + flood(b, seen, i - 1, j, c) + flood(b, seen, i, j + 1, c)
				+ flood(b, seen, i, j - 1, c);
	}

	/** Taps the star at row i, column j where it is drawn. */
	void tapStar(int i, int j) {
		float[] pos = ((float[][][]) get(play(), "drawPos"))[i][j];
		game.tap(pos[0], pos[1]);
	}

	/**
	 * Plays until done holds: answers tips, and on a settled board clears a group (first tap marks
	 * it, the second clears it).
	 */
	boolean playUntil(BooleanSupplier done, boolean largest, int maxFrames) {
		int start = frames;
		while (frames - start < maxFrames && !done.getAsBoolean()) {
			if (state() == 10) {
				answerTip();
				continue;
			}
			int[] g = state() == 4 && settled() ? group(board(), largest) : null;
			if (g != null) {
				tapStar(g[0], g[1]);
				if (state() == 4) // the first tap can end the game
					tapStar(g[0], g[1]);
			}
			run(1);
		}
		return done.getAsBoolean();
	}

	/** The billing stand-in's question, if one is showing. */
	static AlertDialog purchase() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	void answerPurchase(boolean confirm) {
		purchase().getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		run(1);
	}

	/** Waits for an answer from the stand-in server (HTTP runs on worker threads). */
	static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return done.getAsBoolean();
	}
}
