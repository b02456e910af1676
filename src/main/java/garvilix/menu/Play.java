/*
 * Runs one session of a 10x10 tap-to-clear grid: the constructor and initLevel seed it, run()
 * advances one frame, draw() paints it, and the touch callbacks route taps to checkFirstTouch and
 * checkSecondTouch. A confirmed tap turns the flood-marked group in ta into a batch in
 * canClearStarRandoms. runClearing, or runEnding for the final sweep, lets isFinishClear remove
 * and score cells each tick, then compacts the board and, in mode 0, regroups it with transform1.
 * Logic uses runStar and runPos, drawing uses drawStar and drawPos, and setArrayData copies
 * between them at fixed steps. getMode() and static is_bs select rules, scoring and save slots.
 */
package garvilix.menu;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import belsavia.base.BaseCanvas;
import belsavia.base.BaseState;
import belsavia.base.effect.BaseEffect;
import belsavia.expand.menu.DragMenu;
import belsavia.gesture.OnShowPressListener;
import belsavia.sms.Sms;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.InfoTool;
import belsavia.tools.LogTool;
import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.sdk.listener.impl.SubmitScoreReqListener;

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
 * HashMap<Integer, Integer> fields are kept on purpose, so the lint hint to switch to SparseArray
 * is silenced for this class.
 *
 * Game screen for a 10x10 star grid. Each cell is addressed as [row][column], and row 9 is the
 * bottom row.
 *
 * HashMap<Integer, Integer> is used rather than SparseArray, hence the lint suppression.
 *
 * Name: 游戏游玩 
 *
 * 游戏流程
 *
 * Game screen. drawStar holds what is drawn and runStar holds the logic state. Board cells are
 * addressed as row * 10 + col.
 */
@SuppressLint("UseSparseArrays")
public class Play extends DragMenu implements OnShowPressListener,Comparator<int[]>{
	
	/** 各关的过关分数 */
	private static final int[] PASSSCORE = {1000,2000,5000,8000,10000,13000,15000,17000,20000,
		24000,28000, 32000, 36000, 40000, 44000,48000,52000}; 
	/**
	 * Board side length. Most loops in this class write the literal 10 instead of SIZE, so the two
	 * have to change together.
	 */
	public static final int SIZE = 10;// 地图尺寸
	/**
	 * Design height of the board area, subtracted from the screen height to get the row-0 centre.
	 * For a 1280-pixel screen that centre is 1280 - 720 + 36 - 130 = 466.
	 */
	private final int HEIGHT = 720;// 地图在横屏时对应的高度
	/**
	 * Cell pitch in design pixels. The layout code writes 72 directly, so column 3 is centred at 3
	 * * 72 + 36 = 252.
	 */
	private final int ONE_SIZE = 72;// 单个星星尺寸
	/**
	 * Cell values above 100 are not colours: transform1, checkAround and checkAround2 skip them
	 * because group keys start at 101.
	 */
	public final int STAR_TYPE_MAX = 100;// 消星模式下星星总类型数
	/**
	 * Set when one of the colour-replace prop requests is handled in run(). A valid pick in
	 * onDownReplacing clears it; a cancelled pick on an unsuitable star sends message 15 if it is
	 * still set.
	 */
	private static boolean isTishi = false;
	public final int COLOR = 8;
	
	// 标记数组
	//数据
	//标记数组
	public int[][] ta = new int[SIZE][SIZE];
	/** 状态：基本状态机 */
	//运行状态。
	private BaseState baseState;
	/**
	 * Confirmed selections waiting for addCanClearStar, which walks the vector from the end and
	 * removes each entry after turning it into a clearing batch.
	 */
	Vector<int[][]> tas = new Vector<int[][]>();
	/** 第一层拍下道具时数据 */
	private int[][] tb = new int[SIZE][SIZE];
	/**
	 * Filled by transform1: group key (101, 102, ...) to the colour of that group. A missing key
	 * 101 means the board has no group of two or more.
	 */
	public HashMap<Integer, Integer> mapa = new HashMap<Integer, Integer>();
	/**
	 * transform1a appends the mapa field itself, so every element is the same map and shows the
	 * latest grouping; readers only test whether key 101 is present.
	 */
	Vector<HashMap<Integer, Integer>> mapas = new Vector<HashMap<Integer, Integer>>();
	// 升级动画
	private boolean ss_Add;
	/**
	 * Filled by transform1: group key to the number of cells in that group.
	 */
	public HashMap<Integer, Integer> mapb = new HashMap<Integer, Integer>();
	/**
	 * Frame index 0..2 of the time-bar knob, advanced in run() on each 90 ms tick in mode 1.
	 */
	private int time_Next;
	/**
	 * Counts frames once play tip 3 is no longer pending; after 40 frames run() shows tip 16 if it
	 * is still armed.
	 */
	private int open_num;
	/**
	 * Frame index 0..3 of the fever strip in draw(), advanced on each 75 ms tick while fever is
	 * active in mode 1.
	 */
	private int pmd_Next;

	/**
	 * Phase 0..4 of the row-0 and row-1 wobble that run() steps through; initData resets it.
	 */
	private int next;// 进入下一排
	/**
	 * How many entries of open_Next the opening reveal has released, capped at 40.
	 */
	private int open_Num;
	/**
	 * True during the is_bs opening reveal. onDown, onMove and onUp ignore input while it is set,
	 * and run() clears it once every cell's start_Paint2 has reached 0.
	 */
	private boolean is_Open;// 开场动画
	// 绘制总分
	private int drawTotalScore = 0;
	// 分数
	// 运行总分
	private int runTotalScore;
	/**
	 * Shared counter: getCanClearStarNum, addCanClearStar, addCanClearStar2 and xc_Star each reset
	 * it and leave their cell count in it. runClearing reads it right after addCanClearStar2 to
	 * tell an empty board from one with stars left.
	 */
	private int clearStarNum = 0;
	/** 消除动画计时 */
	// 消除及分数记录数组
	// 一次消除星星数量
	private Vector<Integer> clearStarNum2 = new Vector<Integer>();
	/**
	 * Compaction phase after batches finish: 3 means vertical compaction is due, 2 horizontal, 1
	 * adopting the final layout, 0 done. runClearing sets it to 3 when it drops a finished batch
	 * and counts it down.
	 */
	private int clearStarStep = 0;
	/** 过关分数 */
	// 通过
	//通过所需积分
	private int passScore;
	// 消除及分数记录数组
	//等待第一次消除的开始帧数
	private Vector<Integer> clearWaitFrame = new Vector<Integer>();
	/**
	 * Counts removal ticks during the ending; once it reaches 11 the ending removes every
	 * remaining cell in one pass.
	 */
	private short clearEndingFrame = 0;
	/**
	 * Frames counted after the ending batch is empty; it gates the reward popup, the reward number
	 * in drawUI and the pass or loss step in runEnding.
	 */
	private short clearEndingWaitFrame = 0;
	
// ----------------------------------------------------------------------------
	private int nz_Next;
	/**
	 * Latch so the mode-0 prompt check in run() runs once per session; initData clears it.
	 */
	public static boolean is_Mode1 = false;// 音符

	/** 全场替换（道具） */
	private boolean is_tihuan;
	/**
	 * Latch for the prompt check in run() used by mode 1 and is_bs sessions; the constructor
	 * clears it.
	 */
	public static boolean is_Mode2 = false;// 倍数
	/**
	 * Number of further group clears during which is_shangSheng stays on. Prop 0 in is_bs sets it
	 * to 6 and checkSecondTouch counts it down to 0.
	 */
	public static int is_shangSheng_num;
	/**
	 * Index into moFa_Angle of the next MoFa effect to launch; run() also compares it with
	 * moFa_Angle.length before dropping a Boom that has is_T set.
	 */
	private int is_MoFa_next;

	/**
	 * Pulse value 0..255 that drawUI moves by 10 per frame while is_tihuan is set; is_tihuan_app
	 * holds the direction.
	 */
	private int tihuan_app;
	private boolean is_tihuan_app;

	/**
	 * Second gate for end actions: set only when getRunTime() lands on a 2000 ms tick, so the step
	 * after if_over raises the banner waits for that tick.
	 */
	public static boolean if_over2 = false;// 时间结束没
	/**
	 * In is_bs it makes ss_Star place three specials whatever ss_num is, and checkSecondTouch
	 * decrements is_shangSheng_num instead of raising ss_num while it is set.
	 */
	public static boolean is_shangSheng = false;// 4星以上点消后
	private boolean drop_touch;
	/** 道具卷轴效果 */
	private boolean propsEffect;// 点到道具了
	// 替换类型
	/**
	 * 替换类型
	 */
	private int replaceType;// 要转换的星星种类

	// ----------------------------------------------------------------
	private byte bgType; // 背景类型

	private byte timeEffIndex; // 设计效果时刻

	/**
	 * Static flag selecting the alternate rules: rows 0..5 start empty, ss_Star adds specials,
	 * scoring uses the ss_num tiers and saves go to the Bs slot. Being static, it keeps its value
	 * across Play instances.
	 */
	public static boolean is_bs;

	/**
	 * runPlaying starts the special-star sweep directly at time-up once this is 3 or more.
	 */
	public static int xc_Fh_Num = 0;
	public static boolean xc_Fh = false;// 星尘点消再掉1-5个
	/**
	 * While true the mode-1 clock in run() does not count down.
	 */
	public static boolean mode2Time;
	/**
	 * Counts failing runEnding passes after the banner; message 9 is sent on the pass where it is
	 * 1 before the increment, the second such pass.
	 */
	public static int sdkTime = 0;
	/**
	 * When set, runEnding records the score, shows the score screen (GameCanvas state 8) and
	 * clears it.
	 */
	public static boolean isSDKF;
	/**
	 * When set, runEnding restarts the same level with initLevel and clears it.
	 */
	public static boolean isSDKF2;
	/**
	 * One-shot request handled in run(). In the mode-0 level-0 layout from initStar, cells 24 and
	 * 25 are the two colour-5 stars in row 2.
	 */
	public static boolean is_play1 = false;
	/**
	 * Set by checkSecondTouch whenever a confirming tap lands on a non-empty cell.
	 */
	public static boolean is_play2 = false;
	/**
	 * Set once the time-up handling in runPlaying has started, so the sound and message there
	 * happen once.
	 */
	public static boolean xc_Fh2=false;//6星以上
	/**
	 * When set in is_bs, a normal star in row 0 sends runClearing straight to state 3 once the
	 * shown score has caught up.
	 */
	public static boolean bs_Fh=false;
	/**
	 * While set, run() queues every star in rows 0..5 as single-cell batches on each frame and
	 * isFinishClear skips scoring for them; checkSecondTouch clears it.
	 */
	public static boolean bs_Fh_2;
	/**
	 * Latch set after message 26 is sent for a star reaching row 0; it stops the row-0 scans in
	 * run() and runClearing.
	 */
	public static boolean bs_Fh_3=false;
	/**
	 * Raises the end banner in draw(); run() slides it in while set and parks it off screen
	 * otherwise.
	 */
	public static boolean if_over = false;
	/**
	 * Blocks new selections in checkFirstTouch while a normal star sits in row 0 in is_bs.
	 */
	public static boolean bs_Touch = false;
	// f蓄力清除个数
	private int fever_Clear_Num = 0;// FEVER模式消了几个
	private boolean is_One = false; // FEVER模式已消1旋转
	/**
	 * Set by run() when a StartEffect with xz 2 finishes; runChanging waits for it before
	 * launching the MoFa effects.
	 */
	public static boolean add_fisrt = false; // 附赠首消
	//更换星星按钮是否激活
	public static boolean if_repStar=false;
	/**
	 * Set once isScoreOver passes 66 settled frames; runClearing clears it whenever a batch is
	 * still removing cells.
	 */
	public static boolean isMid=false;

	public static boolean add_fisrt2 = false; // 附赠首消
	/** 是否fever标记 */
	// fv触发
	public static boolean is_Fever;
	/**
	 * One-shot: the next timed removal in isFinishClear adds a FeverBoomb at starID and clears it.
	 * checkFirstTouch sets it for fever taps in mode 1.
	 */
	private boolean is_xc_Boom = false;

	/**
	 * Reveal order for the is_bs opening: the cell ids 60..99 (rows 6..9), shuffled by
	 * initNewRank2.
	 */
	private int[] open_Next = new int[40];
	/**
	 * Cells already released by the opening reveal; run() fades only these.
	 */
	private boolean[][] open_IsNext = new boolean[10][10];// 多处是否可点

	/**
	 * Holds the isEnding argument of the latest isFinishClear call.
	 */
	private boolean isEng = false;// 是否能修改
	/**
	 * Values of this.baseState. The state-4 and state-10 checks in draw() read
	 * GameCanvas.baseState, which is a different machine.
	 */
	public final static byte STATUS_OPENING = 0; // 开场动画
	public final static byte STATUS_PLAYING = 1; // 玩家操作时刻
	public final static byte STATUS_CLEARING = 2;// 消星时刻
	public final static byte STATUS_ENDING = 3;// 结束动画时刻
	
	//星星特殊逻辑
	public final static byte STATUS_ADDING = 4;//消星后附加操作
	
	public final static byte STATUS_CHANGING = 5;//七彩星星变身
	
	public final static byte STATUS_REPLACING = 6;
	
	
	/**
	 * Only BSNUM[10] is read, as the tap limit compared with bs_num in onDownPlaying.
	 */
	private final int[] BSNUM = { 10, 10, 20, 18, 16
	, 10, 20, 22, 18, 25
	, 28, 20, 25, 32, 28
	, 35, 45, 40, 35, 30
	};
	
	int x_num;
	private int blue_num;
	private int red_num;
	private int purple_num;
	private int yellow_num;
	private int gree_num;
	/**
	 * Level counter read by ss_Star to decide how many cells to fill. initData restores it from
	 * the bs save only in mode 0 with is_bs set; otherwise it is reset to 0.
	 */
	//转了多少圈
	//升星计数器（升星一次，加一）
	public static int ss_num;
/**
 * Ending bonus. isFinishClear sets it to 2000 - 20 * n * n after n ending removals, floored at 0:
 * 5 removals give 1500 and 10 or more give 0. runClearing sets 2000 when no star remains.
 */
private int rewardScore;
	
	/**
	 * Grows by the sleep time up to 450 while the pass badge shows; draw() scales the badge from 2
	 * down to 1 over that range.
	 */
	private int re_scale;
	/**
	 * Pass badge alpha, raised by 17 per frame up to 255, which takes 15 frames.
	 */
	private int re_scale_paint;
	/**
	 * Slide values for the pass banner (tg_*) and the end banner (tg_*2), moved in runAddScore and
	 * run() and used as matrix and image offsets in draw().
	 */
	private int tg_scale,tg_scale2;
	private int tg_x,tg_x2;
	private int tg_y,tg_y2;
	/**
	 * Reset to 0 in initData and compared with BSNUM[10] before taps are handled in is_bs.
	 */
	private int bs_num;

