package garvilix.menu;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.Paint;
import belsavia.base.BaseState;
import belsavia.base.effect.BaseEffect;
import belsavia.expand.menu.DragMenu;
import belsavia.gesture.OnShowPressListener;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import garvilix.GameCanvas;
import garvilix.button.CommonButton;
import garvilix.button.PlayButton;

/**
 * HashMap<Integer, Integer> fields are kept on purpose, so the lint hint to switch to SparseArray
 * is silenced for this class.
 */
@SuppressLint("UseSparseArrays")
public class Play extends DragMenu implements OnShowPressListener,Comparator<int[]>{
	
	/**
	 * Increasing score thresholds, 17 entries; any index into this table must stay within 0..16.
	 */
	private static final int[] PASSSCORE = {1000,2000,5000,8000,10000,13000,15000,17000,20000,
		24000,28000, 32000, 36000, 40000, 44000,48000,52000}; 
	public static final int SIZE = 10;// 地图尺寸
	private final int HEIGHT = 720;// 地图在横屏时对应的高度
	private final int ONE_SIZE = 72;// 单个星星尺寸
	public final int STAR_TYPE_MAX = 100;// 消星模式下星星总类型数
	private static boolean isTishi = false;
	public final int COLOR = 8;
	
	public int[][] ta = new int[SIZE][SIZE];
	private BaseState baseState;
	Vector<int[][]> tas = new Vector<int[][]>();
	private int[][] tb = new int[SIZE][SIZE];
	public HashMap<Integer, Integer> mapa = new HashMap<Integer, Integer>();
	Vector<HashMap<Integer, Integer>> mapas = new Vector<HashMap<Integer, Integer>>();
	private boolean ss_Add;
	public HashMap<Integer, Integer> mapb = new HashMap<Integer, Integer>();
	private int time_Next;
	private int open_num;
	private int pmd_Next;

	private int next;// 进入下一排
	private int open_Num;
	private boolean is_Open;// 开场动画
	private int drawTotalScore = 0;
	private int runTotalScore;
	private int clearStarNum = 0;
	private Vector<Integer> clearStarNum2 = new Vector<Integer>();
	private int clearStarStep = 0;
	private int passScore;
	private Vector<Integer> clearWaitFrame = new Vector<Integer>();
	private short clearEndingFrame = 0;
	private short clearEndingWaitFrame = 0;
	
// ----------------------------------------------------------------------------
	private int nz_Next;
	public static boolean is_Mode1 = false;// 音符

	private boolean is_tihuan;
	public static boolean is_Mode2 = false;// 倍数
	public static int is_shangSheng_num;
	private int is_MoFa_next;

	private int tihuan_app;
	private boolean is_tihuan_app;

	public static boolean if_over2 = false;// 时间结束没
	public static boolean is_shangSheng = false;// 4星以上点消后
	private boolean drop_touch;
	private boolean propsEffect;// 点到道具了
	private int replaceType;// 要转换的星星种类

	// ----------------------------------------------------------------
	private byte bgType; // 背景类型

	private byte timeEffIndex; // 设计效果时刻

	public static boolean is_bs;

	public static int xc_Fh_Num = 0;
	public static boolean xc_Fh = false;// 星尘点消再掉1-5个
	public static boolean mode2Time;
	public static int sdkTime = 0;
	public static boolean isSDKF;
	public static boolean isSDKF2;
	public static boolean is_play1 = false;
	public static boolean is_play2 = false;
	public static boolean xc_Fh2=false;//6星以上
	public static boolean bs_Fh=false;
	public static boolean bs_Fh_2;
	public static boolean bs_Fh_3=false;
	public static boolean if_over = false;
	public static boolean bs_Touch = false;
	private int fever_Clear_Num = 0;// FEVER模式消了几个
	private boolean is_One = false; // FEVER模式已消1旋转
	public static boolean add_fisrt = false; // 附赠首消
	public static boolean if_repStar=false;
	public static boolean isMid=false;

	public static boolean add_fisrt2 = false; // 附赠首消
	public static boolean is_Fever;
	private boolean is_xc_Boom = false;

	private int[] open_Next = new int[40];
	/**
	 * Sized with the literal 10, so it has to stay equal to SIZE or grid loops over SIZE will
	 * overrun or leave cells out.
	 */
	private boolean[][] open_IsNext = new boolean[10][10];// 多处是否可点

	private boolean isEng = false;// 是否能修改
	public final static byte STATUS_OPENING = 0; // 开场动画
	public final static byte STATUS_PLAYING = 1; // 玩家操作时刻
	public final static byte STATUS_CLEARING = 2;// 消星时刻
	public final static byte STATUS_ENDING = 3;// 结束动画时刻
	
