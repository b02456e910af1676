package garvilix.menu;

import android.annotation.SuppressLint;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.sdk.listener.impl.SubmitScoreReqListener;

import belsavia.base.BaseCanvas;
import belsavia.base.BaseState;
import belsavia.base.effect.BaseEffect;
import belsavia.expand.menu.DragMenu;
import belsavia.gesture.OnShowPressListener;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.InfoTool;
import belsavia.tools.LogTool;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import garvilix.GameCanvas;
import garvilix.button.CommonButton;
import garvilix.button.PlayButton;

/**
 * Name: 游戏游玩 
 */
@SuppressLint("UseSparseArrays")
public class Play extends DragMenu implements OnShowPressListener,
		Comparator<int[]> {
	
	public static boolean if_over;
	public static boolean if_over2;
	/** 二层最终移动到的坐标 */
	private final float[][][] FINAL_POS;
	
	public static boolean bs_Fh;
	public static boolean bs_Fh_3;
	public static boolean bs_Touch;
	public static boolean isMid;
	public static int isScoreOver;

	public static boolean is_bs;

	public static boolean xc_Fh;
	public static boolean xc_Fh2;
	public static int xc_Fh_Num;

	/** 第一层数据 */
	private int[][] drawStar;
	/** 第二层数据 */
	private int[][] runStar;
	
	/** 第一层拍下道具时数据 */
	private int[][] tb;

	/** 第一层地图 */
	private float[][][] drawPos;
	/** 第二层地图 */
	private float[][][] runPos;
	
	/** 底部缩放分数 */
	private float[] scalePassScoreXY;
	
	private float[] scalePassScoreXY2;

	/** 掉落速度 */
	private int[][] dropSpeed;
	
	private int runTotalScore;
	private int drawTotalScore;
	
	/** 判断用户是否选中消除星星 */
	private int starID;
	private int[][] start_Paint;
	private int[][] start_Paint2;
	private int[][] start_Paint3;
	private boolean ss_Add;

	private boolean is_Open;

	private int xc_star_run;

	private boolean xc_star2;
	private int clearStarNum;
	private Vector<Integer> clearStarNum2;
	private Vector<Integer> clearWaitFrame;
	private Vector<Integer> oneStarScore;
	private Vector<Integer> onceScore;
	private int rewardScore;
	
	private int clearStarStep;

	Vector<HashMap<Integer, Integer>> mapas;
	/** 去掉星星范围 */
	public int[] huiMie_Ramd;
	Vector<BaseEffect> vec_HuiMie;
	
	
	public Vector<int[]> canClearStarRandoms;
	
	private CommonButton[] buttons2;

	private short drawStarAlphaIndex;
	private short drawStarIndex;
	private boolean drawStarAlpha;
	private boolean passScoreDraw;
	private short passScoreDrawAlphaIndex;
	private short passScoreDrawIndex;

	private short passScoreIndex;

	/**
	 * Vertical gravity for a 10x10 grid indexed [row][col], row 9 at the bottom, 0 meaning empty.
	 * For each column, the lowest empty cell sets the target y of every filled cell above it,
	 * stacked upward from that cell. Example: rows 9 and 7 empty, rows 8 and 6 filled: row 8 is
	 * sent to FINAL_POS row 9 and row 6 to row 8.
	 */
	public void transformStar(int[][] one, float[][][] pos) {
		for (int j = 0; j < 10; j++) {
			boolean isDrop = true;
			int c = 0;
			for (int i = 10 - 1; i >= 0; i--) {
				if (one[i][j] == 0 && isDrop) {
					int dropID = i;
					isDrop = !isDrop;
					c = 0;
					for (int k = dropID - 1; k >= 0; k--) {
						if (one[k][j] != 0) {
							// Only the target y is set here; the grid is compacted below, so pos
							// must be filled before the shift.
							pos[k][j][1] = FINAL_POS[dropID - c][j][1];
							dropSpeed[k][j] = 10;
							if (isGravity) {
								isGravity = !isGravity;
							}
							c++;
						}
					}
				}
				c = 0;
				while (one[i][j] == 0) {
					for (int k = i; k > 0; k--) {
						one[k][j] = one[k - 1][j];
						one[k - 1][j] = 0;
					}
					// A column that is empty above this cell stays 0 after every shift, so the
					// count caps the loop at 12 passes.
					if (++c > 11) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Horizontal closing, run after gravity: a column whose bottom cell is 0 is treated as fully
	 * empty. Only the first empty column sets target x values; filled columns to its right are
	 * packed leftward from it.
	 */
	public void transformStar2(int[][] one, float[][][] pos) {

		boolean isCloser = true;
		for (int j = 0; j < 10; j++) {

			int c = 0;
			if (one[9][j] == 0 && isCloser) {
				if (isCloser) {
					// The if test already requires isCloser, so this flips it to false and the
					// else never runs; targets are set at most once per call.
					isCloser = !isCloser;
				} else {
					isCloser = true;
				}
				int closerID = j;
				for (int jj = closerID + 1; jj < 10; jj++) {
					if (one[9][jj] != 0) {
						for (int i = 10 - 1; i >= 0; i--) {
							pos[i][jj][0] = FINAL_POS[i][closerID + c][0];
						}
						c++;
					}
				}
			}

			c = 0;
			while (one[9][j] == 0) {
				for (int k = j; k < 9; k++) {
					for (int i = 0; i < 10; i++) {
						one[i][k] = one[i][k + 1];
						one[i][k + 1] = 0;
					}
				}
				if (++c > 11) {
					break;
				}
			}
		}
	}

	/**
	 * Same vertical then horizontal compaction as the two methods above, but on the grid only,
	 * with no target positions.
	 */
	public void transform3(int[][] one) {
		for (int j = 0; j < 10; j++) {

			for (int i = 10 - 1; i > 0; i--) {
				int c = 0;
				while (one[i][j] == 0) {
					for (int k = i; k > 0; k--) {
						one[k][j] = one[k - 1][j];
						one[k - 1][j] = 0;
					}
					if (++c > 11) {
						break;
					}
				}
			}
			// The last column has nothing to its right to pull in.
			if (j == 9) {
				break;
			}

			int c = 0;
			while (one[9][j] == 0) {
				for (int k = j; k < 9; k++) {
					for (int i = 0; i < 10; i++) {
						one[i][k] = one[i][k + 1];
						one[i][k + 1] = 0;
					}
				}
				if (++c > 11) {
					break;
				}
			}
		}

	}

	/**
	 * Sorts descending by element 0, then descending by element 1 on ties.
	 */
	@Override
	public int compare(int[] o1, int[] o2) {
		if (o1[0] == o2[0]) {
			return o2[1] - o1[1];
		} else {
			return o2[0] - o1[0];
		}
	}

	/** 状态：基本状态机 */
	private BaseState baseState;
	/** 掉下方向 */
	private boolean isGravity;
	private PlayButton[] buttons;
	
	private boolean propsEffect;
	
	private void initButtons() {
		buttons = new PlayButton[7];
		if(GameCanvas.getMode() == 1){
			buttons[0] = new PlayButton(this, 500, 310, 138, 144, 0, 0, true);
			buttons[1] = new PlayButton(this, 644, 310, 138, 144, 1, 1, true);
		}else{
			buttons[0] = new PlayButton(this, 500, 360, 138, 144, 0, 0, true);
			buttons[1] = new PlayButton(this, 644, 360, 138, 144, 1, 1, true);
		}
		buttons[2] = new PlayButton(this, 52, 1226, 72, 72, 2, 2,
				true);
		buttons[3] = new PlayButton(this, 148, 1226, 72, 72, 3, 3,
				true);
		buttons[4] = new PlayButton(this, 254, 1226, 72, 72, 4, 4,
				true);
		buttons[5] = new PlayButton(this, 360, 1226, 72, 72, 5, 5,
				true);
		buttons[6] = new PlayButton(this, 466, 1226, 72, 72, 6, 6,
				true);
		
		buttons2 = new CommonButton[2];		
		buttons2[0] = new CommonButton(null, AlgorithmTool.getScreenWidth()-101, GlobalConstant.getScreenHeight()-64, 202, 128, 1, 1, true);
		buttons2[1] = new CommonButton(null, 672+ 1, 48 + 1, 95, 99, 0, 0, true);
	}
	
	private void runOpening(){
		if (passScoreIndex == 0) {
			scalePassScoreXY[0] = AlgorithmTool.pointToPonit(scalePassScoreXY[0],
					scalePassScoreXY[1], GlobalConstant.getScreenWidth() / 2,
					scalePassScoreXY[1], 40)[0];
		} else if (passScoreIndex >= GlobalConstant
				.getFramesPerSecond(500)) {
			scalePassScoreXY[0] = AlgorithmTool.pointToPonit(scalePassScoreXY[0],
					scalePassScoreXY[1], GlobalConstant.getScreenWidth()
					+ GlobalConstant.getScreenWidth() / 2,
					scalePassScoreXY[1], 40)[0];
			scalePassScoreXY2[0] = AlgorithmTool.pointToPonit(scalePassScoreXY2[0],
					scalePassScoreXY2[1], GlobalConstant.getScreenWidth()
					+ GlobalConstant.getScreenWidth() / 2,
					scalePassScoreXY2[1], 40)[0];
		}
		
		// The second banner starts only after the first is exactly at mid-screen; both are held
		// there while passScoreIndex counts frames up to the 500 ms frame count.
		if (scalePassScoreXY[0] == GlobalConstant.getScreenWidth() / 2) {
			scalePassScoreXY2[0] = AlgorithmTool.pointToPonit(
					scalePassScoreXY2[0], scalePassScoreXY2[1],
					GlobalConstant.getScreenWidth() / 2,
					scalePassScoreXY2[1], 40)[0];
			if (scalePassScoreXY2[0] == GlobalConstant.getScreenWidth() / 2) {

				if (passScoreIndex == 0) {
					passScoreDrawIndex = (short) GlobalConstant
							.getFramesPerSecond(500);
					passScoreDrawAlphaIndex = 255;
					passScoreDraw = false;

				}
				passScoreIndex++;
			}
		}

		// Leaving at 1.5 screen widths ends the opening.
		if (scalePassScoreXY[0] == GlobalConstant.getScreenWidth()
				+ GlobalConstant.getScreenWidth() / 2 || scalePassScoreXY2[0] == GlobalConstant.getScreenWidth()
				+ GlobalConstant.getScreenWidth() / 2) {
			baseState.setState((byte) 1);
			LogTool.logD("Play.<run()> : Enter STATUS_ADDING");
		}
	}
	private void runPlaying(){
		// Nothing below runs until every drop has settled.
		if (dropStar()) {
			
			if (is_bs) {
				synSaveData_Bs();
			} else {
				synSaveData();
			}

			if (GameCanvas.getTime() <= 0
					&& xc_Fh_Num < 3
					&& Play.xc_Fh2 == false) {
				if (Play.if_over2 == false) {

					// if_over2 turns true only on a frame whose run time is a multiple of 2000 ms,
					// so until then the method returns here every frame.
					if (getRunTime()
							% (AlgorithmTool
									.getFramesPerSecond(2000) * AlgorithmTool
									.getSleepTime()) == 0) {
						Play.if_over2 = true;
					}
				}
				// The sound plays only on the first timed-out frame.
				if (Play.if_over == false) {
					AudioTool.setSE((byte) 32);
				}
				Play.if_over = true;
				if (Play.if_over && Play.if_over2 == false) {
					return;
				}
				Play.xc_Fh2 = true;

				if (Play.xc_Fh == false) {
					InfoTool.handler.sendEmptyMessage(10);
				}
			}

			// Reached with xc_Fh_Num of 3 or more, which skips the block above.
			if (GameCanvas.getTime() <= 0
					&& Play.xc_Fh2 == false) {
				Play.xc_Fh2 = true;
				AudioTool.setSE((byte) 32);
			}

			if (Play.xc_Fh == true &&
			GameCanvas.getTime() <= 0) {
				// One -2 cell is cleared every 500 ms, scanning row by row. xc_star_run becomes 10
				// only when the scan reaches cell (9,9) without finding one.
				if (getRunTime()
						% (AlgorithmTool
								.getFramesPerSecond(500) * AlgorithmTool
								.getSleepTime()) == 0) {
					boolean ret = false;
					for (int i = 0; i < 10; i++) {
						if (ret == false) {
							for (int j = 0; j < 10; j++) {
								if (drawStar[i][j] != -2) {
									if (i == 10 - 1 && j == 10 - 1) {
										this.xc_star_run = 10;
									}
									continue;
								} else {
									this.starID = i * 10 + j;
									this.xc_star2 = true;
									xc_Star();
									ret = true;
									break;
								}
							}
						}
					}
				}
				// Ends only after the shown score has caught up with the real total.
				if (GameCanvas.getTime() <= 0
						&& this.drawTotalScore == this.runTotalScore
						&& this.xc_star_run == 10) {
					GameCanvas.setNewMaxScore(false);
					
					GameCanvas.setScore2(runTotalScore);
					if (runTotalScore > GameCanvas.getMaxScore2()) {
						GameCanvas.setMaxScore2(runTotalScore);
						GameCanvas.setNewMaxScore(true);
						 AudioTool.setSE((byte) 1);
						 AudioTool.setSE((byte) 6);
					}
					
					// Submits the sum of the three modes' best scores.
					EgameSns.submitScore(GameCanvas.getMaxScore2() + GameCanvas.getMaxScore() + GameCanvas.getMaxScore3(), new SubmitScoreReqListener() {
						
						@Override
						public void onSuccess(String arg0) {
							System.out.println("成功");
							
						}
						
						@Override
						public void onFailed(String arg0) {
							System.out.println("失败");
							
						}
					});
					
					 AudioTool.setSE((byte) 5);
					LogTool.logD("ST_SCORE");
					 GameCanvas.setState((byte) 8);
					BaseCanvas.save();

				}

			}

			// Makes the -2 clearing start on a later frame.
			if (Play.xc_Fh_Num >= 3
					&& GameCanvas.getTime() <= 0) {
				Play.xc_Fh = true;
			}

		}
	}
	private void runClearing(){
		boolean b = false;
		// Walks backward so removeElementAt(i) does not shift entries not yet visited; the five
		// vectors are parallel and must be removed at the same index.
		for (int i = canClearStarRandoms.size() - 1; i >= 0; i--) {
			int[] tmpC = canClearStarRandoms.elementAt(i);
			for (int ii = 0; ii < tmpC.length; ii++) {
				LogTool.logD("tmpC[" + ii + "] : " + tmpC[ii]);
			}
			int tmpClearStarNum2 = clearStarNum2.elementAt(i);
			int tmpClearWaitFrame = clearWaitFrame.elementAt(i);
			int tmpOneStarScore = oneStarScore.elementAt(i);
			int tmpOnceScore = onceScore.elementAt(i);
			LogTool.logD("tmpClearStarNum2 : " + tmpClearStarNum2);
			if (!isFinishClear(tmpC, false, propsEffect, tmpClearStarNum2,
					tmpClearWaitFrame, tmpOneStarScore, tmpOnceScore, i)) {
				b = true;
				Play.isScoreOver = 0;
				Play.isMid = false;
			} else {
				try {
					if (huiMie_Ramd.length <= 0) {
						canClearStarRandoms.removeElementAt(i);
						clearStarNum2.removeElementAt(i);
						try {
							// clearWaitFrame may be shorter than the other vectors, so its removal
							// is guarded.
							if (clearWaitFrame.size() > 0) {
								clearWaitFrame.removeElementAt(i);
							}
						} catch (Exception e) {
						}
						oneStarScore.removeElementAt(i);
						onceScore.removeElementAt(i);
						clearStarStep = 3;
						b = false;
					}
				} catch (Exception e) {
					// A null huiMie_Ramd throws here and the entry gets the same removal.
					canClearStarRandoms.removeElementAt(i);
					clearStarNum2.removeElementAt(i);
					try {
						if (clearWaitFrame.size() > 0) {
							clearWaitFrame.removeElementAt(i);
						}
					} catch (Exception e1) {
					}
					oneStarScore.removeElementAt(i);
					onceScore.removeElementAt(i);
					clearStarStep = 3;
					b = false;
				}
			}
		}

		if (b == false) {
			LogTool.logD("Play.<runClearing()> : 消除完毕");
			if (propsEffect) {
				propsEffect = !propsEffect;
			}
			// clearStarStep runs 3 to 0: 3 applies gravity, 2 syncs and starts closing, 1 syncs
			// after closing. Each step decrements, so each runs once per clear.
			if (this.clearStarStep == 3) {
				this.clearStarStep -= 1;
				setArrayData(runStar, drawStar);
				transformStar(runStar, runPos);

			}


			if (is_Open == false) {
				int a = 0;
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < 10; j++) {
						if (start_Paint2[i][j] > 0
								&& start_Paint3[i][j] <= 0) {
							// At 17 per frame, 255 fades to 0 in 15 frames; a counts finished
							// cells and must reach all 100.
							start_Paint2[i][j] -= 17;
						} else {
							start_Paint2[i][j] = 0;
							a += 1;
						}
					}
				}
				if (a < 100) {
					return;
				}
			}

			if (vec_HuiMie.size() > 0) {
			} else {
				int a = 0;
				if (Play.is_bs
						&& GameCanvas.getMode() == 0
						&& Play.is_bs && Play.bs_Fh_3 == false) {
					for (int i = 0; i < 10 && Play.bs_Fh_3 == false; i++) {
						for (int j = 0; j < 10; j++) {
							// Only top-row cells holding 1 to 5 count; a stays 0 when the top row
							// has none.
							if (i == 0 && runStar[i][j] > 0
									&& runStar[i][j] < 6) {

								if (Play.bs_Fh) {
									if(drawTotalScore >= runTotalScore){
										baseState.setState((byte) 3);
									}
								} else if (drawTotalScore >= runTotalScore) {
									if (Play.if_over2 == false) {
										if (getRunTime() % (AlgorithmTool
												.getFramesPerSecond(2000) * AlgorithmTool
												.getSleepTime()) == 0) {
											Play.if_over2 = true;
										}
									}
									Play.if_over = true;
									if (Play.if_over && Play.if_over2 == false) {
										return;
									}
									InfoTool.handler
											.sendEmptyMessage(26);
									Play.bs_Fh_3 = true;
									break;
								}
								a += 1;
							}
						}
					}
				}

				if (a == 0 && Play.bs_Fh_3 == false) {
					Play.bs_Touch = false;
				}
				if (dropStar()) {
					LogTool.logD("Play.<runClearing()> : 掉落完毕");
					for (int i = 0; i < 10; i++) {
						for (int j = 0; j < 10; j++) {
							if (start_Paint[i][j] > 0) {
								start_Paint[i][j] -= 17;
							} else {
								start_Paint[i][j] = 0;
							}
						}
					}

					if (this.clearStarStep == 2) {
						this.clearStarStep -= 1;
						setArrayData(drawStar, runStar);
						setArrayData(runPos, FINAL_POS);
						setArrayData(drawPos, FINAL_POS);
						// Mode 1 has no horizontal closing.
						if(GameCanvas.getMode() != 1){
						transformStar2(runStar, runPos);
						}
					}
					if(GameCanvas.getMode() != 1){
					if (getCloserStar() == false) {
						return;
					}
					}
					LogTool.logD("Play.<runClearing()> : 凑近完毕");
					if (this.clearStarStep == 1) {
						this.clearStarStep -= 1;
						setArrayData(drawStar, runStar);
						setArrayData(runPos, FINAL_POS);
						setArrayData(drawPos, FINAL_POS);
					}
					LogTool.logD("Play.<runClearing()> : 判定跳转状态");

					if (Play.is_bs == true && this.ss_Add) {
						this.ss_Star();
					}

					// In mode 1 this counter is raised again in the switch, so it advances two per
					// pass there.
					if (++Play.isScoreOver > 66) {
						Play.isMid = true;
					}
					switch (GameCanvas.getMode()) {

					case 0:
						setArrayData(tb, drawStar);
						transform1a(tb, drawStar);
						if (Play.is_bs == false) {

							boolean b2 = false;
							// Every map visited is removed; the scan stops at the first one
							// lacking key 101.
							for (int i = mapas.size() - 1; i >= 0; i--) {
								HashMap<Integer, Integer> tmpMapa = mapas
										.elementAt(i);
								if (tmpMapa.get(101) != null) {
								} else {
									addCanClearStar2();
									if (clearStarNum == 0) {
										rewardScore = 2000;
									} else {
										drawStarIndex = (short)GlobalConstant.getFramesPerSecond(500);
										drawStarAlphaIndex = 255;
										drawStarAlpha = false;
									}
									baseState.setState((byte) 3);
									b2 = true;
								}
								mapas.removeElementAt(i);
								if(b2){
									break;
								}
							}
						}
						break;

					case 1:
						if (++Play.isScoreOver > 66) {
					Play.isMid = true;
				}
						ss_Star2();
						break;

					}
				} else {
					LogTool.logD("Play.<runClearing()> : 掉落!!!!!!!!!!!!!!");
				}
			}
		}
	}
	
}
