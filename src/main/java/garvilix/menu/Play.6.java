package garvilix.menu;

import android.annotation.SuppressLint;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.sdk.listener.impl.SubmitScoreReqListener;

import belsavia.base.BaseCanvas;
import belsavia.base.BaseState;
import belsavia.expand.menu.DragMenu;
import belsavia.gesture.OnShowPressListener;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.LogTool;

import java.util.Comparator;
import java.util.Vector;

import garvilix.GameCanvas;

@SuppressLint("UseSparseArrays")
public class Play extends DragMenu implements OnShowPressListener, Comparator<int[]> {
private final float START_Y; // 起始点Y坐标

private final float[][][] FINAL_POS; // 最终坐标 

private int[][] drawStar; // 绘制星星数组 

private int[][] runStar; // 运算数组 

public int[][] ta; // 标记数组 

int[] canClearStar; // 待消除星星数组 

int[] canClearStarRandom; // 随机后的待消除星星数组 

public Vector<int[]> canClearStarRandoms; // 消除及分数记录数组 

private Vector<Integer> clearStarNum2; // 消除及分数记录数组 

private Vector<Integer> clearWaitFrame; // 消除及分数记录数组 

private Vector<Integer> oneStarScore; // 消除及分数记录数组

private Vector<Integer> onceScore; // 消除及分数记录数组 

private float[][][] drawPos; // 绘制坐标 

private float totalScoreScale; // 总分缩放效果 

private int drawTotalScore; // 绘制总分 

private int runTotalScore; // 运行总分 

// ######################################

private boolean isReplace; // 是否替换 

private int replaceType; // 替换类型

private boolean is_tihuan;

private int replacedID; // 被替换星星的ID 

private boolean[][] repStar; // 标记替换星星坐标 

int[][] moFa_Angle; // 存放魔法效果的角度与ID。

private int[][] repStar_run; // 运算替换星星坐标 

private boolean isPassScore; // 是否已达到过关分数

int x_num;

public static boolean add_fisrt;

private boolean is_MoFa;

private int is_MoFa_next;

private int minID; //最小数的ID

private int minID2; //次小数的ID

private int maxID; //最大数的ID

private int huiMie_Num; //毁灭星星的计数

public int[] huiMie;

public int[] huiMie_Ramd;

private int tg_scale;

private int tg_x;

private int tg_y;

private int tg_num;

private int re_scale;

private int re_scale_paint;

public static boolean is_bs;

private int passScore; //通过所需积分

private BaseState baseState; //运行状态。
/**
* 运行 - 游戏结束（提交分数）
* 
*/
private void runEnding2() {
	// The flag is cleared first, so it is true only when this run beats the stored record.
	GameCanvas.setNewMaxScore(false);
	GameCanvas.setScoreBs(runTotalScore);
	if (runTotalScore > GameCanvas.getMaxScore3()) {
		GameCanvas.setMaxScore3(runTotalScore);
		GameCanvas.setNewMaxScore(true);
		AudioTool.setSE((byte) 1);
		AudioTool.setSE((byte) 6);
	}
	
	// 提交分数
	EgameSns.submitScore(GameCanvas.getMaxScore2()+GameCanvas.getMaxScore()+GameCanvas.getMaxScore3(), 
		new SubmitScoreReqListener() {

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
	GameCanvas.setModeSave_Bs(false);
	LogTool.logD("ST_SCORE");
	GameCanvas.setState((byte) 8);
	// Saves after the state change so that the new record and the mode flag are stored.
	BaseCanvas.save();
}

/**
* 运行 - 游戏进程（新增方块）
* 
*/
private void runAdding() {
	if (dropStar()) {
		baseState.setState((byte) 1);
		LogTool.logD("Play.<run()> : Enter STATUS_PLAYING");
	}
}

/**
* 运行 - 游戏进程（设置新增方块的位置）
* 
*/
private void setAddingPos() {
	for (int j = 0; j < 10; j++) {
		int k = 0;
		for (int i = 9; i >= 0; i--) {
			// Each column is filled from the bottom row up. New stars are stacked above the board,
			// one 72-pixel step per empty cell: the first at START_Y - 72, the second at START_Y -
			// 144.
			if (drawStar[i][j] == 0) {
				drawPos[i][j][1] = START_Y - 72.0F - k * 72;
				drawStar[i][j] = AlgorithmTool.getRandomInt(1, 5);
				k++;
			}
		}
	}
	// runStar is kept equal to drawStar after the refill.
	setArrayData(runStar, drawStar);
}

/**
* 感应状态 - 毁灭魔法的启用道具功能
* 
* @return 是否启用成功
*/
public boolean huiMie() {
	if (GameCanvas.getPropsNum()[0] > 0) {
		checkAround2(ta, runStar);
		int total = getCanClearStarNum();
		if (total > 0) {
			huiMie = new int[total];
			huiMie_Num = 0;
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					if (ta[i][j] > 100) {
						runStar[i][j] = 0;
						// A cell ID is stored as row * 10 + col and read back with / 10 and % 10.
						// For example, 47 means row 4, column 7.
						huiMie[huiMie_Num] = i * 10 + j;
						huiMie_Num++;
					}
				}
			}
			ta = new int[10][10];
			// Caps how many stars the effect visits: at most 10 with is_bs, at most 7 otherwise.
			if (is_bs) {
				if (total < 10) {
					huiMie_Num = total;
				} else {
					huiMie_Num = 10;
				}
			} else {
				if (total < 7) {
					huiMie_Num = total;
				} else {
					huiMie_Num = 7;
				}
			}
			
			
			huiMie_Ramd = new int[huiMie_Num];
			randomMap(huiMie, huiMie_Ramd, total, huiMie_Num);
			// Starts at -1 so that the ++ below makes the first pick index 0.
			huiMie_Num = -1;
			try {
				if (huiMie_Ramd.length > 0) {
					huiMie_Num++;
					canClearStar = new int[1];
					if (is_bs) {
						// In is_bs mode the star cleared here is taken from huiMie in scan order,
						// while the effect target below comes from huiMie_Ramd.
						runStar[huiMie[huiMie_Num] / 10][huiMie[huiMie_Num] % 10] = 0;
						canClearStar[0] = huiMie[huiMie_Num];
					} else {
						runStar[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10] = 0;
						canClearStar[0] = huiMie_Ramd[huiMie_Num];
					}			
					canClearStarRandom = new int[1];
					randomMap(canClearStar, canClearStarRandom, 1, 1);
					
					// These five vectors are read in parallel, so every clear appends exactly one
					// entry to each of them.
					canClearStarRandoms.addElement(canClearStarRandom);
					clearStarNum2.addElement(0);
					clearWaitFrame.addElement(0);
					oneStarScore.addElement(0);
					onceScore.addElement(0);
					
					if (huiMie_Num < huiMie_Ramd.length - 1) {
						AudioTool.setSE((byte) 26);
						if (is_bs) {
							add_HuiMie(
								FINAL_POS[huiMie[huiMie_Num] / 10][huiMie[huiMie_Num] % 10][0], 
								FINAL_POS[huiMie[huiMie_Num] / 10][huiMie[huiMie_Num] % 10][1], 
								FINAL_POS[huiMie_Ramd[huiMie_Num + 1] / 10][huiMie_Ramd[huiMie_Num + 1] % 10][0], 
								FINAL_POS[huiMie_Ramd[huiMie_Num + 1] / 10][huiMie_Ramd[huiMie_Num + 1] % 10][1], 
								drawStar[huiMie[huiMie_Num] / 10][huiMie[huiMie_Num] % 10]);
							add_FeverBoomb(FINAL_POS[huiMie[huiMie_Num] / 10][huiMie[huiMie_Num] % 10][0], FINAL_POS[huiMie[huiMie_Num] / 10][huiMie[huiMie_Num] % 10][1], true);
						} else {
							add_HuiMie(
								FINAL_POS[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10][0], 
								FINAL_POS[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10][1], 
								FINAL_POS[huiMie_Ramd[huiMie_Num + 1] / 10][huiMie_Ramd[huiMie_Num + 1] % 10][0], 
								FINAL_POS[huiMie_Ramd[huiMie_Num + 1] / 10][huiMie_Ramd[huiMie_Num + 1] % 10][1], 
								drawStar[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10]);
							add_FeverBoomb(FINAL_POS[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10][0], FINAL_POS[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10][1], true);
						}
					}
					// After the last picked star, the pick list is emptied and the counter is
					// reset.
					if (huiMie_Num >= huiMie_Ramd.length - 1) {
						huiMie_Ramd = new int[0];
						huiMie_Num = 0;
					}
				}
			} catch (Exception e) {

			}
			return true;
		}
		return false;
	} else {
		return false;
	}
}

/**
* 感应状态 - 置换魔法的启用道具功能
* 
* @return 是否置换成功
*/
public boolean usePropsChange() {
	if (GameCanvas.getPropsNum()[1] > 0) {
		int[] colorNum = new int[8];
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				// Only plain colors 1..5 are counted. Explosive values 6..10 are left out.
				if (runStar[i][j] > 0 && runStar[i][j] <= colorNum.length
					&& runStar[i][j] != 6 && runStar[i][j] != 7 && runStar[i][j] != 8
					 && runStar[i][j] != 9 && runStar[i][j] != 10) {
					colorNum[runStar[i][j] - 1]++;
				}
			}
		}
		