	//星星特殊逻辑
	public final static byte STATUS_ADDING = 4;//消星后附加操作
	
	public final static byte STATUS_CHANGING = 5;//七彩星星变身
	
	public final static byte STATUS_REPLACING = 6;
	
	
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
	public static int ss_num;
private int rewardScore;
	
	private int re_scale;
	private int re_scale_paint;
	private int tg_scale,tg_scale2;
	private int tg_x,tg_x2;
	private int tg_y,tg_y2;
	private int bs_num;

	private final int ADJUST_Y = -130;
	private final float START_X = 36;
	/**
	 * Top of the grid, derived from the screen height. For example, a 1280-pixel-high screen gives
	 * 1280 - 720 + 36 - 130 = 466.
	 */
	private final float START_Y = GlobalConstant.getScreenHeight() - HEIGHT + 36 + ADJUST_Y;
	private int[][] drawStar = new int[SIZE][SIZE]; 
	private int[][] runStar = new int[SIZE][SIZE]; 
	private int[] starImageIndex = new int[] { 0, 2, 4, 6, 8, 39, 40, 41, 42,43 }; 


	/** 当前绘制星位坐标 */
	private float[][][] drawPos = new float[SIZE][SIZE][2]; 
	/** 当前运行星位坐标 */
	private float[][][] runPos = new float[SIZE][SIZE][2]; 
	/** 最终的星位坐标 */
	private final float[][][] FINAL_POS = new float[SIZE][SIZE][2]; 
	/** 降落速度,每step移动距离 */
	private final byte SPEED = 2; 
	/** 调整速度,每step移动距离 */
	private final byte CLOSER_SPEED = 30; 
	private int[][] dropSpeed = new int[SIZE][SIZE]; 
	private float[][] gravity = new float[SIZE][SIZE]; 
	private boolean isGravity;
	public static int isScoreOver=0;
	/** 当前触碰的星位个数 */
	public byte touchNum = 0; 

	private short jumpTime[][] = new short[SIZE][SIZE]; 
	private float touchX;
	private float touchY;
	private int chain;
	private int chain2;


	// 掉落
	private int charge_slot;
	private int charge_slot2;
	private int all_num;

// ----------------------------------------------------------------------------
	private int starID;

	int[] canClearStar;
	int[] canClearStarRandom;
	public Vector<int[]> canClearStarRandoms = new Vector<int[]>();

	private HashMap<Integer, Integer> mape = new HashMap<Integer, Integer>();
	private int replacedID;
	private boolean isReplace;
	private int maxID;// 比较最大
	private int minID;// 比较最小
	private int minID2;// 比较第二位

// ----------------------------------------------------------------------------
	
	public int[] huiMie_Ramd;
	public int[] huiMie;
	private int huiMie_Num;
	private float scalePassScore = 0.0f;// 分数
	private boolean rwx_star;
	private int rwx_star_time;
	private int fever_num;
	private long fever_time;
	private byte[] fever_sung = new byte[] { 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 };

	private int runTime;// 时间

	private boolean isOnshowPress;
	private boolean isPassScore;
	private boolean is_alpha;
	private int alpha;
	private boolean is_break;
	private boolean is_FF;
	private boolean tc_first;
	// -------------------------------------------------------------
	Vector<BaseEffect> effects = new Vector<BaseEffect>();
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
	private int fireworksFrame = 0;
	private float[] fireWoksData = new float[] { 10, 0, 0, 38, 37, 0, 0.3f, 0.3f, 800, 0, 10, 0 };

	// -------------------------------------------------------------
	private boolean fever_time2;
	private boolean fever_time3;
	private int xc_star_run; 

	private boolean xc_star;// 点到星尘
	private boolean xc_star2;// 消星尘
	private int xc_angle;
	private int xc_angle2;
	private int xc_angle3;
	private int countEnemy;// 计算点击怪物的个数
	private boolean is_BS_SOS;
	private boolean is_BS_SOS2;
	private boolean pass_bs;
	private boolean pass_bs2;

	private int tg_num;

	// 过关积分
	private Vector<Integer> oneStarScore = new Vector<Integer>();	
	private Vector<Integer> onceScore = new Vector<Integer>();
	private final float TOTAL_SCORE_POSX = 305;
	private final float TOTAL_SCORE_POSY = 140;
	private float totalScoreScale = 1.0f;
	private boolean passScoreDraw;
	
	private short passScoreIndex;
	private float[] scalePassScoreXY = new float[2];
	private float[] scalePassScoreXY2 = new float[2];
	private short passScoreDrawAlphaIndex;
	private short drawStarAlphaIndex;
	private short drawStarIndex;
	private short passScoreDrawIndex;
	private final float DRAW_ADJUST_X = -50;
	private boolean[][] allChangeCanXcStar = new boolean[SIZE][SIZE];

