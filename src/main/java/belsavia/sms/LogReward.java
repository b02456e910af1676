/*
 * Shows a seven-day login reward screen and grants the day's items when the player taps. The
 * static fields keep the streak between screens. toState compares today's day number with saveDay
 * to pick the next game state, and curLogRewardIndex names which of the seven rewards is due. Each
 * frame, run advances a staged animation: the selected card drops, bounces, then a spinning and
 * pulsing reward is revealed. draw paints the screen from the same counters. Once the reveal ends,
 * is_show is set and a tap in onUp adds the props, saves and switches the game to state 3.
 */
package belsavia.sms;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.expand.menu.SimpleMenu;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.InfoTool;
import belsavia.tools.LogTool;
import belsavia.tools.PolygonTool;

import java.util.Calendar;

import garvilix.GameCanvas;
import garvilix.list.DataList;

public class LogReward extends SimpleMenu {
	/**
	 * One claimed flag per reward slot. The whole array is replaced with a cleared one when the
	 * streak restarts or after the seventh reward is claimed.
	 */
	public static boolean[] logReward = new boolean[7];
	/**
	 * Slot 0..6 of the reward due next. onUp increments it and wraps to 0 after 6.
	 */
	public static byte curLogRewardIndex = 0;
	/**
	 * Day number of the last counted visit. Zero means none is recorded, and toState then treats
	 * the last visit as yesterday.
	 */
	public static int saveDay = 0;
	public static int jiaDay = 1;
	public static int curDay = 0;
	public static Calendar ca;
	/**
	 * Card x and y per slot, drawn under a 150 px downward translate. The selected card's y is
	 * further shifted by cardOffsetY.
	 */
	private int[][] itemPositions = { { 9, 258 + 34 + 153 }, { 101, 270 + 128 + 105 }, { 169, 228 + 25 + 155 }, { 288, 416 - 45 + 65 }, { 409, 305 - 31 + 121 }, { 508, 428 - 35 + 45 }, { 602, 302 + 52 + 151 } };
	/**
	 * Fill color of the bar under the selected card, indexed by slot.
	 */
	private int[] color = { 0x459BFF, 0x7FFF37, 0xFEFF46, 0xFF6E26, 0xFF4D4C, 0x7FFF37, 0xFF4D4C };
	private int[] chang = { 0x459BFF, 0x7FFF37, 0xFEFF46, 0xFF6E26, 0xFF4D4C, 0x7FFF37, 0xFF4D4C };
	/**
	 * usingBoolean[0] is false while the lower image widens and true while it narrows back.
	 */
	private boolean[] usingBoolean = new boolean[1];
	/**
	 * Extra x and y scale added to the lower reward image during the pulse.
	 */
	private float[] scaleIndex = new float[2];
	/**
	 * usingIndex[0] counts finished pulses and usingIndex[1] counts the frames left in the current
	 * half-pulse.
	 */
	private short[] usingIndex = new short[2];
	private float scale = 0.01f;
	private int rotate = 0;
	/**
	 * Opacity of the closing text image. It only rises after is_show is set.
	 */
	private int alpha = 0;
	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();
	/**
	 * Drop distance of the selected card. cardShakeX is added to the bar's base width of 6.
	 */
	private int cardOffsetY = 0;
	private int cardShakeX = 0;
	/**
	 * Animation stage from 0 to 3, stepped by run.
	 */
	private int next = 0;
	/**
	 * Taken once at construction, so the screen keeps showing the slot that was due even after
	 * onUp has advanced curLogRewardIndex.
	 */
	private int selectedIndex;
	/**
	 * Per-slot animation frames, used in draw as: row 0 card icons, row 1 spinning reward, row 2
	 * lower pulsing image.
	 */
	short[][][] frameData;
	short[][] clipData;
	int[] imgIndex;
	private int angle;
	private int angle2;
	/**
	 * Reveal progress: salce goes 0 to 1, angle2 is the spin in degrees and alpha2 is the fade-in,
	 * all derived from salce_time.
	 */
	private float salce;
	private int salce_time;
	private int alpha2;
	private boolean is_show;