	/**
	 * Shifts the whole board up by 130 design pixels as part of the row-0 centre.
	 */
	private final int ADJUST_Y = -130;
	private final float START_X = 36;
	// 起始点Y坐标
	private final float START_Y = GlobalConstant.getScreenHeight() - HEIGHT + 36 + ADJUST_Y;
	/**
	 * drawStar is what is drawn and runStar is what the logic reads. Many places write only one of
	 * them; setArrayData copies one onto the other to bring them back in step.
	 */
	/** 第一层数据 */
	/**
	 * Holds the colour per cell, and 0 means empty. It is indexed by id/10 and id%10 in the same
	 * way as drawPos and FINAL_POS.
	 */
	// 绘画哪个颜色的星
	// 绘制星星数组
	// 绘制星星，逻辑状态矩阵
	//绘制时用的
	private int[][] drawStar = new int[SIZE][SIZE]; 
	/** 第二层数据 */
	// 运算数组
	//屏幕
	//执行时用的
	private int[][] runStar = new int[SIZE][SIZE]; 
	/** 星星帧下标 */
	private int[] starImageIndex = new int[] { 0, 2, 4, 6, 8, 39, 40, 41, 42,43 }; 


	/** 画的时候散落的2d坐标[x,y] */
	//图片坐标
	/** 第一层地图 */
	// 绘画坐标
	// 绘制坐标
	//每个点的位置
	/** 当前绘制星位坐标 */
	private float[][][] drawPos = new float[SIZE][SIZE][2]; 
	/** 运行时的2d坐标 */
	/** 第二层地图 */
	/** 当前运行星位坐标 */
	private float[][][] runPos = new float[SIZE][SIZE][2]; 
	/** 二层最终移动到的坐标 */
	// 最终坐标
	/** 最终的星位坐标 */
	private final float[][][] FINAL_POS = new float[SIZE][SIZE][2]; 
	/** 降落速度,每step移动距离 */
	private final byte SPEED = 2; 
	/** 调整速度,每step移动距离 */
	private final byte CLOSER_SPEED = 30; 
	/** 坐标移动的速度 */
	/** 掉落速度 */
	private int[][] dropSpeed = new int[SIZE][SIZE]; 
	/** 星星掉落 */
	private float[][] gravity = new float[SIZE][SIZE]; 
	/** 掉下方向 */
	private boolean isGravity;
	/**
	 * Settled frames counted in runClearing; past 66 it sets isMid, and any running batch resets
	 * it to 0.
	 */
	public static int isScoreOver=0;
	/** 当前触碰的星位个数 */
	public byte touchNum = 0; 

	/**
	 * Frames a marked star keeps rising: dropStar() lifts it by dropSpeed per frame while this is
	 * positive. Four frames at speed 6 lift it 24 pixels.
	 */
	private short jumpTime[][] = new short[SIZE][SIZE]; 
	/**
	 * touch坐标
	 */
	private float touchX;
	private float touchY;
	/**
	 * Size of the group counted by checkAround; drawUI shows its score preview while it is above
	 * 1, and a confirmed clear resets it to 0.
	 */
	private int chain;
	/**
	 * Group size counter for transform1 and transform2, reset before each new group.
	 */
	private int chain2;


	// 掉落
	//天降炸弹 接收蓄力进度
	// 充气球分数
	private int charge_slot;
	//接收数值 给天降炸弹
	private int charge_slot2;
	private int all_num;

// ----------------------------------------------------------------------------
	/** 替换元素id */
	/** 判断用户是否选中消除星星 */
	/**
	 * touch的ID
	 */
	private int starID;

	// 待消除星星数组
	/**
	 * 是否可以消除
	 */
	int[] canClearStar;
	// 随机后的待消除星星数组
	int[] canClearStarRandom;
	/** 可消的随机坐标 */
	// 消除及分数记录数组
	/**
	 * Parallel with clearStarNum2, clearWaitFrame, oneStarScore and onceScore: every place that
	 * adds a batch here appends one element to each of the other four too, so index i means the
	 * same clearing batch in all five. The one exception is state 3 (the ending), which re-seeds
	 * only the other four with a single 0 for its slot 0; initData re-creates all five.
	 */
	public Vector<int[]> canClearStarRandoms = new Vector<int[]>();

	private HashMap<Integer, Integer> mape = new HashMap<Integer, Integer>();
	// 被替换星星的ID
	/**
	 * 被置换的ID
	 */
	private int replacedID;
	// ######################################
	// 是否替换
	/**
	 * 是否需要置换
	 */
	private boolean isReplace;
	//最大数的ID
	private int maxID;// 比较最大
	//最小数的ID
	private int minID;// 比较最小
	//次小数的ID
	private int minID2;// 比较第二位

// ----------------------------------------------------------------------------
	
	/** 去掉星星范围 */
	public int[] huiMie_Ramd;
	public int[] huiMie;
	//毁灭星星的计数
	private int huiMie_Num;
	private float scalePassScore = 0.0f;// 分数
	/**
	 * Hint phase: run() switches it on after an idle count in rwx_star_time and off after another
	 * 100 frames, and draw() shows hint sparkles at the two upper buttons while it is on.
	 */
	private boolean rwx_star;
	private int rwx_star_time;
	// f蓄力进度
	// 消除星星个数
	private int fever_num;
	/**
	 * System.currentTimeMillis() of the last successful mode-1 tap; run() resets the streak when
	 * more than 2000 ms have passed since it.
	 */
	private long fever_time;
	//连破音效
	private byte[] fever_sung = new byte[] { 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 };

	private int runTime;// 时间

	/**
	 * Latched true by OnShowPress.
	 */
	private boolean isOnshowPress;
	/** 是否过关达到过关消星 */
	// 是否已达到过关分数
	private boolean isPassScore;
	/**
	 * Direction of the warning overlay pulse: alpha moves by 34 per frame, turning at 200 or more
	 * and at 50 or less. From 0 it reaches 204 after six frames and then falls.
	 */
	private boolean is_alpha;
	private int alpha;
	/**
	 * Limits the mode-1 chain of special stars in allChangeCanXcStar to one xc_Star per 200 ms
	 * window.
	 */
	private boolean is_break;
	/**
	 * True in fever; the timed removal in isFinishClear then takes four cells per tick instead of
	 * one.
	 */
	private boolean is_FF;
	private boolean tc_first;
	// -------------------------------------------------------------
	Vector<BaseEffect> effects = new Vector<BaseEffect>();
	/**
	 * Effect lists. run() ticks each list from the end so that removing the current element does
	 * not skip another, and draw() paints them in a fixed order.
	 */
	Vector<BaseEffect> effect_Baiyun = new Vector<BaseEffect>();
	Vector<BaseEffect> effects_2 = new Vector<BaseEffect>();
	Vector<BaseEffect> effectsBackGround = new Vector<BaseEffect>();
	Vector<BaseEffect> tishi = new Vector<BaseEffect>();
	Vector<BaseEffect> tishi2 = new Vector<BaseEffect>();
	Vector<BaseEffect> effectsFront = new Vector<BaseEffect>();
	// -------------------------------------------------------------
	Vector<BaseEffect> vec_HuiMie = new Vector<BaseEffect>();
	Vector<BaseEffect> vec_Boom = new Vector<BaseEffect>();
	Vector<BaseEffect> vec_BoomB = new Vector<BaseEffect>();
	Vector<BaseEffect> vec_Mofa = new Vector<BaseEffect>();
	/**
	 * Counted down by effectFireworks; isFinishClear sets it after big clears and before the
	 * ending bonus.
	 */
	private int fireworksFrame = 0;
	private float[] fireWoksData = new float[] { 10, 0, 0, 38, 37, 0, 0.3f, 0.3f, 800, 0, 10, 0 };

	// -------------------------------------------------------------
	private boolean fever_time2;
	private boolean fever_time3;
	/**
	 * Set to 10 when the time-up scan in runPlaying finds no -2 cell left; it is one of the
	 * conditions for finishing the mode-1 session.
	 */
	private int xc_star_run; 

	/**
	 * With xc_star or xc_star2 set, isFinishClear takes the xc path, removing fever_Clear_Num
	 * cells in one call.
	 */
	private boolean xc_star;// 点到星尘
	private boolean xc_star2;// 消星尘
	/**
	 * xc_angle records the last meter gain; while it is positive run() spins the meter icon by 20
	 * degrees per frame (xc_angle2) for two full turns, counted in xc_angle3.
	 */
	private int xc_angle;
	private int xc_angle2;
	private int xc_angle3;
	private int countEnemy;// 计算点击怪物的个数
	/**
	 * is_BS_SOS: a special star (6..10 or -4) sits in row 0. is_BS_SOS2: none there but one in row
	 * 1. Both drive the wobble in setMatrix2 and the angle cycle in run().
	 */
	private boolean is_BS_SOS;
	private boolean is_BS_SOS2;
	/**
	 * With pass_bs2 set each removed star scores 500 and the batch 500, and onDownPlaying ignores
	 * taps in is_bs.
	 */
	private boolean pass_bs;
	private boolean pass_bs2;

	/**
	 * Frames the pass banner has been fully open; past 60 it flips isPassScore.
	 */
	private int tg_num;

	// 过关积分
	// 消除及分数记录数组
	private Vector<Integer> oneStarScore = new Vector<Integer>();	
	// 消除及分数记录数组
	private Vector<Integer> onceScore = new Vector<Integer>();
	/**
	 * The score drawing code writes 305 and 140 directly rather than these.
	 */
	private final float TOTAL_SCORE_POSX = 305;
	private final float TOTAL_SCORE_POSY = 140;
	// 总分缩放效果
	private float totalScoreScale = 1.0f;
	private boolean passScoreDraw;
	
	/**
	 * Frames the pass-score panel has stayed centred during the opening; after 500 ms worth of
	 * frames it slides out.
	 */
	private short passScoreIndex;
	/** 底部缩放分数 */
	private float[] scalePassScoreXY = new float[2];
	private float[] scalePassScoreXY2 = new float[2];
	/**
	 * Blink alpha of the pass-score number, stepped by 100 in run() while passScoreDrawIndex
	 * counts down and set back to 255 at the end.
	 */
	private short passScoreDrawAlphaIndex;
	/**
	 * Alpha for the whole board during the pre-ending blink, stepped by 50 in runEnding and reset
	 * to 255.
	 */
	private short drawStarAlphaIndex;
	/** 随机显示功能色块的透明度控制 */
	private short drawStarIndex;
	/**
	 * Frames left in the pass-score blink; runOpening sets it to 500 ms worth on the first centred
	 * frame.
	 */
	private short passScoreDrawIndex;
	private final float DRAW_ADJUST_X = -50;
	/**
	 * Cells of value -2 caught in an xc_Star sweep. In mode 1 run() fires them one per window as
	 * further xc_Star calls, and checkFirstTouch flags a tapped one.
	 */
	private boolean[][] allChangeCanXcStar = new boolean[SIZE][SIZE];

	// 标记替换星星坐标
	// 可以替换的区域
	private boolean[][] repStar = new boolean[SIZE][SIZE];
	// 运算替换星星坐标
	private int[][] repStar_run = new int[SIZE][SIZE];
	/**
	 * Time a cell waits after its spin counter reaches 300 before unwinding; the unwinding starts
	 * past 290 ms.
	 */
	private int[][] repStar_stop = new int[SIZE][SIZE];
	/**
	 * Fade-in for stars placed by ss_Star: set to 255, drawn at alpha 255 minus it, and lowered by
	 * 17 per settled frame in runClearing, so it lasts 15 frames.
	 */
	private int[][] start_Paint = new int[SIZE][SIZE];
	//闪彩星套装
	private int[][] start_Paint2 = new int[SIZE][SIZE];
	/**
	 * Second fade value for the is_bs upper layer: while positive it overrides start_Paint2 as the
	 * alpha source, and the opening reveal fades it first, then start_Paint2.
	 */
	private int[][] start_Paint3 = new int[SIZE][SIZE];
	private int[][] xy = new int[][] { { -62, 235 }, { 10, 235 }, { 82, 235 }, { 154, 235 }, { 226, 235 },
			{ 298, 235 }, { 370, 235 }, { 442, 235 }, { 514, 235 }, { 586, 235 }, { 786, 1311 }, { 714, 1311 },
			{ 642, 1311 }, { 570, 1311 }, { 498, 1311 }, { 426, 1311 }, { 354, 1311 }, { 282, 1311 },
			{ 210, 1311 }, { 138, 1311 } };

	/**
	 * Seven PlayButtons: 0 and 1 near the top right, 2..6 along the bottom row.
	 */
	private PlayButton[] buttons;
	/**
	 * Two CommonButtons, one anchored to the bottom-right corner and one at the top right.
	 */
	private CommonButton[] buttons2;

	
	/**
	 * Latch for the one-time setup at the start of runChanging; usePropsChange clears it.
	 */
	private boolean is_MoFa;

	
	/**
	 * Direction of the pre-ending blink in runEnding.
	 */
	private boolean drawStarAlpha;

	// 存放魔法效果的角度与ID。
	int[][] moFa_Angle;
	/**
	 * Wobble rotation in degrees for rows 0 and 1, stepped by run() and applied in setMatrix2.
	 */
	private int angle;
	/**
	 * Shared by every draw path; each user starts with setTranslate or setScale, so no earlier
	 * transform carries over.
	 */
	Matrix matrix;
// ----------------------------------------------------------------------------

	GameCanvas gameCanvas;
	private int mapWidth, mapHeight;
	Paint paint;
	/**
	 * Particle parameters for effectScattered: [0] is the number of Star effects per removed cell
	 * (3 in mode 1, 4 in mode 0), and the other slots are rewritten for every particle.
	 */
	private float[] scatteredData;

