/*
 * Throws a spark that slows to a stop while fading out. Speed starts at a random value from 3 to
 * 10 and drops by aspeed each run. Opacity drops by a random alpha2 each run until it falls below
 * zero, which sets is_move.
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

public class addFire extends EditEffect {

	private float speed;
	private float aspeed;
	private byte anchor;

	float[] tx = new float[10];
	float[] ty = new float[10];

	Matrix matrix = new Matrix();
	Paint paint = new Paint();

	Play play;
	public boolean is_move;

	public addFire(Play play, float x, float y, int anchor, int speed) {
		super(x, y);
		this.play = play;
		this.speed = AlgorithmTool.getRandomInt(3, 10);
		// The speed argument only sets the slowdown. For example, speed 6 gives a random value
		// between 24 and 100, which divided by 100 is 0.24 to 1.0 per run.
		this.aspeed=(float)AlgorithmTool.getRandomInt(speed*100/25,speed*100/6)/100;
		this.anchor = (byte) anchor;

		getPaint().setAlpha(255);
		next_time = 3;
		is_move = false;
		alpha = 255;
		angle = AlgorithmTool.getRandomInt(85, 95);
		angle=90;
		alpha2 = AlgorithmTool.getRandomInt(10,40);
		is_T=false;
	}

	public int next_time;
	public int rtime;
	public int rtime2;
	public int angle_time;
	private float alpha;
	private float angle;
	private float alpha2;
	private boolean is_T;

	public void run() {
		super.run();

		x += speed * AlgorithmTool.sin(angle);
		y -= speed * AlgorithmTool.cos(angle);
		speed -= aspeed;
		
		// Clamped so the spark stops instead of reversing.
		if (speed < 0) {
			speed = 0;
		}
		setPosition(x, y);
		
		// For example, alpha2 30 takes 255 to 15 after eight runs and to -15 on the ninth, which
		// sets is_move.
		alpha-=alpha2;
        if(alpha<0){
            is_move=true;
        }

	}

	public void draw(Canvas canvas, float addX, float addY) {
		setMatrix(x + addX, y + addY);
		paint.setAlpha((int) alpha);
		ImageTool.drawImage_paintAndMatrix(canvas, 293, paint, getMatrix());
	}

	public void setMatrix(float x, float y) {
		// Only translates, so the spark keeps its image size for its whole life.
		getMatrix().setTranslate(
				(x - 6) / GlobalConstant.isAnotherScaleMode(0),
				(y - 5) / GlobalConstant.isAnotherScaleMode(1));
	}

}
