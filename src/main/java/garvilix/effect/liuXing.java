/*
 * Spawns meteors that fly in a fixed direction while cycling an eight-row frame animation,
 * countPerMinute of them at random moments in each minute. run rebuilds a sorted list of spawn
 * times once a minute, advances meteors, drops those past the limits, and adds any meteor whose
 * time has passed. draw paints each live meteor.
 */
package garvilix.effect;

import android.graphics.Canvas;
import android.graphics.Matrix;

import belsavia.base.BaseObject;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.ImageTool;

import java.util.Vector;

public class liuXing extends BaseObject {
	class Meteor extends BaseObject {

		float speed;
		int type;
		Matrix matrix = new Matrix();

		public Meteor() {
			// The start point is a random distance from 0 to 700 along a line from (348, -165) set
			// by the 140 heading, so meteors begin spread along that line.
			float tempL = AlgorithmTool.getRandomInt(0,700);
			setPosition(100+248+(float)AlgorithmTool.sin(140)*tempL,
					-165-(float)AlgorithmTool.cos(140)*tempL);
			speed=AlgorithmTool.getRandomInt(500,1000);
			type=AlgorithmTool.getRandomInt(1);
		}

		public void run() {
			super.run();
			// Speed is divided by getFramesPerSecond(1000), so it is the distance covered over
			// that many calls. Both axes use the fixed 231 heading.
			setDisplacement(speed*(float)AlgorithmTool.sin(231)/AlgorithmTool.getFramesPerSecond(1000)
					, -speed*(float)AlgorithmTool.cos(231)/AlgorithmTool.getFramesPerSecond(1000));
		}

		public boolean isRecycle() {
			// A meteor is recycled only by passing x -200 or y 1100; one that reaches neither is
			// kept.
			return x < -200 || y > 1100;
		}

		final int[] IMAGE_LIST = new int[] {278};

		final short[][] SLICE_LIST = new short[][] {
				new short[] {	
					0,
					158,
					28,
					24,
					256
				},
				new short[] {
					0,
					132,
					28,
					24,
					256
				},
				new short[] {
					0,
					106,
					28,
					24,
					256
				},
				new short[] {
					0,
					2,
					28,
					24,
					272
				},
				new short[] {
					0,
					28,
					28,
					24,
					270
				},
				new short[] {
					0,
					2,
					2,
					250,
					24,
					1
				},
				new short[] {
					0,
					80,
					28,
					24,
					264
				},
				new short[] {
					0,
					54,
					28,
					24,
					268
				},
		};
		final short[][] FRAME_LIST = new short[][] {
				new short[]{
						0,
						0,
						0
				},
				new short[]{
						1,
						0,
						0
				},
				new short[]{
						2,
						0,
						0
				},
				new short[]{
						3,
						0,
						-8
				},
				new short[]{
						4,
						0,
						-7
				},
				new short[]{
						5,
						113,
						-110
				},
				new short[]{
						6,
						0,
						-4
				},
				new short[]{
						7,
						0,
						-6
				},
			};

		/**
		 * The frame advances one row per 30 run-time units and wraps over the eight rows. For
		 * example, run time 250 gives 8 % 8 = row 0.
		 */
		public void draw(Canvas canvas) {
			matrix.setScale(2, 2);
			matrix.postRotate(50);
			matrix.postTranslate(x, y);
			ImageTool.drawCoolEditImage(canvas, IMAGE_LIST, SLICE_LIST
					, FRAME_LIST[getRunTime()/30 % FRAME_LIST.length], null, matrix);
		}

	}

	Vector<Meteor> meteors = new Vector<Meteor>();
	int[] addTime;
	int randomTime;
	int addCount;

	public liuXing(int countPerMinute) {
		addTime = new int[countPerMinute];
		randomTime = -1;
	}

	public void run() {
		super.run();
		// Starting randomTime at -1 builds the first schedule on the first run with a non-negative
		// run time. Each rebuild then moves the mark 60000 further.
		if (randomTime < getRunTime()) {
			randomTime += 60 * 1000;
			randomAddTime();
		}
		for (int i = meteors.size() - 1; i >= 0; i--) {
			Meteor tempS = meteors.elementAt(i);
			tempS.run();
			if (tempS.isRecycle()) {
				meteors.removeElementAt(i);
			}
		}
		addMeteor();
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

	private void addMeteor() {
		if(addCount >= addTime.length) {
			return;
		}
		// Times are sorted ascending, so the recursion adds every meteor that is due in one call
		// and stops at the first one still ahead.
		if(getRunTime() % (60 * 1000) < addTime[addCount]) {
			return;
		}
		meteors.addElement(new Meteor());
		addCount++;
		addMeteor();
	}

	public void draw(Canvas canvas) {
		for (Meteor tempS : meteors) {
			tempS.draw(canvas);
		}
	}

}