		int totalColor = 0;
		for (int i = 0; i < colorNum.length; i++) {
			if (colorNum[i] > 0) {
				totalColor++;
			}
		}
		if (totalColor > 1) {
			int tempNum = 0;
			// 101 is larger than any count a 10x10 board can hold, so the first color with a
			// nonzero count always replaces it.
			int tempNum2 = 101;
			int tempNum3 = 101;
			maxID = 0;
			minID = 0;
			minID2 = 0;
			for (int i = 0; i < colorNum.length; i++) {
				if (colorNum[i] > tempNum) {
					tempNum = colorNum[i];
					maxID = i + 1;
				}
				if (colorNum[i] > 0 && colorNum[i] < tempNum2) {
					tempNum2 = colorNum[i];
					minID = i + 1;
				}
			}
			System.out.println("maxID" + maxID);
			System.out.println("minID" + minID);
			
			// minID2 becomes the color whose count lies strictly between the smallest and largest
			// counts. It stays 0 when there is no such color.
			for (int i = 0; i < colorNum.length; i++) {
				if (colorNum[i] > tempNum2 && colorNum[i] < tempNum && colorNum[i] < tempNum3) {
					tempNum3 = colorNum[i];
					minID2 = i + 1;
				}
			}
			
			if (GameCanvas.getMode() == 0 && is_bs) {
				if (minID2 == 0) {
					minID2 = minID;
				} else {
					minID = minID2;
				}
			}
			
			// In mode 1, or in mode 0 with is_bs, the second-rarest color is used as the target
			// when one exists.
			if (GameCanvas.getMode() == 1) {
				if (minID2 == 0) {
					minID2 = minID;
				} else {
					minID = minID2;
				}
			}
			
			System.out.println("minID2" + minID2);
			AudioTool.setSE((byte) 10);
			
			is_MoFa = false;
			is_MoFa_next = 0;
			return true;
		} else {
			return false;
		}
	} else {
		return false;
	}
}

