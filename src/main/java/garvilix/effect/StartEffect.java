/*
 * Moves a spinning sprite straight toward a destination point, spawns smoke through Play on a
 * fixed period, and reports arrival through isSprite. Each run turns it 20 degrees, re-aims at
 * destX/destY plus angle_time, and steps speed units along that heading. draw then builds a
 * translate, scale and rotate matrix about the current position.
 */
package garvilix.effect;

import android.graphics.Canvas;
import android.graphics.Matrix;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

import java.util.Random;

import garvilix.menu.Play;

public class StartEffect extends EditEffect {

	private int imgIndex = -1;
	private float angle;
	private float rotateAngle;
	private float destScale;

	private byte anchor;

	private int speed;

	float[] tx = new float[10];
	float[] ty = new float[10];

	Matrix matrix = new Matrix();

	Random random = new Random();

	int smokeAddInterval = 30;
	int nextSmokeTime = smokeAddInterval;

	/**
	 * These are static, so all instances share one destination, and constructing a new StartEffect
	 * redirects every existing one.
	 */
	public static float destX;
	public static float destY;

	Play play;

	public int xz;

	public StartEffect(Play play, float x, float y, float destX, float destY,
			int speed, int anchor, float scale, float destScale, int pops_a,
			int pops_b, int xz) {
		super(x, y);
		this.play = play;
		StartEffect.destX = destX;
		StartEffect.destY = destY;
		this.speed = speed;
		this.anchor = (byte) anchor;
		this.destScale = destScale;
		this.pops_a = pops_a;
		this.pops_b = pops_b;
		this.xz = xz;
		this.setScale(scale);

		getPaint().setAlpha(255);
		next_time = 3;
		rtime = 0;
		rtime2 = 0;
		rtime3 = 0;
		angle_time = 0;

	}

	public int next_time;
	public int rtime;
	public int rtime2;
	public int rtime3;

	public int angle_time;

	public void run() {
		super.run();

		rotateAngle += 20;
		if (rotateAngle > 360) {
			rotateAngle -= 360;
		}
		// The heading is recomputed on each call, so the sprite follows destX/destY if they
		// change. x uses sine and y subtracts cosine, so heading 0 moves toward smaller y.
		angle = AlgorithmTool.checkPosition_circleToCircle(x, y, destX, destY)
				+ angle_time;

		x += speed * AlgorithmTool.sin(angle);
		y -= speed * AlgorithmTool.cos(angle);
		setPosition(x, y);

		// Smoke is added only on calls where the run time is an exact multiple of this period: six
		// puffs at random offsets from getRandomInt(10).
		if (getRunTime() % (AlgorithmTool.getFramesPerSecond(60)
				* AlgorithmTool.getSleepTime()) == 0) {
			for (int i = 0; i < 6; i++)
				play.addEffectAddSmoke(x + AlgorithmTool.getRandomInt(10), y
						+ AlgorithmTool.getRandomInt(10), destX, destY, 3, 1,
						1);
		}

	}

	public int pops_a;
	public int pops_b;

	/**
	 * True once circles of radius 10 around the position and around the destination overlap.
	 */
	public boolean isSprite() {
		return AlgorithmTool.isHit_circleToCircle(x, y, 10, destX, destY, 10);
	}

	public void draw(Canvas canvas, float addX, float addY) {
		setMatrix(x + addX, y + addY);
		ImageTool.drawImage_paintAndMatrix(canvas, 261, getPaint(),
				getMatrix());

	}

	public void setMatrix(float x, float y) {
		getMatrix().setTranslate(
				(x - 64) / GlobalConstant.isAnotherScaleMode(0),
				(y - 64) / GlobalConstant.isAnotherScaleMode(1));
		getMatrix().postScale(getScale(), getScale(),
				(float) x / GlobalConstant.isAnotherScaleMode(0),
				(float) y / GlobalConstant.isAnotherScaleMode(1));
		getMatrix().postRotate(rotateAngle,
				(float) x / GlobalConstant.isAnotherScaleMode(0),
				(float) y / GlobalConstant.isAnotherScaleMode(1));
	}

}