	/**
	 * Builds the session: initLevel creates the board, buttons and state, then a save is loaded or
	 * a new game started, and initData runs a second time.
	 */
	public Play(GameCanvas gameCanvas, int mapWidth, int mapHeight) {
		
		this.gameCanvas = gameCanvas;
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
		paint = new Paint();
		paint.setTextSize(30f);

		// In is_bs the opening reveal runs unless a saved is_bs game is being resumed.
		if (is_bs) {
			if (GameCanvas.getMode() == 0 && GameCanvas.isModeSave_Bs()) {

			} else {
				is_Open = true;
			}

		}
		

		// initLevel fills drawStar, runStar and the positions with a fresh random board, which the
		// resume branches below overwrite.
		initLevel();

		if (is_bs) {

			if (GameCanvas.getMode() == 0 && GameCanvas.isModeSave_Bs()) {
				// Resuming is_bs: score and both board layers come from the Bs save slot.
				drawTotalScore = runTotalScore = GameCanvas.getScoreBs();
				for (int i = 0; i < SIZE; i++) {
					for (int j = 0; j < SIZE; j++) {
						drawStar[i][j] = runStar[i][j] = GameCanvas
								.getBsSaveStar()[i][j];
					}
				}
			} else {
				// New is_bs game: shuffle the reveal order and place the first specials.
				initNewRank2();// 初始化2新模式
				ss_Star();
			}
		} else {
			// Mode 0 with a regular save resumes it; otherwise the score starts at 0 and the
			// random board from initLevel stays.
			if (GameCanvas.getMode() == 0 && GameCanvas.isModeSave()) {//存档
				drawTotalScore = runTotalScore = GameCanvas.getScore();
				for (int i = 0; i < SIZE; i++) {
					for (int j = 0; j < SIZE; j++) {
						drawStar[i][j] = runStar[i][j] = GameCanvas
								.getSaveStar()[i][j];
					}
				}
			} else {
				initNewRank();// 初始化各场景新星星
			}
		}
		
		// Second initData call; besides resetting fields it adds three more cloud effects, so a
		// new Play starts with six.
		initData();

		// Mode 1 emits three particles per removed cell.
		if (GameCanvas.getMode() == 1) {
			scatteredData = new float[] {
	3,0,0,0,0,
	0,
	5,1
   };

		}

		// Mode 0 emits four; starting an is_bs game also increments fk_num and saves.
		if(GameCanvas.getMode() == 0&&is_bs){
			scatteredData = new float[] {
	4,0,0,0,0,
		0,
		5,1
		};
			GameCanvas.fk_num++;
			GameCanvas.save();
		}
		if(GameCanvas.getMode() == 0&&!is_bs){
			scatteredData = new float[] {
			4,0,0,0,0,
			0,
			5,1
	             };
		}
		// Cleared here so the prompt check in run() can fire again this session.
		is_Mode2=false;
		// TanChuang cycles 0, 1, 2 per mode-1 or is_bs session; run() considers the prompt only
		// when it is 0.
		if (GameCanvas.getMode() == 1||is_bs) {
			GameCanvas.TanChuang++;
			if(GameCanvas.TanChuang>=3){
				GameCanvas.TanChuang=0;
			}
			GameCanvas.save();
		}

		
	}
	/** 空位补上随机星星 */
	private void ss_Star2() {
		// Mode-1 refill: every empty cell gets a random colour 1..5 in both layers.
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				if (runStar[i][j] == 0) {
					drawStar[i][j] = runStar[i][j] = AlgorithmTool
							.getRandomInt(1, 5);
					// repStar_run at 300 with repStar false makes setMatrix hold the new star
					// briefly and then unwind its rotation and scale back to normal, so it grows
					// in.
					repStar_run[i][j]=300;
				}
			}
		}
	}

    /**
     * Places new values into empty cells. Candidates are packed as row*10+column, so 57 is row 5,
     * column 7. At most 10 candidates are gathered, and each tier places no more cells than were
     * gathered.
     */
    private void ss_Star() {
        int start_Num = 0;
        int[] star = new int[10];
        boolean t = true;
        // Rows are scanned top to bottom, and the scan stops once 10 candidates are gathered.
        for (int i = 0; i < 10 && t; i++) {
            try {
                for (int j = 0; j < 10; j++) {
                    if (runStar[i][j] == 0) {
                        // 记录下方是普通星星的空位
                        if (i < 9 && runStar[i + 1][j] > 0
                                && runStar[i + 1][j] < 6) {
                            star[start_Num] = i * 10 + j;
                            start_Num++;
                        }
                        // A gap in the bottom row counts as a candidate whatever lies around it;
                        // its id is 90 plus the column, so 95 is column 5.
                        if (i == 9) {
                            star[start_Num] = j + 90;
                            start_Num++;
                        }
                        // 最多记录10个空位
                        if (start_Num > 9) {
                            t = false;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                break;
            }
        }
        // With is_shangSheng set, three cells are placed whatever ss_num is (fewer if fewer were
        // gathered).
        if (is_shangSheng) {
            int a = 3;
            int b = start_Num - 1;
            for (int i = 0; i < a && b >= 0; i++) {
                // c lies in 0..b. After each pick, the slot is overwritten with the entry at b and b
                // shrinks. This keeps the same entry from being picked again in this call.
                final int c = AlgorithmTool.getRandomInt(b);
                drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                        .getRandomInt(6, 9);
                start_Paint[star[c] / 10][star[c] % 10] = 255;
                star[c] = star[b];
                b--;
            }
        } else {
            // Tiers by ss_num, each a maximum limited by the candidates: up to 10 places 3
            // specials, 11..20 places 4, 21..30 places 3 plus one -4, 31..40 places 4 plus one,
            // 41..50 places 3 plus two, 51..60 places 3 plus three, above 60 places 3 plus four.
            if (ss_num <= 10) {
                // While play tip 5 is pending, row 5 columns 1, 2 and 5 get the specials instead,
                // whether or not those cells are empty.
                if (GameCanvas.getPlayTip(5)) {
                    drawStar[5][1] = runStar[5][1] = AlgorithmTool.getRandomInt(6, 9);
                    start_Paint[5][1] = 255;
                    drawStar[5][2] = runStar[5][2] = AlgorithmTool.getRandomInt(6, 9);
                    start_Paint[5][2] = 255;
                    drawStar[5][5] = runStar[5][5] = AlgorithmTool.getRandomInt(6, 9);
                    start_Paint[5][5]=255;
                } else {
                    int a = 3;
                    int b = start_Num - 1;
                    for (int i = 0; i < a && b >= 0; i++) {
                        final int c = AlgorithmTool.getRandomInt(b);
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                                .getRandomInt(6, 9);
                        start_Paint[star[c] / 10][star[c] % 10] = 255;
                        star[c] = star[b];
                        b--;
                    }
                }
            }
            if (ss_num > 10 && ss_num <= 20) {
                int a = 4;
                int b = start_Num - 1;
                for (int i = 0; i < a && b >= 0; i++) {
                    final int c = AlgorithmTool.getRandomInt(b);
                    drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                            .getRandomInt(6, 9);
                    start_Paint[star[c] / 10][star[c] % 10] = 255;

                    star[c] = star[b];
                    b--;
                }
            }
            if (ss_num > 20 && ss_num <= 30) {
                int a = 4;
                int b = start_Num - 1;
                for (int i = 0; i < a && b >= 0; i++) {
                    final int c = AlgorithmTool.getRandomInt(b);
                    if (i < 3) {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                                .getRandomInt(6, 9);
                        start_Paint[star[c] / 10][star[c] % 10] = 255;

                    } else {
                        // -4 is the other placed value; replaceStar turns it into type + 5 and a
                        // confirmed clear in checkSecondTouch into a random normal colour.
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = -4;
                        start_Paint[star[c] / 10][star[c] % 10] = 255;
                    }
                    star[c] = star[b];
                    b--;
                }
            }
            if (ss_num > 30 && ss_num <= 40) {
                int a = 5;
                int b = start_Num - 1;
                for (int i = 0; i < a && b >= 0; i++) {
                    final int c = AlgorithmTool.getRandomInt(b);
                    if (i < 4) {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                                .getRandomInt(6, 10);
                        start_Paint[star[c] / 10][star[c] % 10] = 255;

                    } else {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = -4;
                        start_Paint[star[c] / 10][star[c] % 10] = 255;
                    }
                    star[c] = star[b];
                    b--;
                }
            }
            if (ss_num > 40 && ss_num <= 50) {
                int a = 5;
                int b = start_Num - 1;
                for (int i = 0; i < a && b >= 0; i++) {
                    final int c = AlgorithmTool.getRandomInt(b);
                    if (i < 3) {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                                .getRandomInt(6, 10);
                        start_Paint[star[c] / 10][star[c] % 10] = 255;

                    } else {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = -4;
                        start_Paint[star[c] / 10][star[c] % 10] = 255;
                    }
                    star[c] = star[b];
                    b--;
                }
            }
            if (ss_num > 50 && ss_num <= 60) {
                int a = 6;
                int b = start_Num - 1;
                for (int i = 0; i < a && b >= 0; i++) {
                    final int c = AlgorithmTool.getRandomInt(b);
                    if (i < 3) {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                                .getRandomInt(6, 10);
                        start_Paint[star[c] / 10][star[c] % 10] = 255;

                    } else {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = -4;
                        start_Paint[star[c] / 10][star[c] % 10] = 255;
                    }
                    star[c] = star[b];
                    b--;
                }
            }
            // This tier does not set start_Paint, so the placed cells show without the fade-in.
            if (ss_num > 60) {
                int a = 7;
                int b = start_Num - 1;
                for (int i = 0; i < a && b >= 0; i++) {
                    final int c = AlgorithmTool.getRandomInt(b);
                    if (i < 3) {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                                .getRandomInt(6, 10);

                    } else {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = -4;
                    }
                    star[c] = star[b];
                    b--;
                }
            }
        }

        // Clears the request from checkSecondTouch so runClearing does not place again on the next
        // settled frame.
        ss_Add = false;
    }

    /**
     * Copies the drawn board and the score into the mode-0 save slot; runPlaying calls it on every
     * frame the board is settled.
     */
    private void synSaveData() {
        // 存档
        if (GameCanvas.getMode() == 0) {
            for (int i = 0; i < GameCanvas.getSaveStar().length; i++) {
                for (int j = 0; j < GameCanvas.getSaveStar()[i].length; j++) {
                    GameCanvas.setSaveStar(i, j, drawStar[i][j]);
                }
            }
            // 存分
            GameCanvas.setScore(runTotalScore);
        }
    }

    /**
     * Same for the is_bs slot, also storing ss_num so that initData can restore the tier when the
     * game is resumed.
     */
    private void synSaveData_Bs() {
        // 存档
        if (GameCanvas.getMode() == 0) {
            for (int i = 0; i < GameCanvas.getBsSaveStar().length; i++) {
                for (int j = 0; j < GameCanvas.getBsSaveStar()[i].length; j++) {
                    GameCanvas.setBsSaveStar(i, j, drawStar[i][j]);
                }
            }
            // 存分
            GameCanvas.setScoreBs(runTotalScore);
            GameCanvas.setLevel_Bs(ss_num);
        }
    }

    /**
     * Starts a regular game at level 0 in mode 0 with a zero score; the board itself comes from
     * initLevel.
     */
    private void initNewRank() {
        if (GameCanvas.getMode() == 0) {
            GameCanvas.setLevel(0);
        }
        runTotalScore = 0;
        drawTotalScore = 0;
    }

    /**
     * Starts an is_bs game: ss_num and score are reset and the reveal order is rebuilt.
     */
    private void initNewRank2() {
        if (GameCanvas.getMode() == 0 && is_bs) {
            ss_num = 0;
        }
        runTotalScore = 0;
        drawTotalScore = 0;
        // open_Next holds 60..99, the ids of rows 6..9.
        for (int i = 0; i < 40; i++) {
            open_Next[i] = i + 60;
        }
        int next = 0;
        // Shuffle: each pass swaps a random slot among the first 40 - next entries with the last
        // of those, then shrinks the range. The first pass picks a in 0..39 and swaps it into slot
        // 39.
        for (int j = 0; j < 40; j++) {
            int a = AlgorithmTool.getRandomInt(39 - next);
            int s;
            s = open_Next[a];
            open_Next[a] = open_Next[39 - next];
            open_Next[39 - next] = s;
            next++;
        }
        // Nothing is released until run() reveals cells one at a time.
        open_IsNext = new boolean[10][10];
    }

    /**
     * Resets for a level: prompt tips 11, 12 and 20 are re-armed, the clock is set, then buttons,
     * fields, board and positions are rebuilt in that order and the state returns to 0.
     */
    private void initLevel() {
        GameCanvas.setPlayTip(11, true);
        GameCanvas.setPlayTip(12, true);
        GameCanvas.setPlayTip(20, true);
        // The mode-0 clock counts up from 0; the mode-1 clock counts down from GameCanvas.TIME.
        if (GameCanvas.getMode() == 0) {
            GameCanvas.setTime(0);
            if (GameCanvas.isTeach() && GameCanvas.isTeachRepeat()) {
            } else if (Sms.getSmsSuccess()[0]) {

            }
        } else {
            GameCanvas.setTime(GameCanvas.TIME);
        }
        // Restarts the frame clock that every getRunTime() tick test in this class reads.
        setRunTime(0);
        initButtons();
        setBgType();
        initData();
        initStar();
        // initStarPos places drawPos far above the board, so the new stars fall in through
        // dropStar().
        initStarPos();

        sdkTime = 0;
        // The state machine is created once and reused across levels.
        if (baseState == null) {
            baseState = new BaseState() {

                @Override
                protected void initState(byte state) {
                    switch (state) {
                    // Each of these four vectors is cleared and then seeded with a single 0, so
                    // index 0 exists once clearing starts; canClearStarRandoms is left as it is.
                    case 3:
                        clearEndingWaitFrame = clearEndingFrame = 0;
                        clearStarNum2.removeAllElements();
                        clearWaitFrame.removeAllElements();
                        oneStarScore.removeAllElements();
                        onceScore.removeAllElements();
                        clearStarNum2.addElement(0);
                        clearWaitFrame.addElement(0);
                        oneStarScore.addElement(0);
                        onceScore.addElement(0);
                        break;

                    case 6:
                        isReplace = false;
                        break;

                    default:
                        break;
                    }
                }

            };
        }
        baseState.setState((byte) 0);
    }

    /**
     * Resets per-level flags, counters and the five per-batch vectors; the board arrays are left
     * as they are.
     */
    private void initData() {
        is_Mode1 = false;
        mode2Time = false;
        if_over2 = false;
        tg_y2 = 960;
        tg_scale2 = 0;
        tg_x2 = 0;
        if_over = false;
        bs_Touch = false;
        next = 0;
        angle = 0;
        is_BS_SOS = false;
        is_BS_SOS2 = false;
        is_shangSheng_num = 0;
        is_shangSheng = false;
        tc_first = false;
        fever_time3 = false;
        fever_time2 = false;
        open_num = 0;
        is_One = false;
        is_play2 = false;
        re_scale_paint = 0;
        re_scale = 0;
        isEng = false;
        bs_Fh_2 = false;
        bs_Fh_3 = false;
        bs_Fh = false;
        tg_num = 0;
        is_play1 = false;
        tg_scale = 0;
        tg_x = -176;
        tg_y = 205;
        is_break = false;
        is_xc_Boom = false;
        rwx_star = false;
        is_FF = false;
        rwx_star_time = 0;
        is_alpha = false;
        alpha = 0;
        pmd_Next = 0;
        nz_Next = 0;
        time_Next = 0;
        open_Num = 0;
        add_fisrt = false;
        add_fisrt2 = false;
        // ss_num comes back from the Bs save only when that save is being resumed in mode 0 with
        // is_bs set.
        if (GameCanvas.getMode() == 0 && GameCanvas.isModeSave_Bs()
                && is_bs) {
            ss_num = GameCanvas.getLevel_Bs();
        } else {
            ss_num = 0;
        }
        if_repStar = false;
        ss_Add = false;
        is_Fever = false;
        xc_Fh_Num = 0;
        xc_Fh = false;
        xc_Fh2 = false;
        xc_star_run = 0;
        xc_star = false;
        xc_star2 = false;
        charge_slot = 0;
        fever_time = 0;
        fever_num = 0;
        pass_bs = false;
        pass_bs2 = false;
        all_num = 0;
        red_num = 0;
        gree_num = 0;
        yellow_num = 0;
        blue_num = 0;
        purple_num = 0;
        bs_num = 0;
        matrix = new Matrix();
        touchNum = 0;
        replaceType = 0;
        clearStarNum = 0;
        isOnshowPress = false;
        isGravity = true;
        starID = -1;
        is_tihuan = false;
        is_tihuan_app = false;
        tihuan_app = 0;
        // Every cell starts at rest: no lift, no gravity, step 2.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                gravity[i][j] = jumpTime[i][j] = 0;
                dropSpeed[i][j] = 2;
            }
        }
        
        // Pass score: PASSSCORE[level] up to level 8, then 20000 plus 4000 per level above 8, so
        // level 10 needs 28000.
        if (GameCanvas.getLevel() > 8) {
            passScore = 20000 + (GameCanvas.getLevel() - 8) * 4000;
        } else {
            passScore = PASSSCORE[GameCanvas.getLevel()];
        }
        isPassScore = false;
        passScoreIndex = 0;
        scalePassScore = 1;
        // The opening panel lines start half a screen left of the origin; runOpening slides them
        // in.
        scalePassScoreXY2[0] = scalePassScoreXY[0] = -GlobalConstant
                .getScreenWidth() / 2;
        scalePassScoreXY[1] = 190;
        scalePassScoreXY2[1] = 230;
        passScoreDrawIndex = 0;
        passScoreDrawAlphaIndex = 0;
        passScoreDraw = false;
        drawStarIndex = 0;
        drawStarAlphaIndex = 255;
        drawStarAlpha = false;
        propsEffect = false;
        totalScoreScale = 1;
        // Fresh vectors drop any pending batches and selections, so no clearing carries over a
        // level change.
        tas = new Vector<int[][]>();
        mapas = new Vector<HashMap<Integer, Integer>>();
        clearStarNum2 = new Vector<Integer>();
        clearWaitFrame = new Vector<Integer>();
        canClearStarRandoms = new Vector<int[]>();
        oneStarScore = new Vector<Integer>();
        onceScore = new Vector<Integer>();
        
        // Three clouds at heights 60, 230 and 400 drifting alternately right and left; run()
        // replaces them as they leave.
        addEffectAddBaiYun(254, -100, 60, 820, 60,
                AlgorithmTool.getRandomInt(1, 3));
        addEffectAddBaiYun(254, 820, 230, -100, 230,
                AlgorithmTool.getRandomInt(1, 3));
        addEffectAddBaiYun(254, -100, 400, 820, 400,
                AlgorithmTool.getRandomInt(1, 3));
    }

    /**
     * Builds a new board in drawStar and then copies it into runStar.
     */
    private void initStar() {
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // is_bs: rows 6..9 get random colours 1..5 and rows 0..5 stay empty; during the
                // opening both fade values start at 255 so the cells stay hidden until released.
                if (is_bs) {
                    if (i >= 6) {
                        drawStar[i][j] = AlgorithmTool.getRandomInt(1, 5);
                        if (is_Open) {
                            start_Paint2[i][j] = 255;
                            start_Paint3[i][j] = 255;
                        }
                    } else {
                        drawStar[i][j] = 0;
                    }

                } else {
                    // Mode 0, level 0 uses a fixed layout: row 2 is colour 3 except colour 5 at
                    // columns 4 and 5, row 3 column 4 is colour 2, and rows 1 and 3 otherwise draw
                    // 1..4, so the two 5s form a group of exactly two.
                    if (GameCanvas.getMode() == 0 && GameCanvas.getLevel() == 0) {
                        if (i == 2) {
                            if (j == 4 || j == 5) {
                                drawStar[i][j] = 5;
                            } else {
                                drawStar[i][j] = 3;
                            }
                        } else if (i == 1 || i == 3) {
                            if (i == 3 && j == 4) {
                                drawStar[i][j] = 2;
                            } else {
                                drawStar[i][j] = AlgorithmTool.getRandomInt(1,
                                        4);
                            }

                        } else {
                            drawStar[i][j] = AlgorithmTool.getRandomInt(1, 5);
                        }

                    } else {
                        drawStar[i][j] = AlgorithmTool.getRandomInt(1, 5);
                    }
                }

            }
        }
        // setArrayData copies its second argument into its first, so this makes runStar equal to
        // drawStar.
        setArrayData(runStar, drawStar);
    }

    private void initStarPos() {
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // Rest position: x = 72 * col + 36 and y = row-0 centre + 72 * row, stored in
                // runPos and FINAL_POS alike. With a row-0 centre of 466, row 9 column 3 rests at
                // (252, 1114).
                runPos[i][j][0] = FINAL_POS[i][j][0] = j * 72 + 36;
                runPos[i][j][1] = FINAL_POS[i][j][1] = START_Y + i * 72;
                drawPos[i][j][0] = j * 72 + 36;
                // Start position above the screen: rows fan out 288 pixels apart instead of 72 and
                // even columns start 72 higher, so arrivals are staggered. With a 1280 screen, row
                // 0 column 0 starts at y -2950 and row 9 column 1 at -286.
                drawPos[i][j][1] = START_Y + i * 72 * 4 - GlobalConstant.getScreenHeight()
                        * 5 / 2 - 72 * 2 - (j % 2 == 0 ? 72 : 0);
            }
        }
    }

	/**
	 * 设置星星的变换矩阵
	 */
	private void setMatrix2(float x, float y, int i, int j) {
		// Same placement as setMatrix plus a scale by start_Paint2 / 255 and the is_bs wobble;
		// drawStar uses it for the upper is_bs layer and for -4 cells.
		matrix.setTranslate(
				(drawPos[i][j][0] + x - 36.0F) / GlobalConstant.isAnotherScaleMode(0),
				(drawPos[i][j][1] + y - 36.0F) / GlobalConstant.isAnotherScaleMode(1));
		// start_Paint2 doubles as a scale: 255 draws full size and the star shrinks as the value
		// fades.
		if (start_Paint2[i][j] > 0) {
			matrix.postScale(start_Paint2[i][j] / 255f, start_Paint2[i][j] / 255f,
					(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
					(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));
		}
		if (repStar[i][j]) {// 旋转放大替换
			// When the spin reaches 300 ms the replacement is applied, the hold timers are cleared
			// and play returns to state 1; repStar_run stays at 300 so the branch below later
			// unwinds it.
			if (repStar_run[i][j] >= 300) {
				repStar_run[i][j] = 300;
				repStar[i][j] = false;// 替换心的星星
				replaceStar(replacedID, replaceType);
				replaceType = 0;
				repStar_stop = new int[10][10];// 清零
				baseState.setState((byte) 1);
			} else {
				// Advances by the frame's sleep time; with a 30 ms sleep time the spin takes 10
				// frames.
				repStar_run[i][j] += GlobalConstant.getSleepTime();
			}
			// Rotation is repStar_run / 300 * 360 degrees, so 150 ms gives half a turn.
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

		// is_BS_SOS scales every cell by 1 - run/300 horizontally and 1 - run/160 vertically, the
		// identity when repStar_run is 0, and row 0 also rotates by angle about a point 36 pixels
		// below the centre.
		if (is_BS_SOS) {
			if (i == 0) {
				matrix.postScale(1 - repStar_run[i][j] / 300f, 1 - repStar_run[i][j] / 160f,
						(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
						(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postRotate(angle,
						(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
						(drawPos[i][j][1] + y + 36.0F) / GlobalConstant.isAnotherScaleMode(1));
			} else {
				matrix.postScale(1 - repStar_run[i][j] / 300f, 1 - repStar_run[i][j] / 160f,
						(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
						(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));
			}
		}
		// is_BS_SOS2 does the same with the rotation applied to row 1.
		if (is_BS_SOS2) {// 动画：翻转
			if (i == 1) {
				matrix.postRotate(angle,
						(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
						(drawPos[i][j][1] + y + 36.0F) / GlobalConstant.isAnotherScaleMode(1));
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
		// Both branches place the 72-pixel sprite with its top-left 36 pixels up and left of the
		// cell centre, divided by the per-axis factor from isAnotherScaleMode.
		if (drawStar[i][j] > 5 && drawStar[i][j] < 11) {
			matrix.setTranslate(
					(drawPos[i][j][0] + x - 36.0F) / GlobalConstant.isAnotherScaleMode(0),
					(drawPos[i][j][1] + y - 36.0F) / GlobalConstant.isAnotherScaleMode(1));
		} else {
			matrix.setTranslate(
					(drawPos[i][j][0] + x - 36.0F) / GlobalConstant.isAnotherScaleMode(0),
					(drawPos[i][j][1] + y - 36.0F) / GlobalConstant.isAnotherScaleMode(1));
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

					// When the first finished replace unwinds, tip 13 is shown if tip 1 is no
					// longer pending.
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

		// Applied on every call; with repStar_run at 150 the star is drawn at 0.5 width and 0.0625
		// height.
		matrix.postScale(1 - repStar_run[i][j] / 300f, 1 - repStar_run[i][j] / 160f,
				(drawPos[i][j][0] + x) / GlobalConstant.isAnotherScaleMode(0),
				(drawPos[i][j][1] + y) / GlobalConstant.isAnotherScaleMode(1));
	}

	/**
	 * 掉落星星
	 */
	private boolean dropStar(int i, int j, int smallDS, boolean addGravity) {
		// Moves one cell's drawn y down toward runPos by smallDS plus its gravity, snapping on
		// overshoot with sound 7, and returns true when the cell is already at or below its
		// target. With smallDS 2 and gravity on, the steps are 2, 2.5, 3, and so on.
		boolean result = true;
		if (drawPos[i][j][1] < runPos[i][j][1]) {
			result = false;
			drawPos[i][j][1] += smallDS + gravity[i][j];
			if (addGravity)
				gravity[i][j] += 0.5F;
			if (drawPos[i][j][1] > runPos[i][j][1]) {
				drawPos[i][j][1] = runPos[i][j][1];
				gravity[i][j] = 0;
				AudioTool.setSE((byte) 7);
			}
		}
		return result;
	}

	/**
	 * Snaps the drawn y to the target and plays sound 7 on every call, returning true.
	 */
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
		// Snaps the drawn y to the target only when it is above it; returns false on a call that
		// moved it.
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
		// Moves one cell's drawn x left toward runPos by smallDS plus gravity, snapping on
		// overshoot; returns true when no leftward move is needed, and rightward differences are
		// ignored.
		boolean result = true;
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
		// Tests each cell's drawPos in row-major order with a 70 by 70 area and returns the first
		// hit, so taps follow where stars are drawn, not where they rest.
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
		// Cell values: 0 empty, 1..5 normal colours, 6..10 specials whose base colour is value -
		// 5, -2 and -4 single-image kinds. The matrix built for a cell is reused by the group
		// overlay and the -2 and -4 sprites drawn after it.
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				// Values 1..10 come from sheets where the column is 72 * (value - 1); value 7 uses
				// x 432.
				if (drawStar[i][j] > 0 && drawStar[i][j] <= starImageIndex.length) {
					setMatrix(x, y, i, j);

					// is_bs draws two layers per cell: the base layer at alpha 255 - start_Paint2
					// and the upper layer at start_Paint2 (or 255 - start_Paint3 while that is
					// set), then an overlay at 255 - start_Paint taken five columns back.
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

				}
				// Cells of the selected group (ta above 100) are drawn again with an extra overlay
				// image.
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

				// -2 and -4 cells use single images instead of the sheet.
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
		// Advances every lift and fall by one frame and returns true only when no cell is lifting
		// or moving. A marked star rises 6 pixels for 4 frames, then falls back with steps 2, 2.5,
		// 3, ... and lands on the seventh frame.
		boolean result = true;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				// While a lift runs the star moves up; when it ends, step 2 and gravity are
				// restored for the fall back.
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
					// Every mode branch calls the same single-cell dropStar.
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
		// Slides every cell left at a constant 30 pixels per frame and returns true when none
		// still needs to move.
		boolean result = true;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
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
		// Writes the grid to standard output, one row per line with values joined by " , ".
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
		// Runs transform1 into the shared mapa and mapb and records mapa in mapas for the no-group
		// checks.
		transform1(oldArray, newArray, mapa, mapb);
		mapas.addElement(mapa);
	}

	/**
	 * 将newArray复制到oldArray，并把每个大于1的连通块标记为从101起的编号，
	 * mapa记录编号对应的星星种类，mapb记录编号对应的连通数量。
	 */
	public void transform1(int[][] oldArray, int[][] newArray, HashMap<Integer, Integer> mapa,
						   HashMap<Integer, Integer> mapb) {
		// The copy happens before marking, so newArray keeps its colours and only oldArray
		// receives keys.
		for (int i = 0; i < 10; i++)
			System.arraycopy(newArray[i], 0, oldArray[i], 0, 10);

		mapa.clear();
		mapb.clear();
		// Keys rise by one per group of two or more, so the first such group in row-major order
		// gets 101.
		int key = 101;
		// is_bs skips specials 6..10, so there they never form or join groups.
		if (is_bs) {
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					int startType = oldArray[i][j];
					if (startType <= 0 || startType > 100)
						continue;

					if (startType == 6 || startType == 7 || startType == 8
							|| startType == 9 || startType == 10)
						continue;
					chain2 = 0;
					transform2(oldArray, i, j, startType, key);

					// The assert is checked only when assertions are enabled.
					assert chain2 > 0;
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
		if (GameCanvas.getMode() != 1) {
			jumpTime[row][col] = 4;
		} else {
			jumpTime[row][col] = 0;
		}
		dropSpeed[row][col] = 6;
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
					if (++c > 11) {
						break;
					}
				}
			}
		}
	}

	public void transformStar2(int[][] one, float[][][] pos) {

		boolean isCloser = true;
		for (int j = 0; j < 10; j++) {

			int c = 0;
			if (one[9][j] == 0 && isCloser) {
				if (isCloser) {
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

	@Override
	public int compare(int[] o1, int[] o2) {
		if (o1[0] == o2[0]) {
			return o2[1] - o1[1];
		} else {
			return o2[0] - o1[0];
		}
	}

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

		if (scalePassScoreXY[0] == GlobalConstant.getScreenWidth()
				+ GlobalConstant.getScreenWidth() / 2 || scalePassScoreXY2[0] == GlobalConstant.getScreenWidth()
				+ GlobalConstant.getScreenWidth() / 2) {
			baseState.setState((byte) 1);
			LogTool.logD("Play.<run()> : Enter STATUS_ADDING");
		}
	}
	private void runPlaying(){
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

					if (getRunTime()
							% (AlgorithmTool
									.getFramesPerSecond(2000) * AlgorithmTool
									.getSleepTime()) == 0) {
						Play.if_over2 = true;
					}
				}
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

			if (GameCanvas.getTime() <= 0
					&& Play.xc_Fh2 == false) {
				Play.xc_Fh2 = true;
				AudioTool.setSE((byte) 32);
			}

			if (Play.xc_Fh == true &&
			GameCanvas.getTime() <= 0) {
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

			if (Play.xc_Fh_Num >= 3
					&& GameCanvas.getTime() <= 0) {
				Play.xc_Fh = true;
			}

		}
	}
	private void runClearing(){
		boolean b = false;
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

					if (++Play.isScoreOver > 66) {
						Play.isMid = true;
					}
					switch (GameCanvas.getMode()) {

					case 0:
						setArrayData(tb, drawStar);
						if (Play.is_bs) {
							mapas.removeAllElements();
						}
						transform1a(tb, drawStar);
						if (Play.is_bs == false) {

							boolean b2 = false;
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

    private boolean isFinishClear(int[] map, boolean isEnding, boolean propsEffect, int clearStarNum2,
            int clearWaitFrame, int oneStarScore, int onceScore, int index) {
        isEng = isEnding;
        boolean finished;
        if (clearStarNum2 >= map.length) {
            if (isEnding) {
                if (clearEndingWaitFrame == 0 && rewardScore > 0) {
                    fireworksFrame = GlobalConstant.getFramesPerSecond(500);
                    AudioTool.setSE((byte) 1);
                    AudioTool.setSE((byte) 4);
                }
                clearEndingWaitFrame++;
                if (clearEndingWaitFrame < GlobalConstant.getFramesPerSecond(1000)) {
                    finished = false;
                } else if (rewardScore <= 0) {
                    finished = true;
                } else {
                    // Only the first popup tests for equality, so it is added on the single frame
                    // where the wait reaches 1000 ms; the other two are added on every call after.
                    if (clearEndingWaitFrame == GlobalConstant.getFramesPerSecond(1000) && GameCanvas.getMode() == 0
                            && !is_bs) {
                        addEffectAddScore(239, GlobalConstant.getScreenWidth() / 2,
                                GlobalConstant.getScreenHeight() / 2, 50.0F + (x + 305.0F), y + 140.0F + 100.0F - 25.0F,
                                rewardScore, 48, 67, 5, 20, 1, true, 1.0F, 0.1F, 0);
                    }
                    if (GameCanvas.getMode() == 0 && is_bs) {
                        addEffectAddScore(239, GlobalConstant.getScreenWidth() / 2,
                                GlobalConstant.getScreenHeight() / 2, 75.0F + (x + 305.0F), y + 140.0F + 100.0F - 25.0F,
                                rewardScore, 48, 67, 5, 20, 1, true, 1.0F, 0.1F, 0);
                    }
                    if (GameCanvas.getMode() == 1 && !is_bs) {
                        addEffectAddScore(239, GlobalConstant.getScreenWidth() / 2,
                                GlobalConstant.getScreenHeight() / 2, 50.0F + (x + 305.0F), y + 140.0F + 100.0F - 70.0F,
                                rewardScore, 48, 67, 5, 20, 1, true, 1.0F, 0.1F, 0);
                    }
                    finished = true;
                }
            } else {
                finished = true;
            }
        } else {
            if (xc_star || xc_star2) {
                // 连续消除
                for (int i = 0; i < fever_Clear_Num; i++) {
                    if (clearStarNum2 >= map.length) {
                        return true;
                    }
                    int id = map[clearStarNum2];
                    effectScattered((byte) (drawStar[id / 10][id % 10] - 1), drawPos[id / 10][id % 10][0],
                            drawPos[id / 10][id % 10][1]);
                    if (propsEffect) {
                        addEffectProps(FINAL_POS[id / 10][id % 10][0], FINAL_POS[id / 10][id % 10][1], 1.0F);
                    }
                    drawStar[id / 10][id % 10] = 0;
                    clearStarNum2++;
                    this.clearStarNum2.insertElementAt(clearStarNum2, index);
                    this.clearStarNum2.removeElementAt(index + 1);
                    if (!isEnding) {
                        AudioTool.setSE((byte) 9);
                        int starScore = pass_bs2 ? 500 : clearStarNum2 > 20 ? 100 : (clearStarNum2 - 1) * 10 + 5;
                        this.oneStarScore.insertElementAt(starScore, index);
                        this.oneStarScore.removeElementAt(index + 1);
                        if (clearStarNum2 == map.length) {
                            if (pass_bs2) {
                                onceScore = 500;
                            } else if (clearStarNum2 > 20) {
                                onceScore = (clearStarNum2 - 20) * 100 + 2000;
                            } else {
                                onceScore = clearStarNum2 * 5 * clearStarNum2;
                            }
                            this.onceScore.insertElementAt(onceScore, index);
                            this.onceScore.removeElementAt(index + 1);
                            float fx = drawPos[id / 10][id % 10][0];
                            if (fx < 100.0F) {
                                fx = 100.0F;
                            }
                            if (fx > GlobalConstant.getScreenWidth() - 100) {
                                fx = GlobalConstant.getScreenWidth() - 100;
                            }
                            if (GameCanvas.getMode() == 0 && !is_bs) {
                                addEffectAddScore(238, GlobalConstant.getScreenWidth() / 2,
                                        GlobalConstant.getScreenHeight() / 2, 50.0F + (x + 305.0F),
                                        y + 140.0F + 100.0F - 25.0F, onceScore, 26, 33, 5, 20, 1, true, 1.0F, 0.1F, 0);
                            }
                            if (GameCanvas.getMode() == 0 && is_bs) {
                                addEffectAddScore(238, GlobalConstant.getScreenWidth() / 2,
                                        GlobalConstant.getScreenHeight() / 2, 75.0F + (x + 305.0F),
                                        y + 140.0F + 100.0F - 25.0F, onceScore, 26, 33, 5, 20, 1, true, 1.0F, 0.1F, 0);
                            }
                            if (GameCanvas.getMode() == 1 && !is_bs) {
                                addEffectAddScore(238, GlobalConstant.getScreenWidth() / 2,
                                        GlobalConstant.getScreenHeight() / 2, 50.0F + (x + 305.0F),
                                        y + 140.0F + 100.0F - 70.0F, onceScore, 26, 33, 5, 20, 1, true, 1.0F, 0.1F, 0);
                            }
                            addEffectAddScore(238, fx, drawPos[id / 10][id % 10][1], fx,
                                    drawPos[id / 10][id % 10][1] - 100.0F, onceScore, 26, 33, 5, 10, 1, false, 1.5F, 1.0F,
                                    GlobalConstant.getFramesPerSecond(300));
                            if (GameCanvas.getMode() != 1) {
                                if (clearStarNum2 >= 8) {
                                    fireworksFrame = GlobalConstant.getFramesPerSecond(750);
                                    AudioTool.setSE((byte) 1);
                                    AudioTool.setSE((byte) 4);
                                    if (GameCanvas.getMode() == 1 && GameCanvas.getTime() > 0) {}
                                }
                                if (fx < 185.0F) {
                                    fx = 185.0F;
                                }
                                if (fx > GlobalConstant.getScreenWidth() - 185) {
                                    fx = GlobalConstant.getScreenWidth() - 185;
                                }
                                switch (clearStarNum2) {
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            } else if (clearWaitFrame
                    % (isEnding ? GlobalConstant.getFramesPerSecond(90) : GlobalConstant.getFramesPerSecond(30)) == 0) {
                // 自动消除
                if (fever_num < 10 && !is_Fever) {
                    is_FF = false;
                } else {
                    is_FF = true;
                }
                int clearPerFrame;
                if (isEnding) {
                    clearPerFrame = 1;
                } else {
                    clearPerFrame = 1;
                }
                int i;
                for (i = 0; i < (is_FF ? 4 : clearPerFrame); i++) {
                    if (clearStarNum2 >= map.length) {
                        return true;
                    }
                    int id = map[clearStarNum2];
                    effectScattered((byte) (drawStar[id / 10][id % 10] - 1), drawPos[id / 10][id % 10][0],
                            drawPos[id / 10][id % 10][1]);
                    if (is_xc_Boom) //炸弹效果
                    {
                        try {
                            add_FeverBoomb(drawPos[starID / 10][starID % 10][0], drawPos[starID / 10][starID % 10][1],
                                    false);
                        } catch (Exception e) {
                        }
                        is_xc_Boom = false;
                    }
                    if (propsEffect) {
                        addEffectProps(FINAL_POS[id / 10][id % 10][0], FINAL_POS[id / 10][id % 10][1], 1.0F);
                    }
                    drawStar[id / 10][id % 10] = 0;
                    clearStarNum2++;
                    this.clearStarNum2.insertElementAt(clearStarNum2, index);
                    this.clearStarNum2.removeElementAt(index + 1);
                    if (!isEnding && !bs_Fh_2) {
                        if (GameCanvas.getMode() != 1) {
                            AudioTool.setSE((byte) 9);
                        }
                        int starScore = pass_bs2 ? 500 : clearStarNum2 > 20 ? 100 : (clearStarNum2 - 1) * 10 + 5;
                        this.oneStarScore.insertElementAt(starScore, index);
                        this.oneStarScore.removeElementAt(index + 1);
                        if (clearStarNum2 == map.length) {
                            // 进行总消
                            if (pass_bs2) {
                                onceScore = 500;
                            } else if (GameCanvas.getMode() == 1) {
                                if (clearStarNum2 > 20) {
                                    onceScore = clearStarNum2 * 20;
                                } else {
                                    onceScore = clearStarNum2 * 20;
                                }
                            } else if (is_bs) {
                                if (ss_num <= 10) {
                                    if (clearStarNum2 > 20) {
                                        onceScore = (clearStarNum2 - 20) * 100 + 2000;
                                    } else {
                                        onceScore = clearStarNum2 * 5 * clearStarNum2 * 3;
                                    }
                                }
                                if (ss_num > 10 && ss_num <= 20) {
                                    if (clearStarNum2 > 20) {
                                        onceScore = (clearStarNum2 - 20) * 100 + 2000;
                                    } else {
                                        onceScore = clearStarNum2 * 5 * clearStarNum2 * 4;
                                    }
                                }
                                if (ss_num > 20 && ss_num <= 30) {
                                    if (clearStarNum2 > 20) {
                                        onceScore = (clearStarNum2 - 20) * 100 + 2000;
                                    } else {
                                        onceScore = clearStarNum2 * 5 * clearStarNum2 * 3 * 2;
                                    }
                                }
                                if (ss_num > 30 && ss_num <= 40) {
                                    if (clearStarNum2 > 20) {
                                        onceScore = (clearStarNum2 - 20) * 100 + 2000;
                                    } else {
                                        onceScore = clearStarNum2 * 5 * clearStarNum2 * 4 * 2;
                                    }
                                }
                                if (ss_num > 40 && ss_num <= 50) {
                                    if (clearStarNum2 > 20) {
                                        onceScore = (clearStarNum2 - 20) * 100 + 2000;
                                    } else {
                                        onceScore = clearStarNum2 * 5 * clearStarNum2 * 3 * 3;
                                    }
                                }
                                if (ss_num > 50 && ss_num <= 60) {
                                    if (clearStarNum2 > 20) {
                                        onceScore = (clearStarNum2 - 20) * 100 + 2000;
                                    } else {
                                        onceScore = clearStarNum2 * 5 * clearStarNum2 * 4 * 3;
                                    }
                                }
                                if (ss_num > 60) {
                                    if (clearStarNum2 > 20) {
                                        onceScore = (clearStarNum2 - 20) * 100 + 2000;
                                    } else {
                                        onceScore = clearStarNum2 * 5 * clearStarNum2 * 3 * 5;
                                    }
                                }
                            } else if (clearStarNum2 > 20) {
                                onceScore = (clearStarNum2 - 20) * 100 + 2000;
                            } else {
                                onceScore = clearStarNum2 * 5 * clearStarNum2;
                            }
                            if (GameCanvas.getMode() == 1) {
                                charge_slot += onceScore / 20;
                                xc_angle = charge_slot - charge_slot2;
                                xc_angle3 = 0;
                                if (charge_slot >= 100) {
                                    charge_slot = 100;
                                }
                            }
                            this.onceScore.insertElementAt(onceScore, index);
                            this.onceScore.removeElementAt(index + 1);
                            float fx = drawPos[id / 10][id % 10][0];
                            if (fx < 100.0F) {
                                fx = 100.0F;
                            }
                            if (fx > GlobalConstant.getScreenWidth() - 100) {
                                fx = GlobalConstant.getScreenWidth() - 100;
                            }
                            if (GameCanvas.getMode() == 0 && !is_bs) {
                                addEffectAddScore(238, GlobalConstant.getScreenWidth() / 2,
                                        GlobalConstant.getScreenHeight() / 2, 50.0F + (x + 305.0F),
                                        y + 140.0F + 100.0F - 25.0F, onceScore, 26, 33, 5, 20, 1, true, 1.0F, 0.1F, 0);
                            }
                            if (GameCanvas.getMode() == 0 && is_bs) {
                                addEffectAddScore(238, GlobalConstant.getScreenWidth() / 2,
                                        GlobalConstant.getScreenHeight() / 2, 75.0F + (x + 305.0F),
                                        y + 140.0F + 100.0F - 25.0F, onceScore, 26, 33, 5, 20, 1, true, 1.0F, 0.1F, 0);
                            }
                            if (GameCanvas.getMode() == 1 && !is_bs) {
                                addEffectAddScore(238, GlobalConstant.getScreenWidth() / 2,
                                        GlobalConstant.getScreenHeight() / 2, 50.0F + (x + 305.0F),
                                        y + 140.0F + 100.0F - 70.0F, onceScore, 26, 33, 5, 20, 1, true, 1.0F, 0.1F, 0);
                            }
                            addEffectAddScore(238, fx, drawPos[id / 10][id % 10][1], fx,
                                    drawPos[id / 10][id % 10][1] - 100.0F, onceScore, 26, 33, 5, 10, 1, false, 1.5F, 1.0F,
                                    GlobalConstant.getFramesPerSecond(300));
                            if (GameCanvas.getMode() != 1) {
                                if (clearStarNum2 >= 8) {
                                    fireworksFrame = GlobalConstant.getFramesPerSecond(750);
                                    AudioTool.setSE((byte) 1);
                                    AudioTool.setSE((byte) 4);
                                    if (GameCanvas.getMode() == 1 && GameCanvas.getTime() > 0) {}
                                }
                                if (fx < 185.0F) {
                                    fx = 185.0F;
                                }
                                if (fx > GlobalConstant.getScreenWidth() - 185) {
                                    fx = GlobalConstant.getScreenWidth() - 185;
                                }
                                switch (clearStarNum2) {
                                    case 7:
                                        addEffectAppraise2((byte) 0, fx, drawPos[id / 10][id % 10][1], 2.0F);
                                        break;
                                    case 8:
                                        addEffectAppraise2((byte) 1, fx, drawPos[id / 10][id % 10][1], 2.0F);
                                        break;
                                    default:
                                        if (clearStarNum2 >= 9) {
                                            addEffectAppraise2((byte) 2, fx, drawPos[id / 10][id % 10][1], 2.0F);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
                clearEndingFrame++;
                if (isEnding) {
                    AudioTool.setSE((byte) 3);
                    rewardScore = 2000 - clearStarNum2 * clearStarNum2 * 20;
                    if (rewardScore < 0) {
                        rewardScore = 0;
                    }
                    // 剩余星星一次性全部消除
                    if (clearEndingFrame >= 11) {
                        // Clears every star still left: 11 are gone at one per tick, 44 at four
                        // per tick in fever. With a map of 15 and one per tick, the remaining 4
                        // are cleared in this one pass.
                        int time = map.length - clearStarNum2;
                        for (i = 0; i < time; i++) {
                            int id = map[clearStarNum2];
                            effectScattered((byte) (drawStar[id / 10][id % 10] - 1), drawPos[id / 10][id % 10][0],
                                    drawPos[id / 10][id % 10][1]);
                            drawStar[id / 10][id % 10] = 0;
                            clearStarNum2++;
                            this.clearStarNum2.insertElementAt(clearStarNum2, index);
                            this.clearStarNum2.removeElementAt(index + 1);
                        }
                    }
                }
            }
            int nextWaitFrame = clearWaitFrame + 1;
            this.clearWaitFrame.insertElementAt(nextWaitFrame, index);
            this.clearWaitFrame.removeElementAt(index + 1);
            finished = false;
        }
        return finished;
    }

    private void runEnding() {
        if (drawStarIndex > 0) {
            if (drawStarAlpha) {
                drawStarAlphaIndex += 50;
                if (drawStarAlphaIndex > 255) {
                    drawStarAlphaIndex = 255;
                    drawStarAlpha = !drawStarAlpha;
                }
            } else {
                drawStarAlphaIndex -= 50;
                if (drawStarAlphaIndex < 0) {
                    drawStarAlphaIndex = 0;
                    drawStarAlpha = !drawStarAlpha;
                }
            }
            drawStarIndex--;
            if (drawStarIndex <= 0) {
                drawStarIndex = 0;
                drawStarAlphaIndex = 255;
            }
        } else {
            if (isFinishClear(canClearStar,
                    true, false, clearStarNum2.elementAt(0),
                    clearWaitFrame.elementAt(0), oneStarScore.elementAt(0), onceScore.elementAt(0), 0
            )
                    && clearEndingWaitFrame >= GlobalConstant.getFramesPerSecond(4000)
                    && drawTotalScore == runTotalScore) {
                if (runTotalScore >= passScore) {
                    if (runTotalScore > GameCanvas.getMaxScore()) {
                        GameCanvas.setMaxScore(runTotalScore);
                        GameCanvas.setNewMaxScore(true);
                    }

                    GameCanvas.setLevel(GameCanvas.getLevel() + 1);
                    GameCanvas.save();
                    initLevel();
                    EgameSns.submitScore(GameCanvas.getMaxScore2() + GameCanvas.getMaxScore() + GameCanvas.getMaxScore3(), new SubmitScoreReqListener() {
                        @Override
                        public void onSuccess(String responseData) {
                            System.out.println("成功");
                        }

                        @Override
                        public void onFailed(String responseData) {
                            System.out.println("失败");
                        }
                    });
                } else {
                    if (!if_over2) {
                        if (getRunTime() % (AlgorithmTool.getFramesPerSecond(2000) * AlgorithmTool.getSleepTime()) != 0)
                            return;
                        else if_over2 = true;
                    }
                    if_over = true;
                    if (if_over && !if_over2) return;
                    if (sdkTime++ == 1) {
                        InfoTool.handler.sendEmptyMessage(9);
                    }
                    if (isSDKF2) {
                        GameCanvas.setLevel(GameCanvas.getLevel());
                        initLevel();
                        isSDKF2 = false;
                    }
                    if (isSDKF) {
                        GameCanvas.setNewMaxScore(false);
                        GameCanvas.setScore(runTotalScore);
                        if (runTotalScore > GameCanvas.getMaxScore()) {
                            GameCanvas.setMaxScore(runTotalScore);
                            GameCanvas.setNewMaxScore(true);

                            AudioTool.setSE((byte) 1);

                            AudioTool.setSE((byte) 6);
                        } else {
                            AudioTool.setSE((byte) 5);
                        }
                        GameCanvas.setModeSave(false);
                        LogTool.logD("ST_SCORE");
                        GameCanvas.setState((byte) 8);
                        isSDKF = false;
                        BaseCanvas.save();
                    }
                }
            }
        }
    }

/**
* 运行 - 游戏结束（提交分数）
* 
*/
private void runEnding2() {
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
			if (drawStar[i][j] == 0) {
				drawPos[i][j][1] = START_Y - 72.0F - k * 72;
				drawStar[i][j] = AlgorithmTool.getRandomInt(1, 5);
				k++;
			}
		}
	}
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
						huiMie[huiMie_Num] = i * 10 + j;
						huiMie_Num++;
					}
				}
			}
			ta = new int[10][10];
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
			huiMie_Num = -1;
			try {
				if (huiMie_Ramd.length > 0) {
					huiMie_Num++;
					canClearStar = new int[1];
					if (is_bs) {
						runStar[huiMie[huiMie_Num] / 10][huiMie[huiMie_Num] % 10] = 0;
						canClearStar[0] = huiMie[huiMie_Num];
					} else {
						runStar[huiMie_Ramd[huiMie_Num] / 10][huiMie_Ramd[huiMie_Num] % 10] = 0;
						canClearStar[0] = huiMie_Ramd[huiMie_Num];
					}			
					canClearStarRandom = new int[1];
					randomMap(canClearStar, canClearStarRandom, 1, 1);
					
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
				if (tg_scale >= 0) {
					AudioTool.setSE((byte) 8);
				}
				if (tg_scale > -720) {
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
			// 1500 adds 888 in this timed-mode branch (444 in the other one), and the clamp stops
			// it from overshooting.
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
	
	if (totalScoreScale > 1.0f) {
		totalScoreScale -= 0.2f;
		if (totalScoreScale < 1.0f) {
			totalScoreScale = 1.0f;
		}
	}
}

	@Override
	protected void run() {
		super.run();

		if (if_over) {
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
								// bs_Touch is set below when row 0 holds a star of 1..5; initData,
								// runClearing and GameActivity clear it.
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

		// fever_time2 latches the sound so it plays once per entry. It is cleared here when the
		// count drops under 10 outside fever, and by initData.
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
			// Pushes a single placeholder batch for cells 24 and 25 (row 2, cols 4-5) together
			// with zeroed entries in the four companion vectors, then clears the flag so it
			// happens only once.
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
							% (AlgorithmTool.getFramesPerSecond(1400) * AlgorithmTool
									.getSleepTime()) == 0) {
						AudioTool.setSE((byte) 30);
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
					% (AlgorithmTool.getFramesPerSecond(1700) * AlgorithmTool
							.getSleepTime()) == 0) {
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
						open_IsNext[open_Next[open_Num] / 10][open_Next[open_Num] % 10] = true;
						open_Num++;
					}
				}
				int oi = 0;
				for (int i = 0; i < drawStar.length; i++) {
					for (int j = 0; j < drawStar[i].length; j++) {
						if (open_IsNext[i][j]) {
							if (start_Paint3[i][j] > 0) {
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
				if (oi >= 100) {
					is_Open = false;
				}

			}
			for (int i = mapas.size() - 1; i >= 0; i--) {

				HashMap<Integer, Integer> tmpMapa = mapas.elementAt(i);
				if (tmpMapa.get(101) == null) {
					// copy a random neighbour's colour onto a random normal star
					int index = 0;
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
						if (indexX > 0) {
						int xvhao3 = AlgorithmTool.getRandomInt(indexX - 1);

						drawStar[testArray[xvhao] / 10][testArray[xvhao]
								% 10] = runStar[testArray[xvhao] / 10][testArray[xvhao]
								% 10] = drawStar[xvhao2[xvhao3]
								/ 10][xvhao2[xvhao3] % 10];
						}
					}

					break;
				}
			}

		}

		if (GameCanvas.getMode() == 1) {// 充气球处理
			if (System.currentTimeMillis() - fever_time > 2000) {
				fever_num = 0;
			}

			if (getRunTime() % (GlobalConstant.getFramesPerSecond(1000) * GlobalConstant
					.getSleepTime()) == 0) {
				if (charge_slot2 > 0) {
					charge_slot--;
					charge_slot2--;
				}

			}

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
						% (AlgorithmTool.getFramesPerSecond(200) * AlgorithmTool
								.getSleepTime()) == 0) {

					is_break = false;

				}
			}

			for (int xx = 0; xx < drawStar.length; xx++) {
				for (int yy = 0; yy < drawStar[xx].length; yy++) {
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
							if (GameCanvas.TanChuang_NUM >= 20) {
								GameCanvas.JieDuan = true;
							}
							GameCanvas.save();
						}
					}
				} else {
					if (GameCanvas.getLevel() + 1 >= 3
							&& (GameCanvas.getLevel() + 1) % 2 != 0) {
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
		for (index = effects_2.size() - 1; index >= 0; index--) {
			effects_2.elementAt(index).run();
			if (AlgorithmTool.hasInterface(effects_2.elementAt(index),
					StartEffect.class)) {
				StartEffect effect = (StartEffect) (effects_2.elementAt(index));
				if (effect.isSprite()) {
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
			if (GameCanvas.getTime() * 630 / GameCanvas.TIME + 56 + 25 > 95) {
				float readParticleX = GameCanvas.getTime() * 630
						/ GameCanvas.TIME + 56 + 25;
				float readParticleY = y + 375;
				if (getRunTime()
						% (AlgorithmTool.getFramesPerSecond(360) * AlgorithmTool
								.getSleepTime()) == 0) {
					addFire(readParticleX, readParticleY + AlgorithmTool.getRandomInt(45),
							3, AlgorithmTool.getRandomInt(5, 10));

				}
			}

			if (getRunTime()
					% (AlgorithmTool.getFramesPerSecond(90) * AlgorithmTool
							.getSleepTime()) == 0) {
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
			repStar[replacedID / 10][replacedID % 10] = true;
			AudioTool.setSE((byte) 28);

			GameCanvas.setUseProp2(!GameCanvas.isUseProp2());

		}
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

    private void setBgType() {
        switch (GameCanvas.getMode()) {
            case 0:
                GameCanvas.getLevel();
                return;
            default:
                return;
        }
    }

    private void addEffectStar(byte idx, float x, float y, float tx, float ty, float h, int speed, float scale) {
        BaseEffect eft = new Star(idx, x, y, tx, ty, h, speed, scale);
        this.effects.addElement(eft);
    }

    private void addEffectStarBackGround(float x, float y, float scale) {
        BaseEffect eft = new StarBackGound(x, y, scale);
        this.effectsBackGround.addElement(eft);
    }

    private void addEffectStarFront(float x, float y, float scale) {
        BaseEffect eft = new StarBackGound(x, y, scale);
        this.effectsFront.addElement(eft);
    }

    private void add_HuiMie(float dz_x, float dz_y, float mz_x, float mz_y, int colmn) {
        BaseEffect eft = new HuiMie(this, dz_x, dz_y, mz_x, mz_y, colmn);
        this.vec_HuiMie.addElement(eft);
    }

    private void add_Boom(float dz_x, float dz_y, int cmax, boolean is_ver) {
        BaseEffect eft = new Boom(this, dz_x, dz_y, cmax, is_ver);
        this.vec_Boom.addElement(eft);
    }

    private void add_BoomB(float x, float y, boolean is_rwx) {
        BaseEffect eft = new Boomb(this, x, y, is_rwx);
        this.vec_BoomB.addElement(eft);
    }

    private void add_FeverBoomb(float x, float y, boolean is_vertical) {
        BaseEffect eft = new FeverBoomb(this, x, y, is_vertical);
        this.vec_BoomB.addElement(eft);
    }

    private void add_MoFa(float x, float y, float destx, float desty, int speedX, int speedY, int averageCol) {
        BaseEffect eft = new MoFa(this, x, y, destx, desty, speedX, speedY, averageCol);
        this.vec_Mofa.addElement(eft);
    }

    private void addEffectAddScore(int num, float startX, float startY, float destx, float desty, int speed, int wait, int stayTime, int slowTime, int num1s, int num10s, boolean isTurnOnScene, float scale, float destScale, int effect) {
        BaseEffect eft = new AddScore(this, num, startX, startY, destx, desty, speed, wait, stayTime, slowTime, num1s, num10s, isTurnOnScene, scale, destScale, effect);
        this.effects.addElement(eft);
    }

    private void addFire(float x, float y, int colmn, int layer) {
        BaseEffect eft = new addFire(this, x, y, colmn, layer);
        this.effects.addElement(eft);
    }

    private void addEffectAddBaiYun(int start, float startX, float startY, float destx, float desty, int speed) {
        BaseEffect eft = new Baiyun(this, start, startX, startY, destx, desty, speed);
        this.effect_Baiyun.addElement(eft);
    }

    private void addEffectAppraise2(byte level, float append, float offsetY, float start_scale) {
        BaseEffect eft = new Appraise2(level, append, offsetY, start_scale);
        this.effects.addElement(eft);
    }

    private void addEffectProps(float dz_x, float tz_y, float sumScore) {
        BaseEffect eft = new Props(dz_x, tz_y, sumScore);
        this.effects.addElement(eft);
    }

    private void addEffectAddTime(float rx, float ry) {
        BaseEffect eft = new AddTime(rx, ry);
        this.effects.addElement(eft);
    }

    private void effectScattered(byte idx, float x, float y) {
        for (int i = 0; ((float) i) < this.scatteredData[0]; i++) {
            this.scatteredData[5] = AlgorithmTool.getRandomInt(50) + 50;
            this.scatteredData[1] = (x - 50.0f) + AlgorithmTool.getRandomInt(100);
            this.scatteredData[2] = y;
            this.scatteredData[3] = (this.scatteredData[1] - 300.0f) + AlgorithmTool.getRandomInt(600);
            this.scatteredData[4] = (this.scatteredData[2] - this.scatteredData[5]) + AlgorithmTool.getRandomInt((int) (GlobalConstant.getScreenHeight() - this.scatteredData[2]));
            this.scatteredData[6] = AlgorithmTool.getRandomInt(5) + 10;
            this.scatteredData[7] = 0.5f + (0.1f * AlgorithmTool.getRandomInt(5));
            addEffectStar(idx, this.scatteredData[1], this.scatteredData[2], this.scatteredData[3], this.scatteredData[4], this.scatteredData[5], (int) this.scatteredData[6], this.scatteredData[7]);
        }
    }

    private void effectFireworks() {
        if (this.fireworksFrame > 0) {
            this.fireworksFrame--;
        }
    }

    private void effectStarBackGround() {
        float saveRunTime = getRunTime();
        float em = GlobalConstant.getFramesPerSecond(150.0f) * GlobalConstant.getSleepTime();
        if (saveRunTime % em == 0.0f && AlgorithmTool.getRandomInt(100) < 30) {
            for (int i = 0; i < 2; i++) {
                addEffectStarBackGround(AlgorithmTool.getRandomInt(GlobalConstant.getScreenWidth() - 100) + 50, AlgorithmTool.getRandomInt(174) + 50, 0.5f + (AlgorithmTool.getRandomInt(5) * 0.1f));
            }
            addEffectStarFront((GlobalConstant.getScreenWidth() - 125) + AlgorithmTool.getRandomInt(125), (GlobalConstant.getScreenHeight() - 90) + AlgorithmTool.getRandomInt(90), 0.5f + (AlgorithmTool.getRandomInt(5) * 0.1f));
        }
    }

    @Override
    public void draw(Canvas canvas, float ax, float ay) {
        drawBg(canvas, ax, ay);
        drawMg(canvas, ax, ay);
        if (GameCanvas.baseState.getState() == 4) {
            drawEffectBackGround(canvas, ax, ay);
        }
        if (this.fever_num >= 10 || is_Fever) {
            // Fever strip: drawn while fever_num is at least 10 or is_Fever is set. The copy is
            // mirrored vertically about y = 129, then shifted by -72 * pmd_Next. pmd_Next cycles
            // 0..3; for example, with pmd_Next = 3 the upright image sits at x = -72 and the
            // mirrored one is translated by -216.
            ImageTool.drawImage(canvas, 227, 72 * (this.pmd_Next - 4), 235.0f);
            this.matrix.setScale(1.0f, -1.0f, 0.0f, 129.0f);
            this.matrix.postTranslate(-72 * this.pmd_Next, 1045.0f);
            ImageTool.drawImage_matrix(canvas, 227, this.matrix);
        }
        if (GameCanvas.baseState.getState() == 4 || GameCanvas.baseState.getState() == 10) {
            this.paint.setAlpha(this.drawStarAlphaIndex);
            drawStar(canvas, ax, ay);
            if (this.drawStarAlphaIndex != 255) {
                this.paint.setAlpha(255);
            }
        }
        drawUIBackGround(canvas, ax, ay);
        drawFg(canvas, ax, ay);
        drawUI(canvas, ax, ay);
        if (GameCanvas.baseState.getState() == 4) {
            drawEffect(canvas, ax, ay);
        }
        if (GameCanvas.baseState.getState() == 4) {
            drawEffectFront(canvas, ax, ay);
        }
        drawHuiMie(canvas, ax, ay);
        drawMoFa(canvas, ax, ay);
        drawBoom(canvas, ax, ay);
        drawBoomB(canvas, ax, ay);
        if (GameCanvas.getTime() <= 5000 && GameCanvas.getTime() > 0 && GameCanvas.getMode() == 1) {
            this.paint.setAlpha(this.alpha);
            this.matrix.setTranslate(0.0f, 0.0f);
            this.matrix.postScale(1.0f, 3.0f);
            ImageTool.drawImage_paintAndMatrix(canvas, 228, this.paint, this.matrix);
            this.matrix.setTranslate(720.0f, 0.0f);
            this.matrix.postScale(-1.0f, 3.0f, 720.0f, 0.0f);
            ImageTool.drawImage_paintAndMatrix(canvas, 228, this.paint, this.matrix);
            this.paint.setAlpha(255);
        }
        if (is_bs) {
            this.paint.setAlpha(this.alpha);
            this.matrix.setTranslate(0.0f, 0.0f);
            this.matrix.postScale(1.0f, 2.0f);
            this.matrix.postRotate(90.0f);
            this.matrix.postTranslate(720.0f, 430.0f);
            ImageTool.drawImage_paintAndMatrix(canvas, 228, this.paint, this.matrix);
            this.paint.setAlpha(255);
        }
        if (this.rwx_star) {
            if (GameCanvas.getMode() == 1) {
                float dz_x = (-60.0f) / GlobalConstant.isAnotherScaleMode(0);
                float dz_y = (-72.0f) / GlobalConstant.isAnotherScaleMode(1);
                this.matrix.setTranslate(dz_x, dz_y);
                this.matrix.postTranslate(500.0f / GlobalConstant.isAnotherScaleMode(0), 310.0f / GlobalConstant.isAnotherScaleMode(1));
                ImageTool.drawImage_paintAndMatrix(canvas, 263, this.paint, this.matrix);
                this.matrix.setTranslate(dz_x, dz_y);
                this.matrix.postTranslate(644.0f / GlobalConstant.isAnotherScaleMode(0), 310.0f / GlobalConstant.isAnotherScaleMode(1));
                ImageTool.drawImage_paintAndMatrix(canvas, 263, this.paint, this.matrix);
                drawTiShi(canvas, 500.0f + ax, (350.0f + ay) - 50.0f);
                drawTiShi(canvas, 644.0f + ax, (350.0f + ay) - 50.0f);
            } else {
                float dz_x2 = (-60.0f) / GlobalConstant.isAnotherScaleMode(0);
                float dz_y2 = (-22.0f) / GlobalConstant.isAnotherScaleMode(1);
                this.matrix.setTranslate(dz_x2, dz_y2);
                this.matrix.postTranslate(500.0f / GlobalConstant.isAnotherScaleMode(0), 310.0f / GlobalConstant.isAnotherScaleMode(1));
                ImageTool.drawImage_paintAndMatrix(canvas, 263, this.paint, this.matrix);
                this.matrix.setTranslate(dz_x2, dz_y2);
                this.matrix.postTranslate(644.0f / GlobalConstant.isAnotherScaleMode(0), 310.0f / GlobalConstant.isAnotherScaleMode(1));
                ImageTool.drawImage_paintAndMatrix(canvas, 263, this.paint, this.matrix);
                drawTiShi(canvas, 500.0f + ax, 350.0f + ay);
                drawTiShi(canvas, 644.0f + ax, 350.0f + ay);
            }
        }
        if (this.isPassScore) {
            this.paint.setAlpha(this.re_scale_paint);
            this.matrix.setTranslate(-67.0f, -67.0f);
            this.matrix.postTranslate(AlgorithmTool.getScreenWidth() - 100, 150.0f);
            this.matrix.postScale(2.0f - ((this.re_scale / 450.0f) * 1.0f), 2.0f - ((this.re_scale / 450.0f) * 1.0f), (AlgorithmTool.getScreenWidth() - 100) / GlobalConstant.isAnotherScaleMode(0), 150.0f / GlobalConstant.isAnotherScaleMode(1));
            ImageTool.drawImage_paintAndMatrix(canvas, 281, this.paint, this.matrix);
            this.paint.setAlpha(255);
        }
        if (this.runTotalScore > this.passScore) {
            this.matrix.setTranslate(0.0f, -132.0f);
            this.matrix.postTranslate(AlgorithmTool.getScreenWidth(), (AlgorithmTool.getScreenHeight() / 2) + 140);
            this.matrix.postScale(this.tg_scale, 1.0f, 720.0f, (AlgorithmTool.getScreenHeight() / 2) + 140);
            ImageTool.drawImage_matrix(canvas, 280, this.matrix);
            ImageTool.drawImage(canvas, 202, this.tg_x, (AlgorithmTool.getScreenHeight() / 2) + 130, (byte) 3);
            ImageTool.drawImage(canvas, 290, AlgorithmTool.getScreenWidth() + this.tg_y, (AlgorithmTool.getScreenHeight() / 2) + 140, (byte) 3);
        }
        if (if_over) {
            this.matrix.setTranslate(0.0f, -132.0f);
            this.matrix.postTranslate(AlgorithmTool.getScreenWidth(), (AlgorithmTool.getScreenHeight() / 2) + 140);
            this.matrix.postScale(this.tg_scale2, 1.0f, 720.0f, (AlgorithmTool.getScreenHeight() / 2) + 140);
            ImageTool.drawImage_matrix(canvas, 280, this.matrix);
            ImageTool.drawImage(canvas, 202, this.tg_x2 - 156, (AlgorithmTool.getScreenHeight() / 2) + 110, (byte) 3);
            if (GameCanvas.getMode() == 1) {
                ImageTool.drawImage(canvas, 311, this.tg_y2, (AlgorithmTool.getScreenHeight() / 2) + 140, (byte) 3);
            } else if (is_bs) {
                ImageTool.drawImage(canvas, 310, this.tg_y2, (AlgorithmTool.getScreenHeight() / 2) + 140, (byte) 3);
            } else {
                ImageTool.drawImage(canvas, 312, this.tg_y2, (AlgorithmTool.getScreenHeight() / 2) + 140, (byte) 3);
            }
        }
    }

    public void drawHuiMie(Canvas canvas, float ax, float ay) {
        for (int i = 0; i < this.vec_HuiMie.size(); i++) {
            BaseEffect eft = this.vec_HuiMie.elementAt(i);
            eft.draw(canvas, ax, ay);
        }
    }

    public void drawBoom(Canvas canvas, float ax, float ay) {
        for (int i = 0; i < this.vec_Boom.size(); i++) {
            BaseEffect eft = this.vec_Boom.elementAt(i);
            eft.draw(canvas, ax, ay);
        }
    }

    public void drawBoomB(Canvas canvas, float ax, float ay) {
        for (int i = 0; i < this.vec_BoomB.size(); i++) {
            BaseEffect eft = this.vec_BoomB.elementAt(i);
            eft.draw(canvas, ax, ay);
        }
    }

    public void drawMoFa(Canvas canvas, float ax, float ay) {
        for (int i = 0; i < this.vec_Mofa.size(); i++) {
            BaseEffect eft = this.vec_Mofa.elementAt(i);
            eft.draw(canvas, ax, ay);
        }
    }

    public void drawBaiyun(Canvas canvas, float ax, float ay) {
        for (int i = 0; i < this.effect_Baiyun.size(); i++) {
            BaseEffect eft = this.effect_Baiyun.elementAt(i);
            eft.draw(canvas, ax, ay);
        }
    }

    public void drawEffect(Canvas canvas, float ax, float ay) {
        for (int i = 0; i < this.effects.size(); i++) {
            BaseEffect eft = this.effects.elementAt(i);
            eft.draw(canvas, ax, ay);
        }
        for (int i2 = 0; i2 < this.effects_2.size(); i2++) {
            BaseEffect eft2 = this.effects_2.elementAt(i2);
            eft2.draw(canvas, ax, ay);
        }
    }

    public void drawEffectBackGround(Canvas canvas, float ax, float ay) {
        for (int i = 0; i < this.effectsBackGround.size(); i++) {
            BaseEffect eft = this.effectsBackGround.elementAt(i);
            eft.draw(canvas, ax, ay);
        }
    }

    public void drawTiShi(Canvas canvas, float ax, float ay) {
        for (int i = 0; i < this.tishi.size(); i++) {
            BaseEffect eft = this.tishi.elementAt(i);
            eft.draw(canvas, ax, ay);
        }
    }

    public void drawTiShi2(Canvas canvas, float ax, float ay) {
        for (int i = 0; i < this.tishi2.size(); i++) {
            BaseEffect eft = this.tishi2.elementAt(i);
            eft.draw(canvas, ax, ay);
        }
    }

    public void drawEffectFront(Canvas canvas, float ax, float ay) {
        for (int i = 0; i < this.effectsFront.size(); i++) {
            BaseEffect eft = this.effectsFront.elementAt(i);
            eft.draw(canvas, ax, ay);
        }
    }

    public void drawBg(Canvas canvas, float ax, float ay) {
        if (GameCanvas.getMode() == 0 && !is_bs) {
            ImageTool.drawImage(canvas, 178);
            drawBaiyun(canvas, ax, ay);
            ImageTool.drawImage(canvas, 188, 15.0f, 15.0f);
            ImageTool.drawImage(canvas, 189, 245.0f, 15.0f);
            ImageTool.drawImage(canvas, 195, 15.0f, 100.0f);
            ImageTool.drawImage(canvas, 200, 15.0f, 90.0f);
            ImageTool.drawImage(canvas, 196, 211.0f, 115.0f);
            ImageTool.drawImage(canvas, 197, 20.0f, 130.0f);
        }
        if (GameCanvas.getMode() == 0 && is_bs) {
            ImageTool.drawImage(canvas, 177);
            ImageTool.drawImage(canvas, 189, 15.0f, 15.0f);
            ImageTool.drawImage(canvas, 195, 65.0f, 100.0f);
            ImageTool.drawImage(canvas, 201, 195.0f, 100.0f);
            ImageTool.drawImage(canvas, 284, 60.0f, 120.0f);
        }
        if (GameCanvas.getMode() == 1) {
            ImageTool.drawImage(canvas, 176);
            ImageTool.drawImage(canvas, 189, 15.0f, 15.0f);
            ImageTool.drawImage(canvas, 203, 15.0f, 100.0f);
            ImageTool.drawImage(canvas, 197, 20.0f, 80.0f);
        }
        ImageTool.drawImage(canvas, 193, 0.0f, AlgorithmTool.getScreenHeight() - 74);
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                ImageTool.drawImage(canvas, 199, (106 * (i + 1)) - 55, 1231.0f, (byte) 3);
            } else {
                ImageTool.drawImage(canvas, 199, ((106 * (i + 1)) - 55) - 10, 1231.0f, (byte) 3);
            }
        }
        ImageTool.drawImage(canvas, 190, 0.0f, 430.0f);
    }

    public void drawMg(Canvas canvas, float ax, float ay) {
        GameCanvas.getMode();
    }

    public void drawFg(Canvas canvas, float ax, float ay) {
    }

	public void drawUIBackGround(Canvas c, float drawW, float drawH) {
		if (GameCanvas.getMode() == 1) {
			ImageTool.drawImage(c, 209, 15 + drawW,
					270 + drawH);
			ImageTool.drawCutImage(c, 208, 0, 0,
					(int) ((charge_slot2 / 100f) * 282), 46, 15 + 6, 270 + 6);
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
				ImageTool.drawCutImage(c, 205, 0, 0,
						GameCanvas.getTime() * 630 / GameCanvas.TIME, 46, 84, 375);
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
			ImageTool.drawNumber(c, paint, 238,
					GameCanvas.getMode() == 0 ? GameCanvas.getMaxScore() : GameCanvas.getMaxScore2(), 325 + (188 + drawW - 85- 10 + 60 + 10),
					53 + drawH + 10 - 15, 26, 33, 0, 1);
			ImageTool.drawNumber(c, paint, 237, is_bs ? GameCanvas.getLevel_Bs()+1:GameCanvas.getLevel() + 1, 10
					+ (188 + drawW - 85 - 10 + 60), 53 + drawH + 10 - 15, 24, 29,
					0, 1);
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
				ImageTool.drawImage(
						c,
						244,
						335
								+  drawW + 40 + 40 + 20
								+ AlgorithmTool.getIntLength(5) * 26 - 200
								+ (GameCanvas.getMode() == 1 ? -50 : 0),
						215 + drawH + 50 + 125, (byte) 6);
			}else {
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
			ImageTool.drawImage(c, 292, AlgorithmTool
					.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 40,
					(byte) 3);
			ImageTool.drawNumber(c, paint, 239, rewardScore,
					GlobalConstant.getScreenWidth() / 2 + drawW,
					GlobalConstant.getScreenHeight() / 2 + drawH, 48, 67, 5, 1);
		}
		// 替换
		if (is_tihuan) {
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
	private void setArrayData(int[][] one, int[][] two) {
		for (int i = 0; i < 10; i++) {
			System.arraycopy(two[i], 0, one[i], 0, 10);
		}
	}
	private void setArrayData(float[][][] one, float[][][] two) {
		for (int i = 0; i < 10; i++) {
			for (int k = 0; k < 10; k++) {
				System.arraycopy(two[i][k], 0, one[i][k], 0, 2);
			}
		}
	}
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
				canClearStar = new int[temp];
				clearStarNum = 0;
				for (int i = 0; i < 10; i++) {
					for (int k = 0; k < 10; k++) {
						if (runStar[i][k] == -3) {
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
		} else {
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

		return clearStarNum;
	}

    /**
     * 计算后台的可消除的星星的ID号
     */
    private void addCanClearStar2() {
        /***********选出可以消除星星的数组**************************/
        clearStarNum = 0;
        for ( int i = 0; i < 10; i++ ) {
            for ( int j = 0; j < 10; j++ ) {
                if ( runStar[i][j] != 0 ) {
                    clearStarNum++;
                }
            }
        }
        canClearStar = new int[clearStarNum];
        clearStarNum = 0;
        for ( int i = 0; i < 10; i++ ) {
            for ( int j = 0; j < 10; j++ ) {
                if ( runStar[i][j] != 0 ) {
                    canClearStar[clearStarNum] = i * 10 + j;
                    clearStarNum++;
                }
            }
        }
    }

    public void xc_Star() { //xc_star
        if ( fever_num < 10 && !is_Fever ) {
            add_BoomB(FINAL_POS[starID / 10][(starID) % 10][0], FINAL_POS[starID / 10][(starID) % 10][1], false);
        } else {
            add_BoomB(FINAL_POS[starID / 10][(starID) % 10][0], FINAL_POS[starID / 10][(starID) % 10][1], true);
        }

        /***********选出可以消除星星的数组**************************/
        fever_Clear_Num = 0;
        //连破满时消除所在行列及相邻行列，否则只消除所在行列
        if ( fever_num >= 10 || is_Fever ) {
            for ( int i = 0; i < 10; i++ ) {
                for ( int j = 0; j < 10; j++ ) {
                    if ( runStar[i][j] != 0 ) {
                        if ( i == starID / 10 ) {
                            if ( runStar[i][j] == -2 && j != starID % 10 ) {
                                allChangeCanXcStar[i][j] = true;
                            }
                            runStar[i][j] = -3;
                        }
                        if ( j == starID % 10 ) {
                            if ( runStar[i][j] == -2 && i != starID / 10 ) {
                                allChangeCanXcStar[i][j] = true;
                            }
                            runStar[i][j] = -3;
                        }

                        if ( i == starID / 10 + 1 ) {
                            if ( runStar[i][j] == -2 && j != starID % 10 ) {
                                allChangeCanXcStar[i][j] = true;
                            }
                            runStar[i][j] = -3;
                        }
                        if ( j == starID % 10 + 1 ) {

                            if ( runStar[i][j] == -2 && i != starID / 10 ) {
                                allChangeCanXcStar[i][j] = true;
                            }
                            runStar[i][j] = -3;
                        }

                        if ( i == starID / 10 - 1 ) {

                            if ( runStar[i][j] == -2 && j != starID % 10 ) {
                                allChangeCanXcStar[i][j] = true;
                            }
                            runStar[i][j] = -3;
                        }
                        if ( j == starID % 10 - 1 ) {

                            if ( runStar[i][j] == -2 && i != starID / 10 ) {
                                allChangeCanXcStar[i][j] = true;
                            }
                            runStar[i][j] = -3;
                        }
                    }
                }
            }
        }else{
            for ( int i = 0; i < 10; i++ ) {
                for ( int j = 0; j < 10; j++ ) {
                    if ( runStar[i][j] != 0 ) {

                        if ( i == starID / 10 ) {
                            if ( runStar[i][j] == -2 && j != starID % 10 ) {
                                allChangeCanXcStar[i][j] = true;
                            }
                            runStar[i][j] = -3;
                        }
                        if ( j == starID % 10 ) {
                            if ( runStar[i][j] == -2 && i != starID / 10 ) {
                                allChangeCanXcStar[i][j] = true;
                            }
                            runStar[i][j] = -3;
                        }
                    }
                }
            }
        }
        for ( int i = 0; i < 10; i++ ) {
            for ( int j = 0; j < 10; j++ ) {
                if ( runStar[i][j] == -3 || runStar[i][j] == -5 ) {
                    fever_Clear_Num++;
                }
            }
        }

        /***********选出可以消除星星的数组**************************/
        clearStarNum = 0;
        canClearStarRandom = new int[fever_Clear_Num];
        for ( int i = 0; i < 10; i++ ) {
            for ( int j = 0; j < 10; j++ ) {
                if ( runStar[i][j] == -3 || runStar[i][j] == -5 ) {

                    canClearStarRandom[clearStarNum] = i * 10 + j;
                    clearStarNum++;

                    runStar[i][j] = 0;
                }
            }
        }

        canClearStarRandoms.addElement(canClearStarRandom);
        clearStarNum2.addElement(0);
        clearWaitFrame.addElement(0);
        oneStarScore.addElement(0);
        onceScore.addElement(0);

        // 设置消除音效
        AudioTool.setSE((byte) 10);

        touchNum = 0;

    }

    private void checkFirstTouch() {
        if ( GameCanvas.getMode() == 0 && GameCanvas.getLevel() == 1
                && (GameCanvas.getPlayTip(3) || GameCanvas.getPlayTip(16)) ) {

        } else if ( !GameCanvas.getPlayTip(0) && GameCanvas.getPlayTip(1) ) {
            GameCanvas.setPlayTip(1, false);
            GameCanvas.baseState.setState((byte) 10);
            PlayTip.setTipIndex(1);
        } else {
            // 闪彩星点击时增加模式判断
            if ( GameCanvas.getMode() == 1 ) {
                if ( starID != -1 && drawStar[starID / 10][starID % 10] == -2
                        && dropStar() && canClearStarRandoms.size() == 0 ) {
                    allChangeCanXcStar[starID / 10][starID % 10] = true;
                    AudioTool.setSE((byte) 25);
                    return;
                }
                xc_star = false;
            }

            if ( starID == -1 || (bs_Touch == true) || runStar[starID / 10][starID % 10] == 0 ) {

            } else {//starId >= 0
                setArrayData(ta, runStar);
                chain = 0;
                touchNum = 0;
                checkAround(ta, runStar, starID / 10, (starID) % 10);
                touchNum = 1;
                if ( GameCanvas.getMode() == 1 ) {
                    if ( starID == -1 || runStar[starID / 10][starID % 10] == 0 ) {
                        return;
                    }
                    if ( fever_num >= 10 || is_Fever ) {
                        is_xc_Boom = true;
                    }
                    if ( ta[starID / 10][starID % 10] > 100 ) {
                        tas.addElement(ta);
                        addCanClearStar();
                        chain = 0;
                        touchNum = 0;

                        ta = new int[10][10];
                        LogTool.logD("Play.<checkSecondTouch()> : chain : " + chain);

                        if ( fever_num < 10 && !is_Fever ) {
                            AudioTool.setSE(fever_sung[fever_num]);
                        }

                        fever_num++;
                        // 计算激情连破时间用
                        fever_time = System.currentTimeMillis();
                    } else {
                        if ( drawStar[starID / 10][starID % 10] == -2 ) {
                            if ( fever_num < 10 && !is_Fever ) {
                                AudioTool.setSE(fever_sung[fever_num]);
                            }

                            fever_num++;
                            // 计算激情连破时间用
                            fever_time = System.currentTimeMillis();
                        }

                        if ( GameCanvas.getMode() == 1 ) {
                            if ( drawStar[starID / 10][starID % 10] != -2 ) {

                                fever_num = 0;

                                AudioTool.setSE((byte) 24);

                                if ( charge_slot > 0 ) {
                                    charge_slot = charge_slot - 5;
                                    if ( charge_slot < 0 ) charge_slot = 0;
                                }
                            }
                        }
                    }//else
                } else {
                    AudioTool.setSE((byte) 23);
                }
            }
        }
    }

    private void checkSecondTouch() {
        if ( starID == -1 || runStar[starID / 10][starID % 10] == 0 ) {

        } else {//starID >= 0
            is_play2 = true;
            boolean ifSkip = true;
            if ( ta[starID / 10][starID % 10] > 100 ) {
                tas.addElement(ta);
                addCanClearStar();
                chain = 0;
                touchNum = 0;
                ta = new int[10][10];
                LogTool.logD("Play.<checkSecondTouch()> : chain : " + chain);
                ifSkip = false;

                if ( is_bs ) {
                    bs_Fh_2 = false;
                    bs_Fh_3 = false;
                    if ( is_shangSheng == false ) {
                        ss_num++;
                    } else {
                        is_shangSheng_num--;
                        if ( is_shangSheng_num <= 0 ) {
                            is_shangSheng_num = 0;
                            is_shangSheng = false;
                        }
                    }
                    for ( int i = 0; i < 10; i++ ) {
                        for ( int j = 0; j < 10; j++ ) {
                            if ( runStar[i][j] > 5 && runStar[i][j] <= 10 ) {
                                runStar[i][j] = runStar[i][j] - 5;
                                drawStar[i][j] = runStar[i][j];
                                start_Paint2[i][j] = 255;
                            }
                            if ( runStar[i][j] == -4 ) {
                                drawStar[i][j] = runStar[i][j] = AlgorithmTool.getRandomInt(1, 5);
                                start_Paint2[i][j] = 255;
                            }
                        }
                    }
                    ss_Add = true; // 升级动画
                }

            }
            if ( ifSkip ) {
                checkFirstTouch();
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if ( GameCanvas.getTime() <= 0 || is_Open ) {
            return false;
        }
        int i = 0;
        for ( i = 0; i < buttons2.length; i++ ) {
            if ( buttons2[i] != null ) {
                buttons2[i].checkTouch(e);
            }
        }

        switch ( baseState.getState() ) {
            case 1:
                for ( i = 0; i < buttons.length; i++ ) {
                    if ( buttons[i] != null ) {
                        buttons[i].checkTouch(e);
                    }
                }
                break;
            case 6:
                onDownReplacing(e);
                break;
            default:
                break;
        }

        if ( baseState.getState() == 0 ||
                baseState.getState() == 6 ) {
            return false;
        }

        onDownPlaying(e);

        return false;
    }

    public void onDownPlaying(MotionEvent e) {
        touchX = e.getX() * GlobalConstant.getCrossScale();
        touchY = e.getY() * GlobalConstant.getVerticalScale();
        starID = getStarID(touchX, touchY, drawPos);
        is_tihuan = false;

        if ( is_bs ) {
            // BSNUM[10] is 28, so in is_bs mode taps only count while bs_num is below 28 and
            // pass_bs2 is false.
            if ( bs_num < BSNUM[10] && pass_bs2 == false ) {
                if ( touchNum == 0 ) {
                    checkFirstTouch();
                } else {
                    checkSecondTouch();
                }
            }
        } else {
            if ( touchNum == 0 ) {
                checkFirstTouch();
            } else {
                checkSecondTouch();
            }
        }

    }

    public void onDownReplacing(MotionEvent e) {
        touchX = e.getX() * GlobalConstant.getCrossScale();
        touchY = e.getY() * GlobalConstant.getVerticalScale();
        starID = getStarID(touchX, touchY, drawPos);
        if ( starID != -1 ) {
            if ( ((runStar[starID / 10][starID % 10] > 0) && runStar[starID / 10][starID % 10] <= 5)
                    && runStar[starID / 10][starID % 10] != replaceType ) {
                replacedID = starID;
                isReplace = true;
                if_repStar = true;
                GameCanvas.setPropsNum(2, --GameCanvas.getPropsNum()[2]);
                isTishi = false;

            } else {
                replaceType = 0;
                if_repStar = false;
                baseState.setState((byte) 1);
                LogTool.logD("Play.<run()> : Enter STATUS_PLAYING");
                if ( isTishi == true ) {
                    InfoTool.info.sendEmptyMessage(15);
                    isTishi = false;
                }
            }
        } else {
            if ( if_repStar == false ) {
                replaceType = 0;
                baseState.setState((byte) 1);
                LogTool.logD("Play.<run()> : Enter STATUS_PLAYING");
            }
        }

    }

    @Override
    public boolean onMove(MotionEvent e) {
        if ( GameCanvas.getTime() <= 0 || is_Open ) {
            return false;
        }
        int i = 0;
        for ( i = 0; i < buttons2.length; i++ ) {
            if ( buttons2[i] != null ) {
                buttons2[i].checkTouch(e);
            }
        }
        for ( i = 0; i < buttons.length; i++ ) {
            if ( buttons[i] != null ) {
                buttons[i].checkTouch(e);
            }
        }
        for ( i = 0; i < buttons2.length; i++ ) {
            if ( buttons2[i] != null ) {
                buttons2[i].checkTouch(e);
            }
        }
        return false;
    }

    @Override
    public boolean onUp(MotionEvent e) {
        if ( GameCanvas.getTime() <= 0 || is_Open ) {
            return false;
        }
        int i = 0;
        for ( i = 0; i < buttons2.length; i++ ) {
            if ( buttons2[i] != null ) {
                buttons2[i].checkTouch(e);
            }
        }
        for ( i = 0; i < buttons.length; i++ ) {
            if ( buttons[i] != null ) {
                buttons[i].checkTouch(e);
            }
        }
        for ( i = 0; i < buttons2.length; i++ ) {
            if ( buttons2[i] != null ) {
                buttons2[i].checkTouch(e);
            }
        }
        return false;
    }

    @Override
    public boolean OnScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    protected boolean keyDown(int keyCode) {
        return false;
    }

    @Override
    public boolean OnShowPress(MotionEvent e) {

        if ( !isOnshowPress ) {
            isOnshowPress = !isOnshowPress;
        }
        return false;
    }

    public int getPlayMapWidth() {
        return mapWidth;
    }

    public int getPlayMapHeight() {
        return mapHeight;
    }

    public byte getPlayBgType() {
        return bgType;
    }

    public void setPlayMapWidth(short mapWidth) {
        this.mapWidth = mapWidth;
    }

    public void setPlayMapHeight(short mapHeight) {
        this.mapHeight = mapHeight;
    }

    public void setPlayBgType(byte bgType) {
        this.bgType = bgType;
    }

    public void setBgType(byte bgType) {
        this.bgType = bgType;
    }

    public boolean isOutScreen(float x, float y, int width, int height) {

        return true;
    }

    public BaseState getBaseState() {
        return baseState;
    }

    /**
     * 获取被置换的星星ID
     */
    public int getReplacedID() {
        return replacedID;
    }

    /**
     * 获取置换类型
     */
    public int getReplaceType() {
        return replaceType;
    }

    /**
     * 设置置换类型
     */
    public void setReplaceType(int replaceType) {
        this.replaceType = replaceType;
    }

    public void addRunTotalScore(int runTotalScore) {
        this.runTotalScore += runTotalScore;
        totalScoreScale = 1.5f;
        AudioTool.setSE((byte) 0);
    }

    public Paint getPaint() {
        return paint;
    }

    public GameCanvas getGameCanvas() {
        return gameCanvas;
    }


    public void addEffectAddSmoke(float x, float y, float destX, float destY, int speed, float scale, float destScale) {
        BaseEffect baseEffect = new addSmoke(this, x, y, destX, destY, speed, scale, destScale);
        effects_2.add(baseEffect);
    }

    public void addEffectAddStart(float x, float y, float destX, float destY, int xishu, int speedX, float scale, float destScale,
                                  int yanchi, int jindu, int used_color) {
        BaseEffect baseEffect = new StartEffect(this, x, y, destX, destY, xishu, speedX, scale, destScale,
                yanchi, jindu, used_color);
        effects_2.add(baseEffect);
    }

    private void addEffectTishi(float x, float y, float destX) {
        //四角星从无到有的提示特效
        BaseEffect baseEffect = new TiShi(x, y, destX);
        tishi.add(baseEffect);
    }

    private void addEffectTishi2(float x, float y, float destX) {
        //四角星从无到有的提示特效
        BaseEffect baseEffect = new TiShi(x, y, destX);
        tishi2.add(baseEffect);
    }

}
