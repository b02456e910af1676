package garvilix.menu;

import android.annotation.SuppressLint;
import belsavia.base.BaseState;
import belsavia.base.effect.BaseEffect;
import belsavia.expand.menu.DragMenu;
import belsavia.gesture.OnShowPressListener;
import belsavia.sms.Sms;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import garvilix.GameCanvas;
import garvilix.button.CommonButton;
import garvilix.button.PlayButton;
import garvilix.effect.AddScore;
import garvilix.effect.AddTime;
import garvilix.effect.Appraise;
import garvilix.effect.Appraise2;
import garvilix.effect.Baiyun;
import garvilix.effect.Boom;
import garvilix.effect.Boomb;
import garvilix.effect.FeverBoomb;
import garvilix.effect.Fireworks;
import garvilix.effect.HuiMie;
import garvilix.effect.MoFa;
import garvilix.effect.Props;
import garvilix.effect.Star;
import garvilix.effect.StarBackGound;
import garvilix.effect.StartEffect;
import garvilix.effect.TiShi;
import garvilix.effect.addFire;
import garvilix.effect.addSmoke;

/**
 * Game screen. drawStar holds what is drawn and runStar holds the logic state. Board cells are
 * addressed as row * 10 + col.
 */
@SuppressLint("UseSparseArrays")
public class Play extends DragMenu implements OnShowPressListener, Comparator<int[]> {
	public static boolean add_fisrt;
	public static boolean bs_Fh_2;
	public static boolean bs_Fh_3;
	public static boolean bs_Touch;
	public static boolean if_over;
	public static boolean is_Fever;
	public static boolean is_Mode1;
	public static boolean is_Mode2;
	public static boolean is_bs;
	public static boolean is_play1;
	public static boolean is_shangSheng;
	public static int is_shangSheng_num;
	public static boolean mode2Time;
	public static int ss_num;
	private static boolean isTishi = false;
	private int alpha;
	private int angle;
	private BaseState baseState;
	private PlayButton[] buttons;
	private CommonButton[] buttons2;
	int[] canClearStar;
	int[] canClearStarRandom;
	private int charge_slot;// 充气球分数
	private int charge_slot2;
	private int fever_num;// 消除星星个数
	private long fever_time;
	private boolean fever_time2;
	private boolean fever_time3;
	public int[] huiMie;
	private int huiMie_Num;
	public int[] huiMie_Ramd;
	private boolean is_BS_SOS;
	private boolean is_BS_SOS2;
	private int is_MoFa_next;
	private boolean is_alpha;
	private boolean is_break;
	private boolean is_tihuan;
	private int maxID;
	int[][] moFa_Angle;
	private int next;
	private int nz_Next;
	private int open_Num;
	private int open_num;
	private boolean passScoreDraw;
	private short passScoreDrawAlphaIndex;
	private short passScoreDrawIndex;
	private int pmd_Next;
	private int replacedID;
	private boolean rwx_star;
	private int rwx_star_time;
	private int starID;
	private int tg_scale2;
	private int tg_x2;
	private int tg_y2;
	private int time_Next;
	int x_num;
	private int xc_angle;
	private int xc_angle2;
	private int xc_angle3;
	private boolean xc_star;
	Vector<HashMap<Integer, Integer>> mapas;
	private Vector<Integer> clearStarNum2;// 一次消除星星数量
	private Vector<Integer> clearWaitFrame;
	/**
	 * Parallel with clearStarNum2, clearWaitFrame, oneStarScore and onceScore: every place that
	 * adds a batch here appends one element to each of the other four too, so index i means the
	 * same clearing batch in all five.
	 */
	public Vector<int[]> canClearStarRandoms;
	private int drawStar[][], runStar[][];// 绘制星星，逻辑状态矩阵
	private final float FINAL_POS[][][];
	Vector<BaseEffect> effects;
	Vector<BaseEffect> effect_Baiyun;
	Vector<BaseEffect> effects_2;
	Vector<BaseEffect> effectsBackGround;
	Vector<BaseEffect> tishi;
	Vector<BaseEffect> tishi2;
	Vector<BaseEffect> effectsFront;
	Vector<BaseEffect> vec_HuiMie;
	Vector<BaseEffect> vec_Boom;
	Vector<BaseEffect> vec_BoomB;
	Vector<BaseEffect> vec_Mofa;
	private Vector<Integer> oneStarScore;
	private Vector<Integer> onceScore;
	private boolean repStar[][];// 可以替换的区域
	private int repStar_run[][];
	private int[] open_Next;
	private boolean open_IsNext[][];
	private int[][] start_Paint;
	private int[][] start_Paint2;
	private int[][] start_Paint3;
	private boolean[][] allChangeCanXcStar;
	private boolean is_Open;

