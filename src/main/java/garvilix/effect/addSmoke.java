/*
 * Moves a smoke puff 10 units per run along a random heading, then shrinks it to nothing and flags
 * it with is_move. The field alpha is used as the draw scale in setMatrix, not as opacity; draw
 * always paints fully opaque.
 */
package garvilix.effect;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

import garvilix.menu.Play;

public class addSmoke extends EditEffect {

	private int imgIndex = -1;
	private float destScale;
	private float destX;
	private float destY;

	private float rotateAngle;
	private float angle;
	private int speed;
	private byte anchor;

	float[] tx = new float[10];
	float[] ty = new float[10];

	Matrix matrix = new Matrix();
	Paint paint = new Paint();

	Play play;

	public boolean is_move;
	private float alpha;

	public addSmoke(Play play, float x, float y, float destX, float destY,
			int anchor, float scale, float destScale) {
		super(x, y);
		this.destX = destX;
		this.destY = destY;
		this.play = play;
		this.anchor = (byte) anchor;
		this.destScale = destScale;
		this.setScale(scale);

		getPaint().setAlpha(255);
		// next_time starts nonzero, so shrinking waits until run reaches its first multiple of the
		// 150 period.
		next_time = 3;
		is_move = false;
		alpha = 1;
		
		angle=AlgorithmTool.getRandomInt(360);
	}

	public int next_time;
	public int rtime;
	public int rtime2;
	public int angle_time;

	public void run() {
		super.run();

		x+=10*AlgorithmTool.sin(angle);
		y-=10*AlgorithmTool.cos(angle);
				
		setPosition(x, y);
		

		if (getRunTime() % (AlgorithmTool.getFramesPerSecond(150) * AlgorithmTool.getSleepTime()) == 0) {
			// Setting next_time to 0 is a one-way switch, since nothing here sets it back.
			next_time=0;
		}
		
		// once started, the smoke shrinks step by step until it is removed
		if(next_time==0)
		{
			// Each multiple of the 60 period cuts the scale by 0.1 from its starting value of 1.
			// is_move is set on the step that takes it below zero.
			if (getRunTime() % (AlgorithmTool.getFramesPerSecond(60) * AlgorithmTool.getSleepTime()) == 0) {
				alpha-=0.1f;
				if(alpha<0)
				{
					is_move=true;
				}
			}
		}
		

	}

	public void draw(Canvas canvas, float addX, float addY) {
		setMatrix(x + addX, y + addY);
		paint.setAlpha(255);
		ImageTool.drawImage_paintAndMatrix(canvas, 261, paint, getMatrix());
	}

	public void setMatrix(float x, float y) {
		getMatrix().setTranslate(
				(x - 64) / GlobalConstant.isAnotherScaleMode(0),
				(y - 64) / GlobalConstant.isAnotherScaleMode(1));
		// Scales about the draw point, so the puff shrinks around its own position after the 64
		// offset places it.
		getMatrix().postScale(alpha, alpha,
				(float) x / GlobalConstant.isAnotherScaleMode(0),
				(float) y / GlobalConstant.isAnotherScaleMode(1));
		getMatrix().postRotate(rotateAngle,
				(float) x / GlobalConstant.isAnotherScaleMode(0),
				(float) y / GlobalConstant.isAnotherScaleMode(1));
	}

}
