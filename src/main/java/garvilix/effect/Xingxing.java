/*
 * Twinkles stars at random screen positions, spawning countPerMinute of them at random moments in
 * each minute. Each minute, run draws and sorts a new set of spawn times. Every call then advances
 * the stars, removes expired ones, and adds each star whose time has come; draw paints the live
 * ones.
 */
package garvilix.effect;

import android.graphics.Canvas;
import android.graphics.Matrix;

import belsavia.base.BaseObject;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.ImageTool;

import java.util.Vector;

public class Xingxing extends BaseObject {
	class Star extends BaseObject {
		float scale;
		int interval;
		Matrix matrix = new Matrix();

		public Star() {
			setPosition(
					AlgorithmTool.getRandomInt(0, AlgorithmTool.getScreenWidth()),
					AlgorithmTool.getRandomInt(0, AlgorithmTool.getScreenHeight()));
			scale = AlgorithmTool.getRandomInt(200, 500) / 1000.0f;
			interval = AlgorithmTool.getRandomInt(200, 500);
		}

		public void run() {
			super.run();
		}

		public boolean isRecycle() {
			return getRunTime() > interval;
		}

		public void draw(Canvas canvas) {
			if (isRecycle()) {
				return;
			}
			// grow during the first 90 ms, then shrink until the interval ends
			float tempScale = scale;
			if (getRunTime() < 90) {
				tempScale *= (float) getRunTime() / 90;
			} else {
				// For example, with scale 0.3 and interval 300, run time 45 gives 0.15, and run
				// time 195 gives 0.3 × 105 / 210 = 0.15.
				tempScale *= (float) (interval - getRunTime())
						/ (interval - 90);
			}
			// Centres the image on the origin before scaling, so the star grows about its own
			// middle, then moves it to the position.
			matrix.setTranslate(-ImageTool.getImageWidth(277) / 2, -ImageTool.getImageHeight(277) / 2);
			matrix.postScale(tempScale, tempScale);
			matrix.postTranslate(x, y);
			ImageTool.drawImage_matrix(canvas, 277, matrix);
		}
	}

	Vector<Star> stars = new Vector<Xingxing.Star>();
	int[] addTime;
	int randomTime;
	int addCount;

	public Xingxing(int countPerMinute) {
		addTime = new int[countPerMinute];
		// Starting at -1 means the first run with a run time of zero or more builds the first
		// schedule. Each later rebuild moves the mark 60000 further.
		randomTime = -1;
	}

	public void run() {
		super.run();
		if (randomTime < getRunTime()) {
			randomTime += 60 * 1000;
			randomAddTime();
		}
		for (int i = stars.size() - 1; i >= 0; i--) {
			Star tempS = stars.elementAt(i);
			tempS.run();
			if (tempS.isRecycle()) {
				stars.removeElementAt(i);
			}
		}
		addStar();
	}

	private void randomAddTime() {
		for (int i = 0; i < addTime.length; i++) {
			addTime[i] = AlgorithmTool.getRandomInt(60 * 1000);
		}
		// bubble sort the spawn times ascending, swapping via XOR
		for (int i = addTime.length - 1; i > 0; i--) {
			for (int j = 0; j < i; j++) {
				if (addTime[j + 1] < addTime[j]) {
					addTime[j] ^= addTime[j + 1];
					addTime[j + 1] ^= addTime[j];
					addTime[j] ^= addTime[j + 1];
				}
			}
		}
		addCount = 0;
	}

	private void addStar() {
		if(addCount >= addTime.length) {
			return;
		}
		// Compares run time modulo 60000 with the next sorted time. The recursion adds every entry
		// that is due in one call: times 5000, 5000, 20000 at 7000 add two stars and stop.
		if(getRunTime() % (60 * 1000) < addTime[addCount]) {
			return;
		}
		stars.addElement(new Star());
		addCount++;
		addStar();
	}

	public void draw(Canvas canvas) {
		for (Star tempS : stars) {
			tempS.draw(canvas);
		}
	}

}