	@Override
	protected void run() {
		super.run();

		if (if_over) {
			// Values move toward their targets each frame. From the reset values, tg_y2 goes 960
			// to 480 in 5 steps of 96 and tg_scale2 goes 0 to -720 in 5 steps of 144. tg_x2
			// reaches 228 after 6 steps of 38 and then snaps to 244.
			if (tg_y2 > 480) {
				tg_y2 -= 96;
			} else {
				tg_y2 = 480;
			}
			if (tg_scale2 > -720) {
				tg_scale2 -= 144;
			} else {
				tg_scale2 = -720;
			}
			if (tg_x2 < 224) {
				tg_x2 += 38;
			} else {
				tg_x2 = 244;
			}
		} else {
			// Outside the game-over state the values return to their start, so the next game-over
			// replays the slide from the beginning.
			tg_y2 = 960;
			tg_scale2 = 0;
			tg_x2 = 0;

		}

		if (is_bs) {
			int num_num_1 = 0;
			if (GameCanvas.getMode() == 0) {
				if (is_bs) {
					if (!bs_Fh_3) {
						for (int i = 0; i < runStar.length; i++) {
							for (int j = 0; j < runStar[i].length; j++) {
								// bs_Touch is only ever set here, never cleared.
								if (i == 0 && runStar[i][j] > 0
										&& runStar[i][j] < 6) {
									num_num_1++;
								}
							}
						}

					}
				}
			}

			if (num_num_1 > 0) {
				bs_Touch = true;
			}
		}

		if (is_bs) {
			int num_num_2 = 0;
			int num_num_3 = 0;
			for (int i = 0; i < drawStar.length; i++) {
				for (int j = 0; j < drawStar[i].length; j++) {

					// Row 0 counts drawStar values 6..10 or -4. Row 1 is examined only when row 0
					// has none.
					if ((drawStar[i][j] > 5 && drawStar[i][j] <= 10 || drawStar[i][j] == -4)
							&& i == 0) {
						num_num_2++;
					}
				}
			}
			if (num_num_2 > 0) {
				is_BS_SOS = true;
			} else {
				is_BS_SOS = false;
			}
			if (!is_BS_SOS) {
				for (int i = 0; i < drawStar.length; i++) {
					for (int j = 0; j < drawStar[i].length; j++) {

						if ((drawStar[i][j] > 5 && drawStar[i][j] <= 10 || drawStar[i][j] == -4)
								&& i == 1) {
							num_num_3++;
						}
					}
				}
				if (num_num_3 > 0) {
					is_BS_SOS2 = true;
				} else {
					is_BS_SOS2 = false;

				}
			}
			// Wobble: angle rises past 20, falls to 0, wraps to 360, dips to 340 and returns to 0.
			// With step 8 it goes 0, 8, 16, 24, then 16, 8, 0, then 360, 352, 344, then 340.
			// is_BS_SOS2 runs the same cycle at step 4, and both share angle and next.
			if (is_BS_SOS) {
				switch (next) {
				case 0:
					angle += 8;
					if (angle > 20) {
						next++;
					}
					break;

				case 1:
					angle -= 8;
					if (angle <= 0) {
						angle = 360;
						next++;
					}
					break;
				case 2:
					angle -= 8;
					if (angle <= 340) {
						angle = 340;
						next++;
					}
					break;
				case 3:
					angle += 8;
					if (angle >= 360) {
						angle = 0;
						next++;
					}
					break;
				case 4:
					next = 0;
					break;
				}
			}
			if (is_BS_SOS2) {
				switch (next) {
				case 0:
					angle += 4;
					if (angle > 20) {
						next++;
					}
					break;

				case 1:
					angle -= 4;
					if (angle <= 0) {
						angle = 360;
						next++;
					}
					break;
				case 2:
					angle -= 4;
					if (angle <= 340) {
						angle = 340;
						next++;
					}
					break;
				case 3:
					angle += 4;
					if (angle >= 360) {
						angle = 0;
						next++;
					}
					break;
				case 4:
					next = 0;
					break;
				}
			}
		}

		// fever_time2 latches the sound so it plays once per entry. It is cleared only when the
		// count drops under 10 outside fever.
		if (fever_num < 10 && !is_Fever) {
			fever_time3 = false;
			fever_time2 = false;
		} else {
			fever_time3 = true;
		}
		if (fever_time3 && !fever_time2) {
			AudioTool.setSE((byte) 31);
			fever_time2 = true;
		}

		if (is_play1) {
			// Pushes a single placeholder batch for cell 24 (row 2, col 4) together with zeroed
			// entries in the four companion vectors, then clears the flag so it happens only once.
			canClearStarRandoms.addElement(new int[] { 24, 25 });
			clearStarNum2.addElement(0);
			clearWaitFrame.addElement(0);
			oneStarScore.addElement(0);
			onceScore.addElement(0);

			is_play1 = false;
		}

		if (GameCanvas.getMode() == 0) {
			if (!is_bs) {
				if (!GameCanvas.getPlayTip(3) && !GameCanvas.getPlayTip(2)
						&& !GameCanvas.getPlayTip(13)) {
					// Hint cycle in mode 0: about 1000 ticks off, then 100 ticks on, with at most
					// 5 effects in each hint list. Mode 1 below uses 666 ticks off.
					if (!rwx_star) {
						rwx_star_time++;
						if (rwx_star_time > 1000) {
							rwx_star_time = 0;
							rwx_star = true;
						}
					}

					if (rwx_star) {
						rwx_star_time++;
						if (rwx_star_time > 100) {
							rwx_star_time = 0;
							rwx_star = false;
						}
						if (tishi.size() < 5) {
							addEffectTishi(AlgorithmTool.getRandomInt(-40, 40),
									AlgorithmTool.getRandomInt(-40, 40), 1.0f);
						}
						if (tishi2.size() < 5) {
							addEffectTishi2(
									AlgorithmTool.getRandomInt(-40, 40),
									AlgorithmTool.getRandomInt(-40, 40), 1.0f);
						}
					}
				}
			}
		}

		if (GameCanvas.getMode() == 1) {
			if (!is_bs) {
				if (!rwx_star && !rwx_star) {
					rwx_star_time++;
					if (rwx_star_time > 666) {
						rwx_star_time = 0;
						rwx_star = true;
					}
				}

				if (rwx_star) {
					rwx_star_time++;
					if (rwx_star_time > 100) {
						rwx_star_time = 0;
						rwx_star = false;
					}
					if (tishi.size() < 5) {
						addEffectTishi(AlgorithmTool.getRandomInt(-40, 40),
								AlgorithmTool.getRandomInt(-40, 40), 1.0f);
					}
					if (tishi2.size() < 5) {
						addEffectTishi2(AlgorithmTool.getRandomInt(-40, 40),
								AlgorithmTool.getRandomInt(-40, 40), 1.0f);
					}
				}

			}

		}

		if (GameCanvas.getMode() == 0) {
			if (is_bs) {
				if (bs_Fh_2) {
					// Each positive star in rows 0..5 is queued as its own one-cell batch.
					for (int i = 0; i < drawStar.length; ++i) {
						for (int j = 0; j < drawStar[i].length; ++j) {
							if (i < 6 && drawStar[i][j] > 0) {
								int[] canClearStarRandom2 = { i * 10 + j };
								canClearStarRandoms.addElement(canClearStarRandom2);
								clearStarNum2.addElement(0);
								clearWaitFrame.addElement(0);
								oneStarScore.addElement(0);
								onceScore.addElement(0);

							}
						}
					}
				}
				// whether any star is in the top two rows
				boolean ifff = false;
				// True when any runStar cell in row 0 or row 1 is nonzero.
				for (int K = 0; K < drawStar.length; K++) {
					for (int L = 0; L < drawStar[K].length; L++) {
						if (!ifff) {
							if (runStar[0][L] != 0) {
								ifff = true;
							}
							if (runStar[1][L] != 0) {
								ifff = true;
							}

						}
					}

				}
				if (ifff) {
					if (is_BS_SOS) {
						if (GameCanvas.getPlayTip(15)) {
							GameCanvas.setPlayTip(15, false);
							GameCanvas.baseState.setState((byte) 10);
							PlayTip.setTipIndex(15);
							for (int K = 0; K < drawStar.length; K++) {
								for (int L = 0; L < drawStar[K].length; L++) {
									start_Paint[K][L] = 0;
								}
							}

							GameCanvas.save();
						}
					}
					if (getRunTime()
							% AlgorithmTool.getFramesPerSecond(1400) * AlgorithmTool
									.getSleepTime() == 0) {
						AudioTool.setSE((byte) 30);
					}
					// Alpha pulses in steps of 34. From 0 it rises 34, 68 … 204, turns at 200 or
					// above, then falls until 50 or below.
					if (is_alpha) {
						alpha -= 34;
						if (alpha <= 50) {
							is_alpha = !is_alpha;
						}
					} else {
						alpha += 34;
						if (alpha >= 200) {
							is_alpha = !is_alpha;
						}
					}

					rwx_star = true;

					if (tishi.size() < 5) {
						addEffectTishi(AlgorithmTool.getRandomInt(-40, 40),
								AlgorithmTool.getRandomInt(-40, 40), 1.0f);
					}
					if (tishi2.size() < 5) {
						addEffectTishi2(AlgorithmTool.getRandomInt(-40, 40),
								AlgorithmTool.getRandomInt(-40, 40), 1.0f);
					}
				} else {
					alpha = 0;

					AudioTool.setBGM((byte) 4);
				}
			}
		}

		if (GameCanvas.getTime() <= 5000 && GameCanvas.getTime() > 0
				&& GameCanvas.getMode() == 1) {
			if (getRunTime()
					% AlgorithmTool.getFramesPerSecond(1700) * AlgorithmTool
							.getSleepTime() == 0) {
				AudioTool.setSE((byte) 12);
			}
			if (is_alpha) {
				alpha -= 34;
				if (alpha <= 50) {
					is_alpha = !is_alpha;
				}
			} else {
				alpha += 34;
				if (alpha >= 200) {
					is_alpha = !is_alpha;
				}
			}
		} else {
			if (!is_bs) {
				alpha = 0;
			}
		}
		if (GameCanvas.getMode() == 1) {
			if (fever_num < 10 && !is_Fever) {
				AudioTool.setBGM((byte) 2);
			} else {
				if (getRunTime()
						% (AlgorithmTool.getFramesPerSecond(75) * AlgorithmTool
								.getSleepTime()) == 0) {
					pmd_Next++;
					if (pmd_Next > 3) {
						pmd_Next = 0;
					}
				}
				AudioTool.setBGM((byte) 5);

			}
		}
		if (is_bs) {
			if (is_Open) {
				if (getRunTime()
						% (AlgorithmTool.getFramesPerSecond(30) * AlgorithmTool
								.getSleepTime()) == 0) {

					if (open_Num < 40) {
						// Reveals one cell from open_Next per period, capped at 40 cells.
						open_IsNext[open_Next[open_Num] / 10][open_Next[open_Num] % 10] = true;
						open_Num++;
					}
				}
				int oi = 0;
				for (int i = 0; i < drawStar.length; i++) {
					for (int j = 0; j < drawStar[i].length; j++) {
						if (open_IsNext[i][j]) {
							if (start_Paint3[i][j] > 0) {
								// The float result 17.0 is narrowed back to int by the compound
								// assignment, so each step removes 17. start_Paint2 starts fading
								// only after start_Paint3 reaches 0.
								start_Paint3[i][j] -= 51 * 1f / 3;
							} else {
								start_Paint3[i][j] = 0;
								if (start_Paint2[i][j] > 0) {
									start_Paint2[i][j] -= 51 * 1f / 3;
								} else {
									start_Paint2[i][j] = 0;
								}
							}

						}
						if (start_Paint2[i][j] <= 0) {
							oi++;
						}
					}
				}
				// The opening ends once 100 cells have start_Paint2 at or below 0.
				if (oi >= 100) {
					is_Open = false;
				}

			}
			// Walks mapas from the end and handles only the last map lacking key 101. The break
			// limits this to one recolour per frame.
			for (int i = mapas.size() - 1; i >= 0; i--) {

				HashMap<Integer, Integer> tmpMapa = mapas.elementAt(i);
				if (tmpMapa.get(101) == null) {
					// copy a random neighbour's colour onto a random normal star
					int index = 0;
					// Collects every cell whose runStar value is 1..5. 100 slots fit a 10 x 10
					// board.
					int[] testArray = new int[100];
					for (int xx = 0; xx < drawStar.length; xx++) {
						for (int yy = 0; yy < drawStar[xx].length; yy++) {
							if (runStar[xx][yy] > 0 && runStar[xx][yy] < 6) {
								testArray[index] = xx * 10 + yy;
								index++;
							}
						}

					}

					if (index > 0) {

						int xvhao = AlgorithmTool.getRandomInt(index - 1);
						int[] xvhao2 = new int[4];
						int indexX = 0;
						// Neighbour checks guard against wrapping: col < 9 before +1 and col > 0
						// before -1 stop id 19 from reaching 20, which is the next row. Row < 9
						// and row > 0 keep +10 and -10 inside the 0..99 id range.
						if (testArray[xvhao] % 10 < 9
								&& runStar[(testArray[xvhao] + 1) / 10][(testArray[xvhao] + 1)
										% 10] > 0
								&& runStar[(testArray[xvhao] + 1) / 10][(testArray[xvhao] + 1)
										% 10] < 6) {
							xvhao2[indexX] = testArray[xvhao] + 1;
							indexX++;
						}

						if (testArray[xvhao] % 10 > 0
								&& runStar[(testArray[xvhao] - 1) / 10][(testArray[xvhao] - 1)
										% 10] > 0
								&& runStar[(testArray[xvhao] - 1) / 10][(testArray[xvhao] - 1)
										% 10] < 6) {
							xvhao2[indexX] = testArray[xvhao] - 1;
							indexX++;
						}

						if (testArray[xvhao] / 10 < 9
								&& runStar[(testArray[xvhao] + 10)
										/ 10][(testArray[xvhao] + 10)
										% 10] > 0
								&& runStar[(testArray[xvhao] + 10)
										/ 10][(testArray[xvhao] + 10)
										% 10] < 6) {
							xvhao2[indexX] = testArray[xvhao] + 10;
							indexX++;
						}

						if (testArray[xvhao] / 10 > 0
								&& runStar[(testArray[xvhao] - 10)
										/ 10][(testArray[xvhao] - 10)
										% 10] > 0
								&& runStar[(testArray[xvhao] - 10)
										/ 10][(testArray[xvhao] - 10)
										% 10] < 6) {
							xvhao2[indexX] = testArray[xvhao] - 10;
							indexX++;
						}
						int xvhao3 = AlgorithmTool.getRandomInt(indexX - 1);

						// Chained assignment writes the chosen neighbour's colour into both
						// drawStar and runStar so the drawn board and the logic board stay in
						// step.
						drawStar[testArray[xvhao] / 10][testArray[xvhao]
								% 10] = runStar[testArray[xvhao] / 10][testArray[xvhao]
								% 10] = drawStar[xvhao2[xvhao3]
								/ 10][xvhao2[xvhao3] % 10];
					}

					break;
				}
			}

		}

		if (GameCanvas.getMode() == 1) {// 充气球处理
			// The removal count restarts when more than 2000 ms of wall-clock time pass after
			// fever_time.
			if (System.currentTimeMillis() - fever_time > 2000) {
				fever_num = 0;
			}

			if (getRunTime() % (GlobalConstant.getFramesPerSecond(1000) * GlobalConstant
					.getSleepTime()) == 0) {
				// Both counters drain together, so the gap between them keeps the amount
				// charge_slot2 still has to climb.
				if (charge_slot2 > 0) {
					charge_slot--;
					charge_slot2--;
				}

			}

			// charge_slot2 climbs toward charge_slot by 1 per frame. Reaching 100 empties both and
			// launches a star effect at a random cell.
			if (charge_slot2 < charge_slot) {
				charge_slot2++;
				if (charge_slot2 >= 100) {
					charge_slot2 = 0;
					charge_slot = 0;
					int row = AlgorithmTool.getRandomInt(9);
					int col = AlgorithmTool.getRandomInt(9);
					addEffectAddStart(200, 200, FINAL_POS[row][col][0],
							FINAL_POS[row][col][1], 35, 3, 1, 1, row,
							col, 0);
					AudioTool.setSE((byte) 10);

				}

			}
			if (xc_angle > 0) {
				if (xc_angle3 < 2) {
					xc_angle2 += 20;
					if (xc_angle2 >= 360) {
						xc_angle2 = 0;
						xc_angle3++;
					}
				}

			}
			if (is_break) {
				if (getRunTime()
						% AlgorithmTool.getFramesPerSecond(200) * AlgorithmTool
								.getSleepTime() == 0) {

					is_break = false;

				}
			}

			for (int xx = 0; xx < drawStar.length; xx++) {
				for (int yy = 0; yy < drawStar[xx].length; yy++) {
					// Once one flagged cell is cleared, is_break stays set until the timer above
					// releases it, so at most one allChangeCanXcStar cell is cleared per period
					// and the rest wait for later frames.
					if (is_break) {
						break;
					}
					if (allChangeCanXcStar[xx][yy]) {
						starID = xx * 10 + yy;
						xc_Star();
						allChangeCanXcStar[xx][yy] = false;
						xc_star = true;
						is_break = true;
					}
				}
			}

		}

		if (GameCanvas.isNewGame()) {
			GameCanvas.setNewGame(false);

			// The new-game flag is cleared first so this setup runs once. The board is built by
			// initNewRank or initNewRank2 before initLevel runs.
			if (is_bs) {
				initNewRank2();
				is_Open = true;
			} else {
				initNewRank();
			}

			initLevel();
			if (GameCanvas.getMode() == 0) {
				if (is_bs) {
					ss_num = 0;
					ss_Star();
				}

				if (is_bs) {
					AudioTool.setBGM((byte) 4);
				} else {
					AudioTool.setBGM((byte) 1);
				}
			} else if (GameCanvas.getMode() == 1) {
				AudioTool.setBGM((byte) 2);
			}
		}

		if (GameCanvas.getMode() == 0 && !is_bs) {
			if (!is_Mode1) {
				is_Mode1 = true;
				if (!GameCanvas.JieDuan) {
					// Tips appear only on odd one-based levels from 3 upward, for example
					// getLevel() 2, 4 or 6.
					if (GameCanvas.getLevel() + 1 >= 3
							&& (GameCanvas.getLevel() + 1) % 2 != 0) {
						if (GameCanvas.getPlayTip(12)) {
							GameCanvas.setPlayTip(12, false);
							GameCanvas.setPlayTip(11, false);
							GameCanvas.setPlayTip(20, false);
							is_Mode1 = true;
							GameCanvas.baseState.setState((byte) 10);
							PlayTip.setTipIndex(12);
							GameCanvas.TanChuang_NUM++;
							// After 20 counted pop-ups JieDuan switches the code to the prop-based
							// branch.
							if (GameCanvas.TanChuang_NUM >= 20) {
								GameCanvas.JieDuan = true;
							}
							GameCanvas.save();
						}
					}
				} else {
					if (GameCanvas.getLevel() + 1 >= 3
							&& (GameCanvas.getLevel() + 1) % 2 != 0) {
						// With props 0 and 1 both at 3 or more, tip 11 is shown unless prop 2 is
						// also at 5 or more. With only prop 2 at 5 or more, tip 20 is shown.
						// Otherwise tip 12 is shown. Each tip is turned off once shown.
						if ((GameCanvas.getPropsNum()[0] >= 3 && GameCanvas
								.getPropsNum()[1] >= 3)
								|| GameCanvas.getPropsNum()[2] >= 5) {
							if (GameCanvas.getPropsNum()[0] >= 3
									&& GameCanvas.getPropsNum()[1] >= 3) {
								if (GameCanvas.getPropsNum()[2] >= 5) {

									is_Mode1 = true;

								} else {
									if (GameCanvas.getPlayTip(11)) {
										GameCanvas.setPlayTip(12, false);
										GameCanvas.setPlayTip(11, false);
										GameCanvas.setPlayTip(20, false);
										is_Mode1 = true;
										GameCanvas.baseState
												.setState((byte) 10);
										PlayTip.setTipIndex(11);
										GameCanvas.save();
									}
								}

							} else {
								if (GameCanvas.getPlayTip(20)) {
									GameCanvas.setPlayTip(12, false);
									GameCanvas.setPlayTip(11, false);
									GameCanvas.setPlayTip(20, false);
									is_Mode1 = true;
									GameCanvas.baseState
											.setState((byte) 10);
									PlayTip.setTipIndex(20);
									GameCanvas.save();
								}
							}
						} else {
							if (GameCanvas.getPlayTip(12)) {
								GameCanvas.setPlayTip(12, false);
								GameCanvas.setPlayTip(11, false);
								GameCanvas.setPlayTip(20, false);
								is_Mode1 = true;
								GameCanvas.baseState.setState((byte) 10);
								PlayTip.setTipIndex(12);
								GameCanvas.save();
							}
						}

					}

				}
			}
		} else if (!is_Mode2) {
			is_Mode2 = true;
			if (!GameCanvas.JieDuan) {
				if ((GameCanvas.TanChuang == 0)) {
					if (GameCanvas.getPlayTip(12)) {
						GameCanvas.setPlayTip(12, false);
						GameCanvas.setPlayTip(11, false);
						GameCanvas.setPlayTip(20, false);
						is_Mode2 = true;
						GameCanvas.baseState.setState((byte) 10);
						PlayTip.setTipIndex(12);

						GameCanvas.TanChuang_NUM++;
						if (GameCanvas.TanChuang_NUM >= 20) {
							GameCanvas.JieDuan = true;
						}
						GameCanvas.save();
					}
				}
			} else {
				if ((GameCanvas.TanChuang == 0)) {
					if ((GameCanvas.getPropsNum()[0] >= 3 && GameCanvas
							.getPropsNum()[1] >= 3)
							|| GameCanvas.getPropsNum()[2] >= 5) {
						if (GameCanvas.getPropsNum()[0] >= 3
								&& GameCanvas.getPropsNum()[1] >= 3) {
							if (GameCanvas.getPropsNum()[2] >= 5) {

								is_Mode2 = true;

							} else {

								if (GameCanvas.getPlayTip(11)) {
									GameCanvas.setPlayTip(12, false);
									GameCanvas.setPlayTip(11, false);
									GameCanvas.setPlayTip(20, false);
									is_Mode2 = true;
									GameCanvas.baseState.setState((byte) 10);
									PlayTip.setTipIndex(11);
									GameCanvas.save();
								} else {
									is_Mode2 = true;
								}
							}

						} else {
							if (GameCanvas.getPlayTip(20)) {
								GameCanvas.setPlayTip(12, false);
								GameCanvas.setPlayTip(11, false);
								GameCanvas.setPlayTip(20, false);
								is_Mode2 = true;
								GameCanvas.baseState.setState((byte) 10);
								PlayTip.setTipIndex(20);
								GameCanvas.save();
							}
						}
					} else {
						if (GameCanvas.getPlayTip(12)) {
							GameCanvas.setPlayTip(12, false);
							GameCanvas.setPlayTip(11, false);
							GameCanvas.setPlayTip(20, false);
							is_Mode2 = true;
							GameCanvas.baseState.setState((byte) 10);
							PlayTip.setTipIndex(12);
							GameCanvas.save();
						}
					}
				}
			}

		}

		// In mode 0 time counts up each frame. In mode 1 it counts down unless mode2Time is set,
		// and it is clamped at 0.
		if (GameCanvas.getMode() == 0) {
			GameCanvas.addTime(GlobalConstant.getSleepTime());
			if (is_bs) {
				if (baseState.getState() == 1) {
					if (GameCanvas.getPlayTip(5)) {
						GameCanvas.setPlayTip(5, false);
						GameCanvas.baseState.setState((byte) 10);
						PlayTip.setTipIndex(5);
					}
				}
			} else {
				switch (GameCanvas.getLevel()) {
				case 0:
					if (baseState.getState() == 1) {
						if (GameCanvas.getPlayTip(0)) {
							GameCanvas.setPlayTip(0, false);
							GameCanvas.baseState.setState((byte) 10);
							PlayTip.setTipIndex(0);
						}

					}
					break;
				case 1:
					// 20 * 100 and 40 * 100 are 2000 and 4000 in getTime() units.
					if (GameCanvas.getTime() >= 20 * 100) {
						if (GameCanvas.getPlayTip(2)) {
							GameCanvas.setPlayTip(2, false);
							GameCanvas.baseState.setState((byte) 10);
							PlayTip.setTipIndex(2);
						}

					}
					if (GameCanvas.getTime() >= 40 * 100) {
						if (GameCanvas.getPlayTip(3)) {
							GameCanvas.setPlayTip(3, false);
							GameCanvas.baseState.setState((byte) 10);
							PlayTip.setTipIndex(3);
						}

					}

					break;
				}
			}

		} else {
			if (baseState.getState() == 1) {
				if (GameCanvas.getPlayTip(4)) {
					GameCanvas.setPlayTip(4, false);
					GameCanvas.baseState.setState((byte) 10);
					PlayTip.setTipIndex(4);
				}

			}
			if (baseState.getState() != 0) {
				if (GameCanvas.getTime() != GlobalConstant.getSleepTime()
						&& GameCanvas.getTime() <= 6000) {
					GameCanvas.getTime();
				}
				if (!mode2Time) {
					GameCanvas.addTime(-GlobalConstant.getSleepTime());
				}
				if (GameCanvas.getTime() < 0) {
					GameCanvas.setTime(0);
				}
			}
		}

		// Buttons run only after dropStar() returns true and no HuiMie or MoFa effect is pending.
		if (dropStar()) {
			if (vec_HuiMie.size() <= 0 && vec_Mofa.size() <= 0) {
				for (int b = 0; b < buttons.length; b++) {
					if (buttons[b] != null) {
						buttons[b].run();
					}
				}
				for (int b = 0; b < buttons2.length; b++) {
					if (buttons2[b] != null) {
						buttons2[b].run();
					}
				}
			}

		}

		int index;
		// Effect lists are walked backwards so removing the current element does not shift an
		// unvisited one into its slot.
		for (index = effects_2.size() - 1; index >= 0; index--) {
			effects_2.elementAt(index).run();
			if (AlgorithmTool.hasInterface(effects_2.elementAt(index),
					StartEffect.class)) {
				StartEffect effect = (StartEffect) (effects_2.elementAt(index));
				if (effect.isSprite()) {
					// xz 0 leaves the target cell at -2 on both boards. xz 2 spawns a fever burst
					// at the cell named by moFa_Angle[x_num][1].
					switch (effect.xz) {
					case 0:
						effects_2.removeElement(effects_2.elementAt(index));
						drawStar[effect.pops_a][effect.pops_b] = runStar[effect.pops_a][effect.pops_b] = -2;
						break;
					case 1:
						effects_2.removeElement(effects_2.elementAt(index));
						break;
					case 2:
						effects_2.removeElement(effects_2.elementAt(index));
						add_fisrt = true;
						add_FeverBoomb(
								FINAL_POS[moFa_Angle[x_num][1] / 10][moFa_Angle[x_num][1] % 10][0],
								FINAL_POS[moFa_Angle[x_num][1] / 10][moFa_Angle[x_num][1] % 10][1],
								true);
						break;
					}
				}
			} else if (AlgorithmTool.hasInterface(effects_2.elementAt(index),
					addSmoke.class)) {
				addSmoke effect = (addSmoke) (effects_2.elementAt(index));
				if (effect.is_move) {
					effects_2.removeElement(effects_2.elementAt(index));
				}
			}
		}

		for (index = effects.size() - 1; index >= 0; index--) {
			effects.elementAt(index).run();
			if (AlgorithmTool.hasInterface(effects.elementAt(index), Star.class)) {
				if (effects.elementAt(index).getPosition()[1] > GlobalConstant
						.getScreenHeight()) {
					effects.removeElement(effects.elementAt(index));
				}
			} else if (AlgorithmTool.hasInterface(effects.elementAt(index),
					AddScore.class)) {
				AddScore effect = (AddScore) (effects.elementAt(index));
				if (effect.getDisappearTime() > GlobalConstant
						.getFramesPerSecond(2000)) {
					effects.removeElement(effects.elementAt(index));
				}
			} else if (AlgorithmTool.hasInterface(effects.elementAt(index),
					Appraise.class)) {
				Appraise effect = (Appraise) (effects.elementAt(index));
				if (effect.getScale() == effect.getDestScale()
						&& effect.getAlphaIndex() == 0) {
					effects.removeElement(effects.elementAt(index));
				}
			} else if (AlgorithmTool.hasInterface(effects.elementAt(index),
					Appraise2.class)) {
				Appraise2 effect = (Appraise2) (effects.elementAt(index));
				if (effect.getStep() == 3
						&& effect.getAlphaIndex() == 0) {
					effects.removeElement(effects.elementAt(index));
				}
			} else if (AlgorithmTool.hasInterface(effects.elementAt(index),
					Props.class)) {
				Props effect = (Props) (effects.elementAt(index));
				if (effect.getDisappearTime() > GlobalConstant
						.getFramesPerSecond(1000)
						&& effect.getScale() == effect.getDestScale()) {
					effects.removeElement(effects.elementAt(index));
				}
			} else if (AlgorithmTool.hasInterface(effects.elementAt(index),
					AddTime.class)) {
				AddTime effect = (AddTime) (effects.elementAt(index));
				if (effect.getStep() == 3) {
					effects.removeElement(effects.elementAt(index));
				}
			} else if (AlgorithmTool.hasInterface(effects.elementAt(index),
					addFire.class)) {
				addFire effect = (addFire) (effects.elementAt(index));
				if (effect.is_move) {
					effects.removeElement(effects.elementAt(index));
				}
			}
		}
		for (index = effectsBackGround.size() - 1; index >= 0; index--) {
			effectsBackGround.elementAt(index).run();
			if (AlgorithmTool.hasInterface(
					effectsBackGround.elementAt(index), Fireworks.class)) {
				Fireworks effect = (Fireworks) (effectsBackGround
						.elementAt(index));
				if (effect.getAlphaIndex() == 255) {
					effectsBackGround.removeElement(effect);
				}
			} else if (AlgorithmTool.hasInterface(
					effectsBackGround.elementAt(index), StarBackGound.class)) {
				StarBackGound effect = (StarBackGound) (effectsBackGround
						.elementAt(index));
				if (effect.getAlphaIndex() == 255) {
					effectsBackGround.removeElement(effect);
				}
			}
		}
		for (index = tishi.size() - 1; index >= 0; index--) {
			tishi.elementAt(index).run();
			if (AlgorithmTool.hasInterface(tishi.elementAt(index),
					TiShi.class)) {
				TiShi effect = (TiShi) (tishi.elementAt(index));
				if (effect.getAlphaIndex() == 255) {
					tishi.removeElement(effect);
				}
			}
		}

		for (index = tishi2.size() - 1; index >= 0; index--) {
			tishi2.elementAt(index).run();
			if (AlgorithmTool.hasInterface(tishi2.elementAt(index),
					TiShi.class)) {
				TiShi effect = (TiShi) (tishi2.elementAt(index));
				if (effect.getAlphaIndex() == 255) {
					tishi2.removeElement(effect);
				}
			}
		}

		for (index = effectsFront.size() - 1; index >= 0; index--) {
			effectsFront.elementAt(index).run();
			if (AlgorithmTool.hasInterface(effectsFront.elementAt(index),
					StarBackGound.class)) {
				StarBackGound effect = (StarBackGound) (effectsFront
						.elementAt(index));
				if (effect.getAlphaIndex() == 255) {
					effectsFront.removeElement(effect);
				}
			}
		}
		for (index = vec_HuiMie.size() - 1; index >= 0; index--) {
			vec_HuiMie.elementAt(index).run();
			if (AlgorithmTool
					.hasInterface(vec_HuiMie.elementAt(index), HuiMie.class)) {

				HuiMie effect = (HuiMie) (vec_HuiMie.elementAt(index));
				if (effect.isSprite()) {

					// is_add makes this block run once per HuiMie sprite. Each pass advances
					// huiMie_Num before reading, clears that cell in runStar, queues it as a
					// one-star batch and aims the next HuiMie at the following cell. After the
					// last cell the list and counter are reset.
					if (!effect.is_add) {
						try {
							if (huiMie_Ramd.length > 0) {
								huiMie_Num++;
								canClearStar = new int[1];
								runStar[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10] = 0;
								canClearStar[0] = huiMie_Ramd[huiMie_Num];
								canClearStarRandom = new int[canClearStar.length];
								randomMap(canClearStar, canClearStarRandom, 1,
										canClearStar.length);
								canClearStarRandoms
										.addElement(canClearStarRandom);
								clearStarNum2.addElement(0);
								clearWaitFrame.addElement(0);
								oneStarScore.addElement(0);
								onceScore.addElement(0);
								add_FeverBoomb(
										FINAL_POS[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10][0],
										FINAL_POS[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10][1],
										true);
								if (huiMie_Num < huiMie_Ramd.length - 1) {
									AudioTool.setSE((byte) 26);
									add_HuiMie(
											FINAL_POS[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10][0],
											FINAL_POS[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10][1],
											FINAL_POS[huiMie_Ramd[huiMie_Num + 1] / 10][huiMie_Ramd[huiMie_Num + 1] % 10][0],
											FINAL_POS[huiMie_Ramd[huiMie_Num + 1] / 10][huiMie_Ramd[huiMie_Num + 1] % 10][1],
											drawStar[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10]);
								}

								if (huiMie_Num >= huiMie_Ramd.length - 1) {
									huiMie_Ramd = new int[0];
									huiMie_Num = 0;

								}
							}
						} catch (Exception e) {

						}

						effect.is_add = true;
					}
					if (effect.scale < 0) {
						vec_HuiMie.removeElement(effect);
					}

				}
			}
		}
		for (index = vec_Mofa.size() - 1; index >= 0; index--) {
			vec_Mofa.elementAt(index).run();
			if (AlgorithmTool.hasInterface(vec_Mofa.elementAt(index), MoFa.class)) {
				MoFa effect = (MoFa) (vec_Mofa.elementAt(index));
				if (effect.isSprite()) {
					// Sets the cell to maxID on both boards and adds one Boom, guarded by is_add
					// so it happens once per sprite.
					if (!effect.is_add) {

						drawStar[effect.moFa_x][effect.moFa_y] = runStar[effect.moFa_x][effect.moFa_y] = maxID;

						effect.is_add = true;
						add_Boom(
								FINAL_POS[effect.moFa_x][effect.moFa_y][0],
								FINAL_POS[effect.moFa_x][effect.moFa_y][1],
								drawStar[effect.moFa_x][effect.moFa_y], false);
					}
					if (effect.isCanRecycle()) {
						vec_Mofa.removeElement(effect);
					}
				}
			}
		}
		// After tip 3 is gone, a 40-tick delay passes before tip 16 is shown once. It updates the
		// Sms and MainMenu flags and then saves.
		if (!GameCanvas.getPlayTip(3)) {
			open_num++;
			if (open_num > 40) {
				if (GameCanvas.getPlayTip(16)) {
					GameCanvas.setPlayTip(16, false);
					GameCanvas.baseState.setState((byte) 10);
					PlayTip.setTipIndex(16);
					GameCanvas.setTeach(false);
					Sms.getSmsSuccess()[0] = true;

					Sms.setInSms(false);
					MainMenu.is_fuli_nofufei = true;
					MainMenu.is_fuli3 = true;
					MainMenu.is_first_open = true;
					GameCanvas.save();
					System.out.println("is_fuli3+++++++++++++" + MainMenu.is_fuli3);
				}
			}
		}
		for (index = vec_Boom.size() - 1; index >= 0; index--) {
			vec_Boom.elementAt(index).run();
			if (AlgorithmTool.hasInterface(vec_Boom.elementAt(index), Boom.class)) {
				Boom effect = (Boom) (vec_Boom.elementAt(index));
				if (effect.is_T) {
					// Booms flagged is_T stay until every moFa_Angle entry has been handled, and
					// other booms stay until they finish moving.
					if (is_MoFa_next >= moFa_Angle.length) {
						vec_Boom.removeElement(effect);
					}
				} else {
					if (effect.is_move) {
						vec_Boom.removeElement(effect);
					}
				}

			}
		}

		for (index = vec_BoomB.size() - 1; index >= 0; index--) {
			vec_BoomB.elementAt(index).run();
			if (AlgorithmTool.hasInterface(vec_BoomB.elementAt(index),
					Boomb.class)) {
				Boomb effect = (Boomb) (vec_BoomB.elementAt(index));
				if (effect.is_move) {
					vec_BoomB.removeElement(effect);
				}

			} else if (AlgorithmTool.hasInterface(vec_BoomB.elementAt(index),
					FeverBoomb.class)) {
				FeverBoomb effect = (FeverBoomb) (vec_BoomB.elementAt(index));
				if (effect.is_move) {
					vec_BoomB.removeElement(effect);
				}

			}
		}
		for (index = effect_Baiyun.size() - 1; index >= 0; index--) {
			effect_Baiyun.elementAt(index).run();
			if (AlgorithmTool.hasInterface(effect_Baiyun.elementAt(index),
					Baiyun.class)) {
				Baiyun effect = (Baiyun) (effect_Baiyun.elementAt(index));
				if (effect.is_move) {
					// The size is read before the finished cloud is removed, so a replacement is
					// spawned only while fewer than four clouds exist. A cloud leaving right
					// (destX > 720) respawns moving 820 to -100, and one leaving left respawns
					// moving -100 to 820.
					if (effect_Baiyun.size() < 4) {
						if (effect.destX > 720) {
							int gogogo = AlgorithmTool.getRandomInt(100, 400);
							addEffectAddBaiYun(254, 820, gogogo, -100, gogogo,
									AlgorithmTool.getRandomInt(1, 3));

						}
						if (effect.destX < 0) {
							int gogogo = AlgorithmTool.getRandomInt(100, 400);
							addEffectAddBaiYun(254, -100, gogogo, 820, gogogo,
									AlgorithmTool.getRandomInt(1, 3));

						}
					}

					effect_Baiyun.removeElement(effect);
				}

			}
		}
		if (baseState.getState() != 0) {
			runAddScore();
		}
		effectFireworks();

		effectStarBackGround();
		// Blinks the pass-score text by ±100 alpha clamped to 0..255 while the counter lasts, then
		// leaves it at 255.
		if (passScoreDrawIndex > 0) {
			if (passScoreDraw) {
				passScoreDrawAlphaIndex += 100;
				if (passScoreDrawAlphaIndex > 255) {
					passScoreDrawAlphaIndex = 255;
					passScoreDraw = !passScoreDraw;
				}
			} else {
				passScoreDrawAlphaIndex -= 100;
				if (passScoreDrawAlphaIndex < 0) {
					passScoreDrawAlphaIndex = 0;
					passScoreDraw = !passScoreDraw;
				}
			}
			passScoreDrawIndex--;
			if (passScoreDrawIndex <= 0) {
				passScoreDrawIndex = 0;
				passScoreDrawAlphaIndex = 255;
			}
		}
		runPlaying();

		// sparks along the time bar
		if (GameCanvas.getMode() == 1) {
			// The spark x follows the bar's fill: at half of TIME it is 315 + 81 = 396. Sparks
			// appear only while x is above 95.
			if (GameCanvas.getTime() * 630 / GameCanvas.TIME + 56 + 25 > 95) {
				float readParticleX = GameCanvas.getTime() * 630
						/ GameCanvas.TIME + 56 + 25;
				float readParticleY = y + 375;
				if (getRunTime()
						% AlgorithmTool.getFramesPerSecond(360) * AlgorithmTool
								.getSleepTime() == 0) {
					addFire(readParticleX, readParticleY + AlgorithmTool.getRandomInt(45),
							3, AlgorithmTool.getRandomInt(5, 10));

				}
			}

			if (getRunTime()
					% (AlgorithmTool.getFramesPerSecond(90) * AlgorithmTool
							.getSleepTime()) == 0) {
				// time_Next cycles 0..2 and nz_Next cycles 0..5.
				time_Next++;
				if (time_Next > 2) {
					time_Next = 0;
				}

				nz_Next++;
				if (nz_Next > 5) {
					nz_Next = 0;
				}

			}
		}

		// runClearing is skipped only in mode 0 while the ending state (3) runs.
		if ((GameCanvas.getMode() == 0 && baseState.getState() != 3)
				|| GameCanvas.getMode() == 1) {
			runClearing();

		}

		switch (baseState.getState()) {
		case 0:// 刚开始页面
			runOpening();
			break;

		case 3:// 结束页面
			if (is_bs) {
				runEnding2();
			} else {
				runEnding();

			}
			break;

		case 4:// 添加星星页面
			runAdding();
			break;

		case 5:
			runChanging();
			break;

		case 6:
			runReplacing();
			break;
		}

		// The prop 0 request stays pending and is retried each frame until huiMie() succeeds in
		// state 1. Prop 1 works the same with usePropsChange().
		if (GameCanvas.isUseProp0()) {
			if (getBaseState().getState() == 1) {
				if (huiMie()) {
					if (is_bs) {
						is_shangSheng = true;
						is_shangSheng_num = 6;
					}
					GameCanvas.setPropsNum(0, GameCanvas.getPropsNum()[0]);
					GameCanvas.setUseProp0(!GameCanvas.isUseProp0());
				}
			}

		}

		if (GameCanvas.isUseProp1()) {
			if (getBaseState().getState() == 1) {
				if (usePropsChange()) {
					GameCanvas.setPropsNum(1, GameCanvas.getPropsNum()[1]);
					getBaseState().setState((byte) 5);
					GameCanvas.setUseProp1(!GameCanvas.isUseProp1());
				}
			}

		}

		if (GameCanvas.isUseProp2()) {
			setReplaceType(1);

			repStar = new boolean[10][10];
			repStar_run = new int[10][10];

			replacedID = 34;
			// Cells are encoded as row * 10 + col, so 34 is row 3, column 4; every "/ 10" and "%
			// 10" pair in this class decodes that form.
			repStar[replacedID / 10][replacedID % 10] = true;
			AudioTool.setSE((byte) 28);

			GameCanvas.setUseProp2(!GameCanvas.isUseProp2());

		}
		// Props 3 to 6 clear their request whether or not the replace started. In state 6 they
		// only switch the replace type.
		if (GameCanvas.isUseProp3()) {
			if (getBaseState().getState() == 1) {
				if (usePropsReplace((byte) 5)) {
					getBaseState().setState((byte) 6);
					is_tihuan = true;
				}
			} else if (getBaseState().getState() == 6) {
				// 替换道具
				setReplaceType(5);
			}
			GameCanvas.setUseProp3(!GameCanvas.isUseProp3());
			isTishi = true;
		}

		if (GameCanvas.isUseProp4()) {
			if (getBaseState().getState() == 1) {
				if (usePropsReplace((byte) 4)) {
					getBaseState().setState((byte) 6);
					is_tihuan = true;
				}
			} else if (getBaseState().getState() == 6) {
				// 替换道具
				setReplaceType(4);
			}
			GameCanvas.setUseProp4(!GameCanvas.isUseProp4());
			isTishi = true;
		}

		if (GameCanvas.isUseProp5()) {
			if (getBaseState().getState() == 1) {
				if (usePropsReplace((byte) 2)) {
					getBaseState().setState((byte) 6);
					is_tihuan = true;
				}
			} else if (getBaseState().getState() == 6) {
				// 替换道具
				setReplaceType(2);
			}
			GameCanvas.setUseProp5(!GameCanvas.isUseProp5());
			isTishi = true;
		}

		if (GameCanvas.isUseProp6()) {
			if (getBaseState().getState() == 1) {
				if (usePropsReplace((byte) 3)) {
					getBaseState().setState((byte) 6);
					is_tihuan = true;
				}
			} else if (getBaseState().getState() == 6) {
				// 替换道具
				setReplaceType(3);
			}
			GameCanvas.setUseProp6(!GameCanvas.isUseProp6());
			isTishi = true;
		}

	}

}
