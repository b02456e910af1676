package garvilix.menu;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import belsavia.base.BaseState;
import belsavia.expand.menu.DragMenu;
import belsavia.gesture.OnShowPressListener;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import java.util.Comparator;
import java.util.Vector;

import garvilix.GameCanvas;
import garvilix.button.CommonButton;
import garvilix.button.PlayButton;

@SuppressLint("UseSparseArrays")
public class Play extends DragMenu implements OnShowPressListener,
		Comparator<int[]> {
	private PlayButton[] buttons;
	private CommonButton[] buttons2;

	int canClearStar[];

	Matrix matrix;
	Paint paint;
	private float totalScoreScale;
	private int drawTotalScore;


	private int charge_slot2;

	private int xc_angle2;
	private boolean is_tihuan = false;

	private boolean is_tihuan_app = false;
	private int tihuan_app;

	private int time_Next = 0;
	private int nz_Next = 0;

	public static boolean is_Fever = false;
	Vector<int[][]> tas;
	public int[][] ta;
	private int fever_num;

	private int clearStarNum;
	private Vector<Integer> clearStarNum2;
	private Vector<Integer> clearWaitFrame;
	private short clearEndingWaitFrame;
	public Vector<int[]> canClearStarRandoms;
	int[] canClearStarRandom;
	private int[][] runStar;

	public static int ss_num = 0;

	private BaseState baseState;

	private int chain;



	private Vector<Integer> oneStarScore;
	private Vector<Integer> onceScore;
	public static boolean is_bs;


	private int passScore;
	private short passScoreDrawAlphaIndex;
	private int rewardScore;

	public void drawUIBackGround(Canvas c, float drawW, float drawH) {
		if (GameCanvas.getMode() == 1) {
			ImageTool.drawImage(c, 209, 15 + drawW,
					270 + drawH);
			// charge_slot2 is taken as a percentage of the 282 px slot, so 50 draws 141 px.
			ImageTool.drawCutImage(c, 208, 0, 0,
					(int) ((charge_slot2 / 100f) * 282), 46, 15 + 6, 270 + 6);
			// The image is shifted by -43 on each axis before being moved to (325, 295). The
			// rotation pivot is divided per axis by GlobalConstant.isAnotherScaleMode, while the
			// translations are not.
			matrix.setTranslate(-43, -43);
			matrix.postTranslate(325, 295);
			matrix.postRotate(
					xc_angle2,
					325f / GlobalConstant.isAnotherScaleMode(0),
					295f / GlobalConstant.isAnotherScaleMode(1));
			ImageTool.drawImage_matrix(c, 210, matrix);

			ImageTool.drawImage(c, 204,
					GlobalConstant.getScreenWidth() / 2 + drawW, 274 + drawH
							+ 17 + 105, (byte) 3);
			if (GameCanvas.getTime() > 0) {
				// The time bar width is getTime() * 630 / TIME, so a full timer draws 630 px and
				// half of it draws 315 px.
				ImageTool.drawCutImage(c, 205, 0, 0,
						GameCanvas.getTime() * 630 / GameCanvas.TIME, 46, 84, 375);
				// The end marker is drawn at the bar width plus 56, and only once the bar is wider
				// than 32 px.
				if ((GameCanvas.getTime() * 630 / GameCanvas.TIME) + 56 > 88) {
					ImageTool.drawCutImage(
							c,
							206,
							49 * time_Next,
							0,
							49,
							46,
							(GameCanvas.getTime() * 630 / GameCanvas.TIME) + 56,
							375 + drawH);
				}
				// nz_Next values 0 to 2 take 80 px frames from the top row of image 207. Values of
				// 3 and up take frames from the row at y 75, shifted back by 3 frames.
				if (nz_Next < 3) {
					ImageTool.drawCutImage(
							c,
							207,
							80 * nz_Next,
							0,
							80,
							75, 8, 375 - 18 + drawH);
				} else {
					ImageTool.drawCutImage(c, 207,
							80 * (nz_Next - 3), 75, 80, 75, 8, 375 - 18 + drawH);
				}
			}
		}
	}

	// 绘制UI
	public void drawUI(Canvas c, float drawW, float drawH) {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].draw(c, drawW, drawH);
		}
		for (int i = 0; i < buttons2.length; i++) {
			buttons2[i].draw(c, drawW, drawH);
		}
		if (GameCanvas.getMode() == 0&&!is_bs) {
			// Inside this block the mode is 0, so the ternary always picks getMaxScore().
			ImageTool.drawNumber(c, paint, 238,
					GameCanvas.getMode() == 0 ? GameCanvas.getMaxScore() : GameCanvas.getMaxScore2(), 325 + (188 + drawW - 85- 10 + 60 + 10),
					53 + drawH + 10 - 15, 26, 33, 0, 1);
			ImageTool.drawNumber(c, paint, 237, is_bs ? GameCanvas.getLevel_Bs()+1:GameCanvas.getLevel() + 1, 10
					+ (188 + drawW - 85 - 10 + 60), 53 + drawH + 10 - 15, 24, 29,
					0, 1);
			// The alpha is set only for the pass score. It is put back to 255 so the numbers drawn
			// afterwards are opaque.
			paint.setAlpha(passScoreDrawAlphaIndex);
			ImageTool.drawNumber(c, paint, 238, passScore, 125
					+ (355 + drawW - 115), 85 + (53 + drawH + 15 - 20), 26, 33,
					0, 1);
			if (passScoreDrawAlphaIndex != 255) {
				paint.setAlpha(255);
			}
			ImageTool.drawNumberMatrix(c, paint, matrix, 239, drawTotalScore,
					50 + (305 + drawW), 140 + drawH + 100 - 25, 48, 67, 0,
					1, totalScoreScale);
		}
		if (GameCanvas.getMode() == 0&&is_bs) {
			ImageTool.drawNumber(c, paint, 238,
					 GameCanvas.getMaxScore3(), 85 +15 + (188 + drawW - 85 - 10 + 60 + 10),
					53 + drawH + 10 - 15, 26, 33, 0, 1);
			ImageTool.drawNumberMatrix(c, paint, matrix, 239, drawTotalScore,
					75 + (305 + drawW), 140 + drawH + 100 - 25, 48, 67, 0,
					1, totalScoreScale);
		}
		if (GameCanvas.getMode() == 1&&!is_bs) {
			// Inside this block the mode is 1, so the ternary always picks getMaxScore2().
			ImageTool.drawNumber(c, paint, 238,
				GameCanvas.getMode() == 0 ? GameCanvas.getMaxScore(): GameCanvas.getMaxScore2(), 85 + 15 + (188 + drawW - 85- 10 + 60 + 10),
				53 + drawH + 10 - 15-2, 26, 33, 0, 1);
			ImageTool.drawNumberMatrix(c, paint, matrix, 239, drawTotalScore
					, 50 + (305 + drawW), 140 + drawH + 100 - 25-45, 48, 67,
					0, 1, totalScoreScale);
		}



		ImageTool.drawImage(c, 242, 415 + drawW - 15
				+ 200 + 55, GlobalConstant.getScreenHeight() + drawH - 20
				- 15 + 20, (byte) 36);
		ImageTool.drawNumber(c, paint, 229, GameCanvas.getPropsNum()[2], 200 + (415 + drawW - 15),
				GlobalConstant.getScreenHeight() + drawH - 20
						- 15, 26, 35, 0, 1);
		if (chain > 1) {
			ImageTool.drawImage(c, 243, 205 + drawW + 40- 50 + 20
					+ (GameCanvas.getMode() == 1 ? -50 : 0),
					215 + drawH + 125, (byte) 3);
			if(is_bs){
				if(ss_num<=10){
					// The chain bonus is chain * 5 * chain, scaled by a factor that depends on the
					// ss_num band. The factors are 3 up to 10, 4 up to 20, 6 up to 30, 8 up to 40,
					// 9 up to 50, 12 up to 60 and 15 above 60. Any product of 10000 or more is
					// shown as 10000. For example, chain 4 with ss_num 25 gives 4 * 5 * 4 * 6 =
					// 480.
					if(chain*5*chain*3>=10000){
						ImageTool.drawNumber(
								c,
								paint,
								229,
								10000,
								335
										+drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}else{
						ImageTool.drawNumber(
								c,
								paint,
								229,
								chain*5*chain*3,
								335
										+ drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}
				}
				if(ss_num>10&& ss_num<=20){
					if(chain*5*chain*4>=10000){
						ImageTool.drawNumber(
								c,
								paint,
								229,
								10000,
								335
										+drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}else {
						ImageTool.drawNumber(
								c,
								paint,
								229,
								chain * 5 * chain * 4,
								335
										+ drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}
				}
				if(ss_num>20&& ss_num<=30){
					if(chain*5*chain*3*2>=10000){
						ImageTool.drawNumber(
								c,
								paint,
								229,
								10000,
								335
										+drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}else {
						ImageTool.drawNumber(
								c,
								paint,
								229,
								chain*5*chain*3*2,
								335
										+ drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}
				}
				if(ss_num>30&& ss_num<=40){
					if(chain*5*chain*4*2>=10000){
						ImageTool.drawNumber(
								c,
								paint,
								229,
								10000,
								335
										+drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}else {
						ImageTool.drawNumber(
								c,
								paint,
								229,
								chain*5*chain*4*2,
								335
										+ drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}
				}
				if(ss_num>40&& ss_num<=50){
					if(chain*5*chain*3*3>=10000){
						ImageTool.drawNumber(
								c,
								paint,
								229,
								10000,
								335
										+drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}else {
						ImageTool.drawNumber(
								c,
								paint,
								229,
								chain*5*chain*3*3,
								335
										+ drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}
				}
				if(ss_num>50&& ss_num<=60){
					if(chain*5*chain*4*3>=10000){
						ImageTool.drawNumber(
								c,
								paint,
								229,
								10000,
								335
										+drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}else {
						ImageTool.drawNumber(
								c,
								paint,
								229,
								chain*5*chain*3*4,
								335
										+ drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}
				}
				if(ss_num>60){
					if(chain*5*chain*3*5>=10000){
						ImageTool.drawNumber(
								c,
								paint,
								229,
								10000,
								335
										+drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}else {
						ImageTool.drawNumber(
								c,
								paint,
								229,
								chain*5*chain*5*3,
								335
										+ drawW + 40 + 40 - 200 + 20
										+ (GameCanvas.getMode() == 1 ? -50
										: 0), 215 + drawH + 50 + 125, 26, 35, 0, 2);
					}
				}

			}else {
				// Without the ss_num factor, chain 4 shows 80, and 10000 is shown once chain
				// reaches 45.
				if (chain * 5 * chain >= 10000) {
					ImageTool.drawNumber(
							c,
							paint,
							229,
							10000,
							335
									+drawW + 40 - 200 + 20
									+ (GameCanvas.getMode() == 1 ? -50
									: 0), 215 + drawH + 50 + 125, 26, 35, 0, 0);
				} else {
					ImageTool.drawNumber(
							c,
							paint,
							229,
							chain * 5 * chain,
							335
									+ drawW + 40 - 200 + 20
									+ (GameCanvas.getMode() == 1 ? -50
									: 0), 215 + drawH + 50 + 125, 26, 35, 0, 0);
				}
			}
			if(is_bs){
				// The suffix image is placed after a fixed width of getIntLength(5) digits, not
				// after the width of the number drawn.
				ImageTool.drawImage(
						c,
						244,
						335
								+  drawW + 40 + 40 + 20
								+ AlgorithmTool.getIntLength(5) * 26 - 200
								+ (GameCanvas.getMode() == 1 ? -50 : 0),
						215 + drawH + 50 + 125, (byte) 6);
			}else {
				// The suffix image follows the digits of chain * 5 * chain at 26 px per digit.
				ImageTool.drawImage(
						c,
						244,
						335
								+  drawW + 20
								+ AlgorithmTool.getIntLength(chain * 5 * chain) * 26
								+ 40 - 200
								+ (GameCanvas.getMode() == 1 ? -50 : 0),
						215 + drawH + 50 + 125, (byte) 6);
			}
		}
		// 奖励分获取
		if (baseState.getState() == 3 && rewardScore >= 0
				&& clearEndingWaitFrame < GlobalConstant.getFramesPerSecond(2000)) {
			// The reward score is shown in state 3 when rewardScore is not negative, and only for
			// the first 2000 ms worth of frames of the ending wait.
			ImageTool.drawImage(c, 292, AlgorithmTool
					.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 40,
					(byte) 3);
			ImageTool.drawNumber(c, paint, 239, rewardScore,
					GlobalConstant.getScreenWidth() / 2 + drawW,
					GlobalConstant.getScreenHeight() / 2 + drawH, 48, 67, 5, 1);
		}
		// 替换
		if (is_tihuan) {
			// The alpha bounces between 0 and 255 in steps of 10 on each drawUI call, so the blink
			// rate follows the frame rate. Going from 0 to the clamp at 255 takes 26 calls.
			if (!is_tihuan_app) {
				tihuan_app += 10;
				if (tihuan_app > 255) {
					tihuan_app = 255;
					is_tihuan_app = !is_tihuan_app;
				}
			} else {
				tihuan_app -= 10;
				if (tihuan_app < 0) {
					tihuan_app = 0;
					is_tihuan_app = !is_tihuan_app;
				}
			}
		}

	}
	/**
	 * Copies a fixed 10x10 block row by row, so both arrays need at least 10 rows of 10 entries.
	 */
	private void setArrayData(int[][] one, int[][] two) {
		for (int i = 0; i < 10; i++) {
			System.arraycopy(two[i], 0, one[i], 0, 10);
		}
	}
	/**
	 * Copies the two floats held in each cell of a 10x10 grid.
	 */
	private void setArrayData(float[][][] one, float[][][] two) {
		for (int i = 0; i < 10; i++) {
			for (int k = 0; k < 10; k++) {
				System.arraycopy(two[i][k], 0, one[i][k], 0, 2);
			}
		}
	}
	/**
	 * A cell counts as clearable when its ta value is above 100. The scan assumes ta is at least
	 * 10x10.
	 */
	private int getCanClearStarNum() {
		clearStarNum = 0;
		for (int i = 0; i < 10; i++) {
			for (int k = 0; k < 10; k++) {
				if (ta[i][k] > 100) {
					clearStarNum++;
				}
			}
		}
		return clearStarNum;
	}

	/**
	 * 添加消除星星组到可消除数组并同时触发消除效果
	 */
	private int addCanClearStar() {
		// Fever mode is on once fever_num reaches 10 or is_Fever is set. Each marked star (value
		// above 100) and its eight neighbours are flagged -3 in runStar. Neighbours whose runStar
		// value is 0 or -2 are left as they are. Overlapping neighbourhoods flag a cell only once.
		if (fever_num >= 10 || is_Fever) {
			// fever: the eight neighbours of every marked star are cleared as well
			for (int j = tas.size() - 1; j >= 0; j--) {
				int[][] tmpTa = tas.elementAt(j);
				clearStarNum = 0;
				for (int i = 0; i < 10; i++) {
					for (int k = 0; k < 10; k++) {
						if (tmpTa[i][k] > 100) {
							runStar[i][k] = -3;
							if (i < 9 && runStar[i + 1][k] != 0
									&& runStar[i + 1][k] != -2) {
								runStar[i + 1][k] = -3;
							}
							if (i > 0 && runStar[i - 1][k] != 0
									&& runStar[i - 1][k] != -2) {
								runStar[i - 1][k] = -3;
							}
							if (k < 9 && runStar[i][k + 1] != 0
									&& runStar[i][k + 1] != -2) {
								runStar[i][k + 1] = -3;
							}
							if (k > 0 && runStar[i][k - 1] != 0
									&& runStar[i][k - 1] != -2) {
								runStar[i][k - 1] = -3;
							}
							if (i < 9 && k < 9 && runStar[i + 1][k + 1] != 0
									&& runStar[i + 1][k + 1] != -2) {
								runStar[i + 1][k + 1] = -3;
							}
							if (i > 0 && k > 0 && runStar[i - 1][k - 1] != 0
									&& runStar[i - 1][k - 1] != -2) {
								runStar[i - 1][k - 1] = -3;
							}
							if (i > 0 && k < 9 && runStar[i - 1][k + 1] != 0
									&& runStar[i - 1][k + 1] != -2) {
								runStar[i - 1][k + 1] = -3;
							}
							if (i < 9 && k > 0 && runStar[i + 1][k - 1] != 0
									&& runStar[i + 1][k - 1] != -2) {
								runStar[i + 1][k - 1] = -3;
							}
						}
					}
				}
				int temp = 0;
				for (int i = 0; i < 10; i++) {
					for (int k = 0; k < 10; k++) {
						if (runStar[i][k] == -3) {
							temp++;
						}
					}
				}
				// The array is sized from a first count pass so that it holds exactly the flagged
				// cells.
				canClearStar = new int[temp];
				clearStarNum = 0;
				for (int i = 0; i < 10; i++) {
					for (int k = 0; k < 10; k++) {
						if (runStar[i][k] == -3) {
							runStar[i][k] = 0;
							// A cell is stored as i * 10 + k on the 10x10 board, so row 3, column
							// 7 becomes 37.
							canClearStar[clearStarNum] = i * 10 + k;
							clearStarNum++;
						}
					}
				}
				canClearStarRandom = new int[clearStarNum];
				randomMap(canClearStar, canClearStarRandom, clearStarNum,
						clearStarNum);
				// These five vectors get one element per group in the same order and must stay
				// index-aligned.
				canClearStarRandoms.addElement(canClearStarRandom);
				clearStarNum2.addElement(0);
				clearWaitFrame.addElement(0);
				oneStarScore.addElement(0);
				onceScore.addElement(0);
				tas.removeElementAt(j);

			}
		} else {
			// Outside fever, only the marked cells of each group are cleared, with no neighbours
			// added.
			for (int j = tas.size() - 1; j >= 0; j--) {
				int[][] tmpTa = tas.elementAt(j);
				clearStarNum = 0;
				for (int i = 0; i < 10; i++) {
					for (int k = 0; k < 10; k++) {
						if (tmpTa[i][k] > 100) {
							clearStarNum++;
						}
					}
				}
				canClearStar = new int[clearStarNum];
				clearStarNum = 0;
				for (int i = 0; i < 10; i++) {
					for (int k = 0; k < 10; k++) {
						if (tmpTa[i][k] > 100) {
							runStar[i][k] = 0;
							canClearStar[clearStarNum] = i * 10 + k;
							clearStarNum++;
						}
					}
				}
				canClearStarRandom = new int[clearStarNum];
				randomMap(canClearStar, canClearStarRandom, clearStarNum,
						clearStarNum);
				canClearStarRandoms.addElement(canClearStarRandom);
				clearStarNum2.addElement(0);
				clearWaitFrame.addElement(0);
				oneStarScore.addElement(0);
				onceScore.addElement(0);
				tas.removeElementAt(j);

			}
		}

		// This is the count of the group handled last, which is the one at index 0 of tas.
		return clearStarNum;
	}
}
