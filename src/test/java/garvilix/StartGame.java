package garvilix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import belsavia.base.GameDriver;
import belsavia.tools.GlobalConstant;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example (not a test): starts GameActivity with the stand-in social server running, lets
 * the game loop run at its own pace and applies the steps given in -Dsteps, writing a PNG of the
 * screen after each step into -Dshots. Steps: wait:FRAMES, tap:X,Y, drag:X1,Y1,X2,Y2 (the game's
 * 720x1280 coordinates; a tap holds the finger down for a frame), key:NAME (back, menu...),
 * dialog:ok|cancel (the buttons of the dialog on show, e.g. the billing stand-in's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	private GameDriver game;
	private String toast;

	@Test
	public void run() throws Exception {
		File shots = new File(System.getProperty("shots", "shots"));
		shots.mkdirs();
		game = new GameDriver();
		game.keepFrames();
		String[] steps = System.getProperty("steps", "wait:150").trim().split("\\s+");
		for (int n = 0; n < steps.length; n++) {
			String[] step = steps[n].split(":", 2);
			String[] a = step.length > 1 ? step[1].split(",") : new String[0];
			switch (step[0]) {
			case "wait":
				run(Integer.parseInt(a[0]));
				break;
			case "tap":
				drag(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[0]), Float.parseFloat(a[1]));
				break;
			case "drag":
				drag(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]));
				break;
			case "key":
				game.key(KeyEvent.keyCodeFromString("KEYCODE_" + a[0].toUpperCase()));
				run(1);
				break;
			case "dialog":
				Dialog d = ShadowDialog.getLatestDialog();
				if (d instanceof AlertDialog && d.isShowing())
					((AlertDialog) d).getButton(a[0].equals("ok") ? AlertDialog.BUTTON_POSITIVE
							: AlertDialog.BUTTON_NEGATIVE).performClick();
				run(1);
				break;
			default:
				throw new IllegalArgumentException("unknown step " + steps[n]);
			}
			String name = String.format("%02d-%s.png", n + 1, steps[n].replaceAll("[^A-Za-z0-9]+", "_"));
			try (FileOutputStream out = new FileOutputStream(new File(shots, name))) {
				game.draw().compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			Dialog d = ShadowDialog.getLatestDialog();
			String t = ShadowToast.getTextOfLatestToast();
			System.out.println(name + ": state " + GameCanvas.baseState.getState()
					+ (d != null && d.isShowing() ? ", dialog: " + shadowOf(d).getTitle() : "")
					+ (t != null && !t.equals(toast) ? ", toast: " + t : "")
					+ (game.activity.isFinishing() ? ", activity finished" : ""));
			toast = t;
		}
	}

	/** Runs frames at the game loop's pace, so the server's answers arrive as in play. */
	private void run(int frames) throws InterruptedException {
		for (int i = 0; i < frames; i++) {
			long start = System.currentTimeMillis();
			game.frames(1);
			Thread.sleep(Math.max(0, GlobalConstant.getSleepTime() - (System.currentTimeMillis() - start)));
		}
	}

	/** A finger down, moved over a few frames (held still for a tap) and lifted. */
	private void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
		game.touch(MotionEvent.ACTION_DOWN, x1, y1);
		run(1);
		int n = x1 == x2 && y1 == y2 ? 0 : 10;
		for (int i = 1; i <= n; i++) {
			game.touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / n, y1 + (y2 - y1) * i / n);
			run(1);
		}
		game.touch(MotionEvent.ACTION_UP, x2, y2);
		run(1);
	}
}
