package garvilix.menu;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import belsavia.base.BaseState;
import belsavia.expand.menu.DragMenu;
import belsavia.gesture.OnShowPressListener;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import garvilix.GameCanvas;

/**
 * HashMap<Integer, Integer> is used rather than SparseArray, hence the lint suppression.
 */
@SuppressLint("UseSparseArrays")
public class Play extends DragMenu implements OnShowPressListener, Comparator<int[]> {
	/** 星星帧下标 */
	private int[] starImageIndex;
	private float[][][] runPos;
	private int[][] dropSpeed;
	private float[][] gravity;
	private short[][] jumpTime;

	private boolean[][] repStar;
	private int[][] repStar_run;
	private int[][] repStar_stop;
	public static boolean if_repStar;

	private boolean is_BS_SOS;
	private boolean is_BS_SOS2;
	private boolean isGravity;
	private int angle;

	private BaseState baseState;
	private int replaceType;
	private int replacedID;

	Paint paint;
	Matrix matrix;

	public static boolean is_bs;

	Vector<HashMap<Integer, Integer>> mapas;

	private int[][] drawStar;
	public  int[][] ta;
	private float[][][] drawPos;//图片坐标
	public HashMap<Integer, Integer> mapa;
	public HashMap<Integer, Integer> mapb;

	private int[][] start_Paint2;
	private int[][] start_Paint3;
	private int[][] start_Paint;

	private int chain;
	private int chain2;

