package belsavia.base;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import garvilix.GameActivity;

/**
 * Does the host's part for the game under Robolectric: starts GameActivity and runs the canvas's own
 * loop steps (runGame, then drawGame, as BaseCanvas.run does) from the calling thread, one frame at
 * a time, since no surface is ever created here. Drawing needs @GraphicsMode(NATIVE); frames are
 * drawn onto a 1x1 canvas, which is quick, unless the driver is made to keep them. Taps are given
 * in the game's 720x1280 coordinates.
 */
public class GameDriver {
	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public final BaseCanvas canvas;
	private Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	private Canvas frameCanvas = new Canvas(frame);

	public GameDriver() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		canvas = (BaseCanvas) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** From now on frames are drawn whole, so that draw() gives the screen. */
	public void keepFrames() {
		frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		frameCanvas = new Canvas(frame);
	}

	/** Runs n frames of the game loop, letting the main thread's messages run after each. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			canvas.runGame();
			canvas.drawGame(frameCanvas);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs frames until the given state is reached or the frame budget is spent. */
	public boolean runUntilState(int state, int maxFrames) {
		for (int i = 0; i < maxFrames && garvilix.GameCanvas.baseState.getState() != state; i++)
			frames(1);
		return garvilix.GameCanvas.baseState.getState() == state;
	}

	/** A finger's tap: press and release fall on two frames, since buttons take their press in run(). */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x / belsavia.tools.GlobalConstant.getCrossScale(),
				y / belsavia.tools.GlobalConstant.getVerticalScale(), 0);
		canvas.onTouchEvent(e);
		e.recycle();
	}

	public void key(int keyCode) {
		canvas.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The frame the loop drew last. */
	public Bitmap draw() {
		return frame;
	}
}