	public LogReward() {
		super();
		setCleanBeforeMenu(true);
		selectedIndex = curLogRewardIndex;
		frameData = DataList.F_LG;
		clipData = DataList.C_LG;
		imgIndex = DataList.IMG_LG;
		angle = 0;
		angle2 = 0;
		salce = 0;
		salce_time = 0;
		alpha2 = 0;
		// The pulse starts in its widening half with no pulses done and six frames per half.
		usingBoolean[0] = false;
		usingIndex[0] = 0;
		usingIndex[1] = 6;
		is_show = false;
	}

	/**
	 * Compares today's day number (local days since 1970, so a streak runs on across months) with
	 * saveDay and returns the next state: 12 when a reward is due, 3 when today's reward was
	 * already handled. Any other gap restarts the seven-day streak.
	 * For example, saveDay 14 and curDay 15 give 12 and store 15, and a second call on day 15 then
	 * gives 3.
	 */
	public static byte toState() {
		byte state;
		ca = Calendar.getInstance();
		// Adding the zone and DST offsets to the UTC milliseconds before dividing by 86,400,000
		// makes the day number change at local midnight, not UTC midnight.
		curDay = (int) ((ca.getTimeInMillis() + ca.get(Calendar.ZONE_OFFSET) + ca.get(Calendar.DST_OFFSET)) / 86400000L);
		if (saveDay == 0) {
			// Setting saveDay to yesterday makes the gap test below see 1, so a first run grants
			// slot 0.
			saveDay = curDay - 1;
			LogReward.curLogRewardIndex = 0;
		}

		if (curDay - saveDay == 1) {
			saveDay = curDay;
			state = (byte) 12;
		} else if ((curDay - saveDay == 0) || (curDay - saveDay == 1)) {
			// A gap of 0 leaves saveDay unchanged, so repeated calls on the same day keep
			// returning 3.
			state = (byte) 3;
		} else {
			// Reached for gaps of two or more days, and for a negative gap when the clock moves
			// back.
			saveDay = curDay;
			LogReward.curLogRewardIndex = 0;
			LogReward.logReward = new boolean[7];
			state = (byte) 12;
		}
		return state;
	}