/**
* 运行 - 游戏进程（魔法变化）
* 
*/
public void runChanging() {
	// is_MoFa makes the setup run only once per use. It is set before the empty check, so an empty
	// board does not repeat the setup.
	if (!is_MoFa) {
		is_MoFa = true;
		int count = 0;
		int[] positions = new int[100];
		for (int row = 0; row < 10; row++) {
			for (int col = 0; col < 10; col++) {
				if (runStar[row][col] == minID) {
					positions[count] = row * 10 + col;
					count++;
				}
			}
		}
		if(count < 1) { // 当count等于0的时候。
			return;
		}
		int randIndex = AlgorithmTool.getRandomInt(count - 1);
		int k = 0;
		moFa_Angle = new int[count][2];
		int i;
		int j;
		for (i = 0; i < 10; i++) {
			for (j = 0; j < 10; j++) {
				if (runStar[i][j] == minID) {
					moFa_Angle[k][0] = AlgorithmTool.checkPosition_circleToCircle(FINAL_POS[positions[randIndex] / 10][positions[randIndex] % 10][0], FINAL_POS[positions[randIndex] / 10][positions[randIndex] % 10][1], FINAL_POS[i][j][0], FINAL_POS[i][j][1]);
					moFa_Angle[k][1] = i * 10 + j;
					k++;
				}
			}
		}
		
		int bb = 0;
	    // Shuffles only the ID column from the back. Each step swaps a random slot in 0..last-bb
	    // with slot last-bb. The angles in column 0 stay in their original order, so after this
	    // they no longer belong to the same ID.
	    for (i=0; i<moFa_Angle.length; i++) {
	        int cc = AlgorithmTool.getRandomInt(moFa_Angle.length - 1 - bb);
	        int temp = moFa_Angle[cc][1];
	        moFa_Angle[cc][1] = moFa_Angle[moFa_Angle.length - 1 - bb][1];
	        moFa_Angle[moFa_Angle.length - 1 - bb][1] = temp;
	        bb++;
	    }
		
		x_num = AlgorithmTool.getRandomInt(moFa_Angle.length - 1);
		if (GameCanvas.getMode() == 1) {
			addEffectAddStart(644, 310, FINAL_POS[moFa_Angle[x_num][1] / 10][moFa_Angle[x_num][1] % 10][0], FINAL_POS[moFa_Angle[x_num][1] / 10][moFa_Angle[x_num][1] % 10][1], 35, 3, 1.0f, 1.0f, moFa_Angle[0][1] / 10, moFa_Angle[0][1] % 10, 2);
		} else {
			addEffectAddStart(644, 360, FINAL_POS[moFa_Angle[x_num][1] / 10][moFa_Angle[x_num][1] % 10][0], FINAL_POS[moFa_Angle[x_num][1] / 10][moFa_Angle[x_num][1] % 10][1], 35, 3, 1.0f, 1.0f, moFa_Angle[0][1] / 10, moFa_Angle[0][1] % 10, 2);
		}
		
		add_fisrt = false;
	}
	// All remaining targets are spawned in one frame. On the next call is_MoFa_next equals the
	// length, and play resumes.
	if (add_fisrt) {
		if (is_MoFa_next < moFa_Angle.length) {
			for (int i = 0; i < moFa_Angle.length; i++) {
				add_MoFa(FINAL_POS[moFa_Angle[x_num][1] / 10][moFa_Angle[x_num][1] % 10][0], FINAL_POS[moFa_Angle[x_num][1] / 10][moFa_Angle[x_num][1] % 10][1], FINAL_POS[moFa_Angle[is_MoFa_next][1] / 10][moFa_Angle[is_MoFa_next][1] % 10][0], FINAL_POS[moFa_Angle[is_MoFa_next][1] / 10][moFa_Angle[is_MoFa_next][1] % 10][1], moFa_Angle[is_MoFa_next][1] / 10, moFa_Angle[is_MoFa_next][1] % 10, AlgorithmTool.getRandomInt(1, 5));
				is_MoFa_next++;
			}
			AudioTool.setSE((byte) 27);
		} else {
			baseState.setState((byte) 1);
			LogTool.logD("Play.<run()> : Enter STATUS_PLAYING");
		}
	}
}