	/**
	 * 设置星星的变换矩阵
	 */
	private void setMatrix2(float x, float y, int i, int j) {
		// The -36 puts the centre of the 72x72 frame on the star's position.
		matrix.setTranslate(
				(drawPos[i][j][0] + x - 36.0F) / GlobalConstant.isAnotherScaleMode(0),
				(drawPos[i][j][1] + y - 36.0F) / GlobalConstant.isAnotherScaleMode(1));
		// start_Paint2 (0..255, also used as paint alpha) doubles as the scale: 255 draws full
		// size, 128 about half.
		if (start_Paint2[i][j] > 0) {
			matrix.postScale(start_Paint2[i][j] / 255f, start_Paint2[i][j] / 255f,
					(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
					(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));
		}
		if (repStar[i][j]) {// 旋转放大替换
			if (repStar_run[i][j] >= 300) {
				repStar_run[i][j] = 300;
				repStar[i][j] = false;// 替换心的星星
				replaceStar(replacedID, replaceType);
				replaceType = 0;
				repStar_stop = new int[10][10];// 清零
				baseState.setState((byte) 1);
			} else {
				repStar_run[i][j] += GlobalConstant.getSleepTime();
			}
			matrix.postRotate(repStar_run[i][j] / 300f * 360,
					(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
					(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));

		} else if (repStar_run[i][j] > 0) {
			if (repStar_stop[i][j] > 290) {
				repStar_run[i][j] -= GlobalConstant.getSleepTime();
				if (repStar_run[i][j] <= 0) {
					repStar_run[i][j] = 0;
					if_repStar = false;
				}
				matrix.postRotate(360 - repStar_run[i][j] / 300f * 360,
						(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
						(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));
			} else {
				repStar_stop[i][j] += GlobalConstant.getSleepTime();
			}
		}

		if (is_BS_SOS) {
			if (i == 0) {
				matrix.postScale(1 - repStar_run[i][j] / 300f, 1 - repStar_run[i][j] / 160f,
						(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
						(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postRotate(angle,
						(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
						drawPos[i][j][1] + y + 36.0F / GlobalConstant.isAnotherScaleMode(1));
			} else {
				matrix.postScale(1 - repStar_run[i][j] / 300f, 1 - repStar_run[i][j] / 160f,
						(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
						(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));
			}
		}
		if (is_BS_SOS2) {// 动画：翻转
			if (i == 1) {
				matrix.postRotate(angle,
						(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
						drawPos[i][j][1] + y + 36.0F / GlobalConstant.isAnotherScaleMode(1));
				matrix.postScale(1 - repStar_run[i][j] / 300f, 1 - repStar_run[i][j] / 160f,
						(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
						(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));
			} else {
				matrix.postScale(1 - repStar_run[i][j] / 300f, 1 - repStar_run[i][j] / 160f,
						(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
						(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));
			}
		}
	}

	/**
	 * 设置星星的变换矩阵
	 */
	private void setMatrix(float x, float y, int i, int j) {
		if (drawStar[i][j] > 5 && drawStar[i][j] < 11) {
			matrix.setTranslate(
					(drawPos[i][j][0] + x - 36.0F) / GlobalConstant.isAnotherScaleMode(0),
					(drawPos[i][j][1] + y - 36.0F) / GlobalConstant.isAnotherScaleMode(1));
		} else {
			matrix.setTranslate(
					(drawPos[i][j][0] + x - 36.0F) / GlobalConstant.isAnotherScaleMode(0),
					(drawPos[i][j][1] + y - 36.0F) / GlobalConstant.isAnotherScaleMode(1));
		}
		// In the spin phase, repStar_run counts milliseconds up to 300 and turns 0..360 degrees.
		// At 300 the flag is cleared before replaceStar, so the swap and the state change happen
		// only once.
		if (repStar[i][j]) {// 旋转放大替换
			if (repStar_run[i][j] >= 300) {
				repStar_run[i][j] = 300;
				repStar[i][j] = false;// 替换心的星星
				replaceStar(replacedID, replaceType);
				replaceType = 0;
				// Resetting repStar_stop starts a fresh pause for every cell before the unwinding
				// phase.
				repStar_stop = new int[10][10];// 清零
				baseState.setState((byte) 1);
			} else {
				repStar_run[i][j] += GlobalConstant.getSleepTime();
			}
			matrix.postRotate(repStar_run[i][j] / 300f * 360,
					(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
					(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));

		} else if (repStar_run[i][j] > 0) {
			// After the swap, each cell waits until repStar_stop passes 290 ms, then spins back
			// from 360 to 0. Reaching 0 ends the replace animation through if_repStar.
			if (repStar_stop[i][j] > 290) {
				repStar_run[i][j] -= GlobalConstant.getSleepTime();
				if (repStar_run[i][j] <= 0) {
					repStar_run[i][j] = 0;
					if_repStar = false;

					// Tip 13 is shown at most once, because its flag is cleared before switching
					// to state 10.
					if (!GameCanvas.getPlayTip(1)) {
						if (GameCanvas.getPlayTip(13)) {
							GameCanvas.setPlayTip(13, false);
							GameCanvas.baseState.setState((byte) 10);
							PlayTip.setTipIndex(13);
						}
					}
				}
				matrix.postRotate(360 - repStar_run[i][j] / 300f * 360,
						(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
						(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));
			} else {
				repStar_stop[i][j] += GlobalConstant.getSleepTime();
			}
		}

		// The x scale is 1 - run/300 and the y scale is 1 - run/160. At run 0 both are 1; at 150,
		// x is 0.5 and y is 0.0625.
		matrix.postScale(1 - repStar_run[i][j] / 300f, 1 - repStar_run[i][j] / 160f,
				(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
				(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));
	}

	/**
	 * 掉落星星
	 */
	private boolean dropStar(int i, int j, int smallDS, boolean addGravity) {
		// Returns true once the star is at or below its target, and false while it is still moving
		// this frame.
		boolean result = true;
		if (drawPos[i][j][1] < runPos[i][j][1]) {
			result = false;
			// With addGravity on, each frame adds 0.5 more: at speed 2 the star moves 2, 2.5, 3,
			// ... px.
			drawPos[i][j][1] += smallDS + gravity[i][j];
			if (addGravity)
				gravity[i][j] += 0.5F;
			// An overshoot is clamped to the target and gravity is reset, so the landing sound
			// plays once per landing.
			if (drawPos[i][j][1] > runPos[i][j][1]) {
				drawPos[i][j][1] = runPos[i][j][1];
				gravity[i][j] = 0;
				AudioTool.setSE((byte) 7);
			}
		}
		return result;
	}

	private boolean dropStar3(int i, int j, int smallDS, boolean addGravity) {
		boolean result = true;

		drawPos[i][j][1] = runPos[i][j][1];
		AudioTool.setSE((byte) 7);

		return result;
	}

	/**
	 * 掉落星星二
	 */
	private boolean dropStar2(int i, int j, int smallDS, boolean addGravity) {
		boolean result = true;
		if (drawPos[i][j][1] < runPos[i][j][1]) {
			result = false;
			drawPos[i][j][1] = runPos[i][j][1];
			gravity[i][j] = 0;
			AudioTool.setSE((byte) 7);
		}
		return result;
	}

	/**
	 * 挤排星星
	 */
	private boolean getCloserStar(int i, int j, int smallDS, boolean addGravity) {
		boolean result = true;
		// Stars only move leftwards. A star right of its target slides toward it and is clamped on
		// arrival.
		if (drawPos[i][j][0] > runPos[i][j][0])
			result = false;
		if (!result) {
			if (drawPos[i][j][0] > runPos[i][j][0]) {
				drawPos[i][j][0] -= smallDS + gravity[i][j];
				if (addGravity)
					gravity[i][j] += 0.5F;
				if (drawPos[i][j][0] < runPos[i][j][0]) {
					drawPos[i][j][0] = runPos[i][j][0];
					gravity[i][j] = 0;
				}
			}
		}
		return result;
	}

	/**
	 * 返回触点所在星星的ID（行 * 10 + 列），未命中返回 -1
	 */
	private int getStarID(float touchX, float touchY, float[][][] pointArr) {
		// Each cell's hit box is 70x70 around its point, and the first hit in row order wins. For
		// example, row 3, col 7 gives 37.
		int result = -1;
		for (int i = 0; i < pointArr.length; i++) {
			for (int j = 0; j < pointArr[i].length; j++) {
				if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY,
						pointArr[i][j][0], pointArr[i][j][1],
						70, 70,
						3)) {
					result = i * 10 + j;
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * 绘制星星
	 */
	private void drawStar(Canvas can, float x, float y) {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				// Only values 1..starImageIndex.length are drawn as stars. Each frame is 72 px
				// wide, so type 3 is taken from x = 144.
				if (drawStar[i][j] > 0 && drawStar[i][j] <= starImageIndex.length) {
					setMatrix(x, y, i, j);

					if (GameCanvas.getMode() == 0 && is_bs) {
						paint.setAlpha(255 - start_Paint2[i][j]);
						// Source row y = 144 is used for this mode; rows 0 and 72 below serve
						// modes 0 and 1 without is_bs.
						ImageTool.drawCutImage_paintAndMatrix(can, 191,
								144, 72 * (drawStar[i][j] - 1),
								72, 72, paint, matrix);

						setMatrix2(x, y, i, j);
						paint.setAlpha(start_Paint2[i][j]);
						if (start_Paint3[i][j] > 0) {
							paint.setAlpha(255 - start_Paint3[i][j]);
						}

						ImageTool.drawCutImage_paintAndMatrix(can, 194, 0,
								72 * (drawStar[i][j] - 1), 72,
								72, paint, matrix);
						paint.setAlpha(255);

						paint.setAlpha(255 - start_Paint[i][j]);
						// Types 6 to 10 are taken from columns 0 to 4 here, hence the extra -5.
						ImageTool.drawCutImage_paintAndMatrix(can, 194, 0,
								72 * (drawStar[i][j] - 1 - 5), 72,
								72, paint, matrix);
						paint.setAlpha(255);
					}

					if (GameCanvas.getMode() == 0 && !is_bs) {
						setMatrix(x, y, i, j);
						ImageTool.drawCutImage_paintAndMatrix(can, 191, 0,
								72 * (drawStar[i][j] - 1), 72,
								72, paint, matrix);
					}
					if (GameCanvas.getMode() == 1 && !is_bs) {
						setMatrix(x, y, i, j);
						ImageTool.drawCutImage_paintAndMatrix(can, 191, 72,
								72 * (drawStar[i][j] - 1), 72,
								72, paint, matrix);
					}

				}
				// Values above 100 in ta are group labels, so grouped stars get the extra overlay
				// drawn on top.
				if (ta[i][j] > 100 && drawStar[i][j] > 0) {
					if (GameCanvas.getMode() == 0 && is_bs) {
						paint.setAlpha(255 - start_Paint2[i][j]);
						ImageTool.drawCutImage_paintAndMatrix(can, 191,
								144, 72 * (drawStar[i][j] - 1),
								72, 72, paint, matrix);

						setMatrix2(x, y, i, j);
						paint.setAlpha(start_Paint2[i][j]);
						if (start_Paint3[i][j] > 0) {
							paint.setAlpha(255 - start_Paint3[i][j]);
						}

						ImageTool.drawCutImage_paintAndMatrix(can, 194, 0,
								72 * (drawStar[i][j] - 1), 72,
								72, paint, matrix);
						paint.setAlpha(255);

						paint.setAlpha(255 - start_Paint[i][j]);
						ImageTool.drawCutImage_paintAndMatrix(can, 194, 0,
								72 * (drawStar[i][j] - 1 - 5), 72,
								72, paint, matrix);
						paint.setAlpha(255);
					}
					if (GameCanvas.getMode() == 0 && !is_bs) {
						setMatrix(x, y, i, j);
						ImageTool.drawCutImage_paintAndMatrix(can, 191, 0,
								72 * (drawStar[i][j] - 1), 72,
								72, paint, matrix);
					}
					if (GameCanvas.getMode() == 1 && !is_bs) {
						setMatrix(x, y, i, j);
						ImageTool.drawCutImage_paintAndMatrix(can, 191, 72,
								72 * (drawStar[i][j] - 1), 72,
								72, paint, matrix);
					}
					ImageTool.drawImage_matrix(can, 222, matrix);
				}

				// -2 and -4 are special cells with their own images; -4 uses the scaled setMatrix2
				// transform.
				if (drawStar[i][j] == -2) {
					setMatrix(x, y, i, j);
					ImageTool.drawImage_paintAndMatrix(can, 255, paint, matrix);
				}
				if (drawStar[i][j] == -4) {
					setMatrix2(x, y, i, j);
					ImageTool.drawImage_paintAndMatrix(can, 256, paint, matrix);
				}
			}
		}
	}

	/**
	 * 掉落星星
	 */
	public boolean dropStar() {
		boolean result = true;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				// During the rise, y decreases by dropSpeed each frame. When the count runs out,
				// the star falls from speed 2 with gravity enabled.
				if (jumpTime[i][j] > 0) {
					drawPos[i][j][1] -= dropSpeed[i][j];
					jumpTime[i][j]--;
					if (jumpTime[i][j] <= 0) {
						jumpTime[i][j] = 0;
						dropSpeed[i][j] = 2;
						isGravity = true;
					}
					result = false;
				} else {
					if (GameCanvas.getMode() == 1) {
						if (!dropStar(i, j, dropSpeed[i][j], isGravity)) {
							result = false;
						}

					}
					if (GameCanvas.getMode() == 0) {
						if (is_bs) {
							if (!dropStar(i, j, dropSpeed[i][j], isGravity)) {
								result = false;
							}
						}
						if (!is_bs) {
							if (!dropStar(i, j, dropSpeed[i][j], isGravity)) {
								result = false;
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 挤排星星
	 */
	private boolean getCloserStar() {
		boolean result = true;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				// Moves a fixed 30 px per frame with no acceleration. Returns true only when no
				// star is right of its target.
				if (!getCloserStar(i, j, 30, false))
					result = false;
			}
		}
		return result;
	}

	/**
	 * 打印矩阵
	 *
	 * @param array
	 */
	public void print(int[][] array) {
		for (int i = 0; i < 10; i++) {
			if (i < 0)
				System.out.print("   ");
			for (int j = 0; j < 10; j++) {
				if (j > 0)
					System.out.print(" , ");
				if (i >= 0)
					System.out.print(array[i][j]);
				else
					System.out.print(j);
			}
			System.out.println();
		}
	}

	/**
	 * 初始化星星
	 */
	public void transform1a(int[][] oldArray, int[][] newArray) {
		transform1(oldArray, newArray, mapa, mapb);
		mapas.addElement(mapa);
	}

	/**
	 * 将newArray复制到oldArray，并把每个大于1的连通块标记为从101起的编号，
	 * mapa记录编号对应的星星种类，mapb记录编号对应的连通数量。
	 */
	public void transform1(int[][] oldArray, int[][] newArray, HashMap<Integer, Integer> mapa,
						   HashMap<Integer, Integer> mapb) {
		// oldArray is first overwritten with a copy of newArray, so both must be at least 10x10.
		for (int i = 0; i < 10; i++)
			System.arraycopy(newArray[i], 0, oldArray[i], 0, 10);

		mapa.clear();
		mapb.clear();
		// Group labels start at 101 so they cannot collide with star types, which the scan keeps
		// to 1..100. Example: three touching type-2 stars become 101, with mapa{101=2} and
		// mapb{101=3}; the next group gets 102.
		int key = 101;
		if (is_bs) {
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					int startType = oldArray[i][j];
					// Values above 100 are cells already labelled by an earlier flood in this
					// scan, so each group is filled only once.
					if (startType <= 0 || startType > 100)
						continue;

					// In this mode types 6 to 10 are never grouped and keep their own value.
					if (startType == 6 || startType == 7 || startType == 8
							|| startType == 9 || startType == 10)
						continue;
					chain2 = 0;
					transform2(oldArray, i, j, startType, key);

					assert chain2 > 0;
					// A lone star (chain2 == 1) gets its type back and uses no key, so keys are
					// only spent on groups of two or more.
					if (chain2 > 1) {
						mapa.put(key, startType);
						mapb.put(key, chain2);
						key++;
					} else
						oldArray[i][j] = startType;
				}
			}

			return;

		}
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				int startType = oldArray[i][j];
				if (startType <= 0 || startType > 100)
					continue;

				chain2 = 0;
				transform2(oldArray, i, j, startType, key);

				assert chain2 > 0;
				if (chain2 > 1) {
					mapa.put(key, startType);
					mapb.put(key, chain2);
					key++;
				} else
					oldArray[i][j] = startType;
			}
		}
	}

	/**
	 * 检查指定位置的星星是否与周围同种星星连通（至少2个），不连通则还原该位置
	 * @param oldArray 复制到的数组
	 * @param newArray 被复制的数组
	 * @param x  行
	 * @param y  列
	 */
	public void checkAround(int[][] oldArray, int[][] newArray, int x, int y) {
		for (int i = 0; i < 10; i++)
			System.arraycopy(newArray[i], 0, oldArray[i], 0, 10);
		int key = 101;

		int startType = oldArray[x][y];
		if (startType <= 0 || startType > 100)
			return;
		if (startType == 6 || startType == 7 || startType == 8
				|| startType == 9 || startType == 10)
			return;
		chain = 0;
		transform2_2(oldArray, x, y, startType, key);

		assert chain > 0;
		// A single star gets its type back and its jump cleared, because transform2_2 has already
		// set its jumpTime to 4.
		if (chain > 1) {
			key++;
		} else{
			oldArray[x][y] = startType;
			jumpTime[x][y] = 0;
		}
	}

	/**
	 * 把上下左右都没有同种星星的孤立星星标记为101
	 * @param oldArray 复制到的数组
	 * @param newArray 被复制的数组
	 */
	public void checkAround2(int[][] oldArray, int[][] newArray) {
		for (int i = 0; i < 10; i++)
			System.arraycopy(newArray[i], 0, oldArray[i], 0, 10);
		int key = 101;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				int startType = oldArray[i][j];
				if (startType <= 0 || startType > 100)
					continue;

				if (startType == 6 || startType == 7 || startType == 8
						|| startType == 9 || startType == 10)
					continue;

				// Every isolated star gets the same key, 101; no groups are counted here.
				transform2_3(oldArray, i, j, startType, key);

			}
		}
	}

	/**
	 * 递归标记连通图为 key，并设置被标记星星的跳动参数
	 * @param oldArray 复制后的数组
	 * @param row 行
	 * @param col 列
	 * @param startType 当前元素的星星种类
	 * @param key 当前key
	 */
	public void transform2_2(int[][] oldArray, int row, int col, int startType,
							 int key) {
		assert startType != key;

		if (row < 0 || row >= 10 || col < 0
				|| col >= 10)
			return;
		if (oldArray[row][col] != startType)
			return;

		oldArray[row][col] = key;
		// Outside mode 1, each marked star rises for 4 frames at 6 px each (24 px) before falling;
		// mode 1 skips the rise.
		if (GameCanvas.getMode() != 1) {
			jumpTime[row][col] = 4;
		} else {
			jumpTime[row][col] = 0;
		}
		dropSpeed[row][col] = 6;
		// isGravity is one flag for the whole board. dropStar() turns it back on as soon as any
		// star's rise ends.
		isGravity = false;

		chain++;

		transform2_2(oldArray, row - 1, col, startType, key);
		transform2_2(oldArray, row + 1, col, startType, key);
		transform2_2(oldArray, row, col - 1, startType, key);
		transform2_2(oldArray, row, col + 1, startType, key);
	}

	/**
	 * 上下左右都没有同种星星时，把该位置标记为 key
	 * @param oldArray 复制以后的数据
	 * @param row 行
	 * @param col 列
	 * @param startType 当前星星的种类
	 * @param key 标志位
	 */
	public void transform2_3(int[][] oldArray, int row, int col, int startType,
							 int key) {
		assert startType != key;

		if (row < 0 || row >= 10 || col < 0
				|| col >= 10)
			return;

		// A neighbour of the same type leaves the star unmarked. Edges are checked before
		// indexing.
		if (row - 1 >= 0 && oldArray[row - 1][col] == startType)
			return;
		if (row + 1 < 10 && oldArray[row + 1][col] == startType)
			return;
		if (col - 1 >= 0 && oldArray[row][col - 1] == startType)
			return;
		if (col + 1 < 10 && oldArray[row][col + 1] == startType)
			return;

		oldArray[row][col] = key;
	}

	/**
	 * 递归标记连通图为 key，并统计连通数量
	 * @param oldArray 待转化的数组
	 * @param row 行
	 * @param col 列
	 * @param startType 起始点的星星种类
	 * @param key 标志位
     */
	public void transform2(int[][] oldArray, int row, int col, int startType,
						   int key) {
		// startType must lie in 1..100 and keys start at 101, so a labelled cell never matches
		// startType again. That is what stops the recursion from revisiting cells. On a full 10x10
		// board the depth can reach 100 calls.
		assert startType != key;

		if (row < 0 || row >= 10 || col < 0
				|| col >= 10)
			return;
		if (oldArray[row][col] != startType)
			return;

		oldArray[row][col] = key;
		chain2++;

		transform2(oldArray, row - 1, col, startType, key);
		transform2(oldArray, row + 1, col, startType, key);
		transform2(oldArray, row, col - 1, startType, key);
		transform2(oldArray, row, col + 1, startType, key);
	}
}