	@Override
	protected void run() {
		super.run();
		// Stage 0 drops the card 30 px per frame to 300 (ten frames). Stage 1 lifts it 10 px per
		// frame to 200. Stage 2 lowers it back to 300. Stage 3 runs the reveal.
		switch (next) {
		case 0:
			cardOffsetY += 30;
			if (cardOffsetY >= 300) {
				cardOffsetY = 300;
				next++;
			}
			break;
		case 1:
			cardOffsetY -= 10;
			// Starting from 0, cardShakeX goes -1, -2, -3 and then back to -1. The bar width
			// therefore cycles 5, 4, 3 while the card rises.
			if (cardShakeX > -3) {
				cardShakeX--;
			} else {
				cardShakeX = -1;
			}
			if (cardOffsetY <= 200) {
				cardOffsetY = 200;
				cardShakeX = -3;
				next++;
			}
			break;
		case 2:
			cardOffsetY += 10;
			// On the way down, cardShakeX climbs from -3 back to 0 and holds there, restoring the
			// full width of 6.
			if (cardShakeX < 0) {
				cardShakeX++;
			} else {
				cardShakeX = 0;
			}
			if (cardOffsetY >= 300) {
				cardOffsetY = 300;
				cardShakeX = 0;
				next++;
			}

			break;
		case 3:
			angle += 5;
			if (angle >= 360) {
				angle = 0;
			}
			// salce_time accumulates real sleep time per frame, so the reveal lasts about 300 ms
			// whatever the frame rate. The pulse starts only after it is clamped.
			if (salce_time < 300) {
				salce_time += AlgorithmTool.getSleepTime();
			} else {
				salce_time = 300;

				if (!is_show) {
					if (usingBoolean[0] == false) {
						// Each half-pulse moves by the same total over six frames. For pulse n, x
						// changes by 0.3 - n*0.2/3 and y by the opposite of half that amount. The
						// totals are 0.3, about 0.233 and about 0.167, so each pulse is weaker
						// than the last, and each ends back at zero offset.
						scaleIndex[0] += (0.3f - usingIndex[0] * 0.2f / 3f) / 6f;
						scaleIndex[1] -= (0.15f - usingIndex[0] * 0.1f / 3f) / 6f;
						usingIndex[1]--;
						if (usingIndex[1] <= 0) {
							usingIndex[1] = 6;
							usingBoolean[0] = usingBoolean[0] ? false : true;
						}
					} else {
						scaleIndex[0] -= (0.3f - usingIndex[0] * 0.2f / 3f) / 6f;
						scaleIndex[1] += (0.15f - usingIndex[0] * 0.1f / 3f) / 6f;
						usingIndex[1]--;
						if (usingIndex[1] <= 0) {
							usingIndex[1] = 6;
							usingBoolean[0] = usingBoolean[0] ? false : true;
							usingIndex[0]++;
							// When the third pulse finishes, usingIndex[0] becomes 3 and the
							// reveal is complete.
							if (usingIndex[0] > 2) {
								is_show = true;
							}
						}
					}
				}
			}
			// For example, a salce_time of 150 gives scale 0.5, a 540 degree spin and alpha 127.
			// At 300 it gives scale 1, three full turns (1080 degrees) and alpha 255.
			salce = (salce_time / (float) 300) * 1;
			angle2 = (int) ((salce_time / (float) 100) * 360);
			alpha2 = (int) ((salce_time / (float) 300) * 255);
			break;
		}
		if (is_show) {
			// The alpha step is an integer division of 255 by the value from
			// getFramesPerSecond(300). It is clamped so it never exceeds the Paint range.
			alpha += 255 / GlobalConstant.getFramesPerSecond(300);
			if (alpha > 255) {
				alpha = 255;
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onMove(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onUp(MotionEvent event) {
		// Taps are ignored until the reveal has finished.
		if (is_show) {
			// The claimed flag stops the same slot from being granted twice. If it is already set,
			// the screen still closes without granting anything.
			if (!logReward[curLogRewardIndex]) {
				logReward[curLogRewardIndex] = logReward[curLogRewardIndex] ? false : true;
				// Each case adds fixed counts to props 0, 1 and 2. The compound assignment updates
				// the array element and passes the new total to setPropsNum. It then sends message
				// 26 plus the slot index through InfoTool.info. For example, slot 3 adds 2 to prop
				// 1 and 5 to prop 2, then sends 29.
				switch (LogReward.curLogRewardIndex) {
				case 0:
					GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 3);
					InfoTool.info.sendEmptyMessage(26);
					break;
				case 1:
					GameCanvas.setPropsNum(0, ++GameCanvas.getPropsNum()[0]);
					GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 3);
					InfoTool.info.sendEmptyMessage(27);
					break;
				case 2:
					GameCanvas.setPropsNum(0, ++GameCanvas.getPropsNum()[0]);
					GameCanvas.setPropsNum(1, ++GameCanvas.getPropsNum()[1]);
					GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 3);
					InfoTool.info.sendEmptyMessage(28);
					break;
				case 3:
					GameCanvas.setPropsNum(1, GameCanvas.getPropsNum()[1] += 2);
					GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 5);
					InfoTool.info.sendEmptyMessage(29);
					break;
				case 4:
					GameCanvas.setPropsNum(0, GameCanvas.getPropsNum()[0] += 2);
					GameCanvas.setPropsNum(1, GameCanvas.getPropsNum()[1] += 2);
					GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 5);
					InfoTool.info.sendEmptyMessage(30);
					break;
				case 5:
					GameCanvas.setPropsNum(0, GameCanvas.getPropsNum()[0] += 3);
					GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 8);
					InfoTool.info.sendEmptyMessage(31);
					break;
				case 6:
					GameCanvas.setPropsNum(0, GameCanvas.getPropsNum()[0] += 3);
					GameCanvas.setPropsNum(1, GameCanvas.getPropsNum()[1] += 3);
					GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 10);
					InfoTool.info.sendEmptyMessage(32);
					break;
				}
				curLogRewardIndex++;
				// Claiming the seventh reward starts a fresh week at slot 0 with all flags
				// cleared.
				if (curLogRewardIndex > 6) {
					curLogRewardIndex = 0;
					logReward = new boolean[7];
				}
				// save is reached only when a reward was granted in this tap.
				GameCanvas.save();
			}
			LogTool.logD("ST_MAIN_MENU");
			// Leaves for state 3, the same value toState returns when today's reward was already
			// handled.
			GameCanvas.setState((byte) 3);
		}

		return false;
	}

	@Override
	public void draw(Canvas canvas, float screenStartX, float screenStartY) {
		ImageTool.drawImage_paint(canvas, 176, screenStartX + x, screenStartY + y, (byte) 20, paint);
		{
			// 上面
			canvas.translate(0, 150);
			// The card row is drawn 150 px lower at full opacity. The translate is undone at the
			// end of the block so that later layers use unshifted coordinates.
			paint.setAlpha(255);
			ImageTool.drawImage_paint(canvas, 249, screenStartX + x, screenStartY + y, (byte) 20, paint);
			for (int i = 0; i < 7; i++) {
				// Only the selected card is moved by cardOffsetY. It also gets a colored bar
				// hanging from 106 px above its y, with height cardOffsetY and width 6 plus
				// cardShakeX.
				if (i == selectedIndex) {
					ImageTool.drawImage(canvas, 262, itemPositions[i][0], itemPositions[i][1] + cardOffsetY, (byte) 36);
					matrix.setTranslate(itemPositions[i][0] + 50, itemPositions[i][1] - 60 + cardOffsetY);
					ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[0][i], paint, matrix);
					if (i == 2) {
						// Slot 2's bar starts one pixel further left than the other slots' bars.
						PolygonTool.drawFillRect(canvas, paint, color[i], itemPositions[i][0] + 51 - 1, itemPositions[i][1] - 106, 6 + cardShakeX, cardOffsetY, 17);
					} else if (i == 3) {
						PolygonTool.drawFillRect(canvas, paint, color[i], itemPositions[i][0] + 51, itemPositions[i][1] - 106, 6 + cardShakeX, cardOffsetY, 17);
					} else {
						PolygonTool.drawFillRect(canvas, paint, color[i], itemPositions[i][0] + 51, itemPositions[i][1] - 106, 6 + cardShakeX, cardOffsetY, 17);
					}
				} else {
					ImageTool.drawImage(canvas, 262, itemPositions[i][0], itemPositions[i][1], (byte) 36);
					matrix.setTranslate(itemPositions[i][0] + 50, itemPositions[i][1] - 60);
					ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[0][i], paint, matrix);
				}
			}
			canvas.translate(0, -150);
		}

		// 动画

		if (next > 2) {
			// These layers appear only in stage 3. They draw a translucent cover, then image 225
			// offset by -348, -345 and rotated by angle around a point 50 px above screen center,
			// then image 270 at that point.
			PolygonTool.drawTranslucentCover(canvas, paint, 0, 0, (int) (AlgorithmTool.getScreenWidth() / GlobalConstant.isAnotherScaleMode(0)), (int) (AlgorithmTool.getScreenHeight() / GlobalConstant.isAnotherScaleMode(1)), 100);
			matrix.setTranslate(-348, -345);
			matrix.postTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50);
			matrix.postRotate(angle, AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50);
			ImageTool.drawImage_matrix(canvas, 225, matrix);
			ImageTool.drawImage(canvas, 270, AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50, (byte) 3);
			// The seven cases differ only in which column of frameData rows 1 and 2 they draw.
			switch (selectedIndex) {
			case 0:
				paint.setAlpha(alpha2);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50);
				// The spinning reward is scaled by salce and rotated by angle2, with alpha2 set on
				// the shared paint.
				matrix.postScale(salce, salce, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postRotate(angle2, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[1][0], paint, matrix);
				paint.setAlpha(255);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50 + 250);
				// The lower image, 250 px further down, uses salce plus the pulse offsets, so its
				// x and y scales differ while it pulses.
				matrix.postScale(salce + scaleIndex[0], salce + scaleIndex[1], AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50 + 250) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[2][0], paint, matrix);

				break;
			case 1:
				paint.setAlpha(alpha2);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50);
				matrix.postScale(salce, salce, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postRotate(angle2, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[1][1], paint, matrix);
				paint.setAlpha(255);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50 + 250);
				matrix.postScale(salce + scaleIndex[0], salce + scaleIndex[1], AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50 + 250) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[2][1], paint, matrix);
				break;
			case 2:
				paint.setAlpha(alpha2);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50);
				matrix.postScale(salce, salce, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postRotate(angle2, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[1][2], paint, matrix);
				paint.setAlpha(255);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50 + 250);
				matrix.postScale(salce + scaleIndex[0], salce + scaleIndex[1], AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50 + 250) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[2][2], paint, matrix);
				break;
			case 3:
				paint.setAlpha(alpha2);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50);
				matrix.postScale(salce, salce, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postRotate(angle2, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[1][3], paint, matrix);
				paint.setAlpha(255);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50 + 250);
				matrix.postScale(salce + scaleIndex[0], salce + scaleIndex[1], AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50 + 250) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[2][3], paint, matrix);
				break;
			case 4:
				paint.setAlpha(alpha2);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50);
				matrix.postScale(salce, salce, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postRotate(angle2, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[1][4], paint, matrix);
				paint.setAlpha(255);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50 + 250);
				matrix.postScale(salce + scaleIndex[0], salce + scaleIndex[1], AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50 + 250) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[2][4], paint, matrix);
				break;
			case 5:
				paint.setAlpha(alpha2);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50);
				matrix.postScale(salce, salce, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postRotate(angle2, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[1][5], paint, matrix);
				paint.setAlpha(255);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50 + 250);
				matrix.postScale(salce + scaleIndex[0], salce + scaleIndex[1], AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50 + 250) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[2][5], paint, matrix);
				break;
			case 6:
				paint.setAlpha(alpha2);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50);
				matrix.postScale(salce, salce, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postRotate(angle2, AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[1][6], paint, matrix);
				paint.setAlpha(255);
				matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 50 + 250);
				matrix.postScale(salce + scaleIndex[0], salce + scaleIndex[1], AlgorithmTool.getScreenWidth() / 2 / GlobalConstant.isAnotherScaleMode(1), (AlgorithmTool.getScreenHeight() / 2 - 50 + 250) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[2][6], paint, matrix);
				break;
			}
		}
		// 文本

		if (is_show) {
			// The closing text image fades in with alpha. Resetting the paint to 255 afterwards
			// matters because the background at the start of the next draw uses this same paint
			// without setting its alpha.
			paint.setAlpha(alpha);
			ImageTool.drawImage_paint(canvas, 250, screenStartX + x + AlgorithmTool.getScreenWidth() / 2, screenStartY + y + 1080 + 50 - 100, (byte) 3, paint);
			paint.setAlpha(255);
		}
	}

	@Override
	protected boolean keyDown(int keyCode) {
		return false;
	}
}