/**
* 感应状态 - 替换魔法的启用道具功能
* 
* @return 是否替换成功
*/
public boolean usePropsReplace(byte ID) {
	if (GameCanvas.getPropsNum()[2] <= 0) {
		return false;
	} else {
		// Only records the chosen color here. No prop count is changed in this method.
		replaceType = ID;
		return true;
	}
}

/**
* 运行 - 游戏进程（替换魔法）
*/
public void runReplacing() {
	if (isReplace) {
		isReplace = false;
		is_tihuan = false;
		repStar = new boolean[10][10];
		repStar_run = new int[10][10];
		repStar[replacedID / 10][replacedID % 10] = true;
		AudioTool.setSE((byte) 28);
		LogTool.logD("Play.<run()> : Enter STATUS_PLAYING");
	}
}

/**
* 动作 - 替换星星
* 
* @param ID
*            要替换的星星ID
* @param type
*            替换的类型
* @return 是否替换成功
*/
private boolean replaceStar(int ID, int type) {
	boolean result = true;
	// Returns false when the star already has this color, either plain or in explosive form.
	// Example: runStar 8 with type 3 gives 8 - 5 = 3, so it is rejected.
	if (runStar[ID / 10][ID % 10] == type || runStar[ID / 10][ID % 10] - 5 == type) {
		result = false;
	} else {
		if (type >= 1 && type <= 5) {
			/* 如果选中爆炸类星星 */
			if ((runStar[ID / 10][ID % 10] > 5 && runStar[ID / 10][ID % 10] <= 10) || runStar[ID / 10][ID % 10] == -4) {
				drawStar[ID / 10][ID % 10] = runStar[ID / 10][ID % 10] = type + 5;

			}
			/* 如果选中普通星星 */
			if (runStar[ID / 10][ID % 10] > 0 && runStar[ID / 10][ID % 10] <= 5) {
				drawStar[ID / 10][ID % 10] = runStar[ID / 10][ID % 10] = type;
			}
		} else {
			result = false;
		}
	}
	return result;
}