	private boolean[][] repStar = new boolean[SIZE][SIZE];
	private int[][] repStar_run = new int[SIZE][SIZE];
	private int[][] repStar_stop = new int[SIZE][SIZE];
	private int[][] start_Paint = new int[SIZE][SIZE];
	private int[][] start_Paint2 = new int[SIZE][SIZE];
	private int[][] start_Paint3 = new int[SIZE][SIZE];
	/**
	 * Twenty positions. The first ten sit at y 235 with x rising by ONE_SIZE (72) from -62 to 586.
	 * The last ten sit at y 1311 with x falling by 72 from 786 to 138.
	 */
	private int[][] xy = new int[][] { { -62, 235 }, { 10, 235 }, { 82, 235 }, { 154, 235 }, { 226, 235 },
			{ 298, 235 }, { 370, 235 }, { 442, 235 }, { 514, 235 }, { 586, 235 }, { 786, 1311 }, { 714, 1311 },
			{ 642, 1311 }, { 570, 1311 }, { 498, 1311 }, { 426, 1311 }, { 354, 1311 }, { 282, 1311 },
			{ 210, 1311 }, { 138, 1311 } };

	private PlayButton[] buttons;
	private CommonButton[] buttons2;

	
	private boolean is_MoFa;

	
	private boolean drawStarAlpha;

	int[][] moFa_Angle;
	private int angle;
	Matrix matrix;
// ----------------------------------------------------------------------------

	GameCanvas gameCanvas;
	private int mapWidth, mapHeight;
	Paint paint;
	private float[] scatteredData;

	/**
	 * Builds a board for the current mode, either restored from a save or freshly generated. It
	 * also updates static counters in GameCanvas and saves them at once.
	 */
	public Play(GameCanvas gameCanvas, int mapWidth, int mapHeight) {
		
		this.gameCanvas = gameCanvas;
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
		paint = new Paint();
		paint.setTextSize(30f);

		// is_Open is set before initLevel runs, and only for a fresh is_bs game; resuming a saved
		// is_bs game leaves it false.
		if (is_bs) {
			if (GameCanvas.getMode() == 0 && GameCanvas.isModeSave_Bs()) {

			} else {
				is_Open = true;
			}

		}
		

		initLevel();

		if (is_bs) {

			if (GameCanvas.getMode() == 0 && GameCanvas.isModeSave_Bs()) {
				// The draw and run copies of the score and the grid start out equal, so the
				// display matches the game state from the first frame.
				drawTotalScore = runTotalScore = GameCanvas.getScoreBs();
				for (int i = 0; i < SIZE; i++) {
					for (int j = 0; j < SIZE; j++) {
						drawStar[i][j] = runStar[i][j] = GameCanvas
								.getBsSaveStar()[i][j];
					}
				}
			} else {
				initNewRank2();// 初始化2新模式
				ss_Star();
			}
		} else {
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
		
		// Runs after the grid and score are set, whichever branch filled them.
		initData();

		// Only modes 0 and 1 get scatteredData; any other mode leaves it null. When the mode is 1,
		// a later check can't overwrite the value, because those checks need mode 0.
		if (GameCanvas.getMode() == 1) {
			scatteredData = new float[] {
	3,0,0,0,0,
	0,
	5,1
   };

		}

		if(GameCanvas.getMode() == 0&&is_bs){
			scatteredData = new float[] {
	4,0,0,0,0,
		0,
		5,1
		};
			// Counted and saved on every is_bs construction in mode 0, including a resume from a
			// save.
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
		// This field is static, so it is cleared here; otherwise a value left by an earlier board
		// would carry over.
		is_Mode2=false;
		if (GameCanvas.getMode() == 1||is_bs) {
			// Cycles through 0, 1, 2 and wraps back to 0 when it reaches 3. It is saved right away
			// so the count survives a restart.
			GameCanvas.TanChuang++;
			if(GameCanvas.TanChuang>=3){
				GameCanvas.TanChuang=0;
			}
			GameCanvas.save();
		}

		
	}
	/** 空位补上随机星星 */
	private void ss_Star2() {
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				// 0 marks an empty cell.
				if (runStar[i][j] == 0) {
					// Both copies get the same random type from getRandomInt(1, 5), so drawing and
					// logic agree on the new star.
					drawStar[i][j] = runStar[i][j] = AlgorithmTool
							.getRandomInt(1, 5);
					// Each refilled cell gets repStar_run set to 300; cells that were not empty
					// keep their old value.
					repStar_run[i][j]=300;
				}
			}
		}
	}

}