/**
* 计算 - 从原ID数组中不重复地随机取出n个ID
* 
* @param map1
*            原ID数组
* @param map2
*            新ID数组
* @param map1Size
*            原ID数组大小
* @param n
*            要获取的新个数
*/
private void randomMap(int[] map1, int[] map2, int map1Size, int n) {
	// Picks n different entries by retrying until it lands on an index not used before. n must not
	// be larger than map1Size, or the retry loop can never finish. Example: with map1Size 5 and n
	// 3, map2 gets 3 distinct values out of the 5.
	int tmpNum;
	int index;
	// 用于保存已经占用的索引
	int[] save = new int[map1Size];
	for (tmpNum = 0; tmpNum < n; tmpNum++) {
		index = AlgorithmTool.getRandomInt(map1Size - 1);
		while (save[index] == 1) {
			index = AlgorithmTool.getRandomInt(map1Size - 1);
		}
		// 占用这个索引
		save[index] = 1;
		map2[tmpNum] = map1[index];
	}
}

/**
* 运行 - 计分
* 
*/
private void runAddScore() {	
	if (GameCanvas.getMode() == 0 && !is_bs) {
		if (GameCanvas.getLevel() == 1 && GameCanvas.getPlayTip(3)) {
			GameCanvas.is_cg = false;
		}
		
		if (GameCanvas.is_cg && !GameCanvas.getPlayTip(3) && !GameCanvas.getPlayTip(2)) {
			if (!isPassScore && runTotalScore >= passScore) {
				// The sound plays only on the first frame of the pass animation, before tg_scale
				// falls below 0.
				if (tg_scale >= 0) {
					AudioTool.setSE((byte) 8);
				}
				if (tg_scale > -720) {
					// Shrinks by 72 per frame to -720 (10 frames), and tg_x and tg_y move in step
					// with it.
					tg_scale -= 72;
				} else {
					tg_scale = -720;
				}
				
				if (tg_x < 124) {
					tg_x += 30;
				} else {
					tg_x = 124;
				}
				if (tg_y > -205) {
					tg_y -= 41;
				} else {
					tg_y = -205;
				}
				
				// After 60 frames the banner switches to the return phase.
				if (++tg_num > 60) {
					isPassScore = !isPassScore;
				}
			}
			
			if (runTotalScore >= passScore && isPassScore) {
				if (re_scale < 450) {
					re_scale += AlgorithmTool.getSleepTime();
				} else {
					re_scale = 450;
				}
				if (re_scale_paint < 255) {
					re_scale_paint += 17;
				} else {
					re_scale_paint = 255;
				}			
				
				if (tg_scale < 0) {
					tg_scale += 72;
				} else {
					tg_scale = 0;
				}
				
				if (tg_x > -176) {
					tg_x -= 30;
				} else {
					tg_x = -176;
				}
				if (tg_y < 205) {
					tg_y += 41;
				} else {
					tg_y = 205;
				}
			}
		}
		
		
	}
	
	
	if (GameCanvas.getMode() == 1 && GameCanvas.getTime() <= 100) {
		if (drawTotalScore < runTotalScore) {
			// The shown score approaches the real one in steps sized to the gap. Example: a gap of
			// 1500 adds 444 in this branch (888 in timed mode), and the clamp stops it from
			// overshooting.
			if (runTotalScore - drawTotalScore > 1000) {
				drawTotalScore += 888;
			} else if (runTotalScore - drawTotalScore > 100) {
				drawTotalScore += 88;
			} else {
				drawTotalScore += 8;
			}
			if (drawTotalScore > runTotalScore) {
				drawTotalScore = runTotalScore;
			}
		}
	} else {
		if (drawTotalScore < runTotalScore) {
			if (runTotalScore - drawTotalScore > 1000) {
				drawTotalScore += 444;
			} else if (runTotalScore - drawTotalScore > 100) {
				drawTotalScore += 44;
			} else {
				drawTotalScore += 4;
			}
			if (drawTotalScore > runTotalScore) {
				drawTotalScore = runTotalScore;
			}
		}
	}
	
	// The score pop shrinks by 0.2 per frame and stops at 1.0.
	if (totalScoreScale > 1.0f) {
		totalScoreScale -= 0.2f;
		if (totalScoreScale < 1.0f) {
			totalScoreScale = 1.0f;
		}
	}
}

}
