/*
 * Runs the game's stack of menu screens and keeps its progress data in static fields, which menus
 * read and change through static accessors. The constructor puts an OpenLoad screen on the stack
 * and installs a BaseState whose initState turns a state number into a menu. If a menu of that
 * exact class is already on the stack, it is woken and everything above it is dropped. Otherwise a
 * new menu is built and appended, after either clearing the stack or pausing the menus below it.
 * load and save move the persistent fields, plus static data held by Sms, LogReward, Open and
 * MainMenu, through one fixed binary order.
 */
package garvilix;

import android.content.Context;

import cmcc.garvilix_xuancai2.R;

import belsavia.base.BaseCanvas;
import belsavia.base.BaseMenu;
import belsavia.base.BaseState;
import belsavia.sms.LogReward;
import belsavia.sms.Sms;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.LogTool;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import garvilix.list.StateList;
import garvilix.menu.About;
import garvilix.menu.Cp;
import garvilix.menu.Help;
import garvilix.menu.MainMenu;
import garvilix.menu.MidFree;
import garvilix.menu.MidMenu;
import garvilix.menu.Open;
import garvilix.menu.OpenLoad;
import garvilix.menu.Play;
import garvilix.menu.PlayTip;
import garvilix.menu.Rank;
import garvilix.menu.Score;

/**
 * 游戏画布类
 *  
 */
public class GameCanvas extends BaseCanvas {

	/** 一分钟对应的计时帧数上限 */
	public static final int TIME = (int) (GlobalConstant
			.getFramesPerSecond(1 * 60 * 1000) * GlobalConstant.getSleepTime());

	/** 设置免费时间 */
	private static final long FREETIME = 1 * 60 * 60 * 1000 * 2;

	/** 道具数量 */
	public static final int[] PROPS_NUM = {2, 2, 0};

	/** 道具数量 */
	private static int[] propsNum = {2, 2, 0};
	/** 道具数量上限 */
	private final static int[] PROPS_NUM_MAX = {100, 100, 100};

	/** 最高分数 */
	private static int maxScore = 0;

	/** 是否完成关卡最高分 */
	private static int isFinerT=0;
	
	/** 最高分数 */
	private static int maxScore2 = 0;
	/** 最高分数 */
	private static int maxScore3 = 0;

	/** 模式 */
	private static byte mode = 0;
	/** 等级 */
	private static int level = 0;
	/** 等级 */
	private static int level_Bs = 0;
	/** 分数 */
	private static int score = 0;
	/**
	 * Not written by save or read by load, so unlike score and score_bs it starts at zero on every
	 * launch.
	 */
	private static int score2 = 0;
	/**
	 * Persisted by save/load right after the gem-mode save flag.
	 */
	private static int score_bs = 0;
	/** 是否刷新最高分 */
	private static boolean isNewMaxScore = false;
	/**
	 * Persisted as an int; the flags and counters from here through dlb3 are all written by save
	 * and restored by load.
	 */
	public static int bs_num=0;
	public static boolean  is_firstMidFree = false;//是否失败中免费进入
	public static boolean  is_key = false;//是否删除了
	
	public static  int fk_num=0;//次数
	
	public static  boolean  is_fk_num=false;//是否可以

 
	
	public static  boolean  dlb1=false;//是孑能限
	
	public static  boolean  dlb2=false;//超级清空轧定
	
	public static  boolean  dlb5=false;//美人鱼能要到达5
	public static  int dlb4=0;//复仇次数
	public static  boolean  dlb3=false;//复仇达到5次
	/** 计时器 */
	private static int time = 0;

	/** 是否是新游戏 */
	private static boolean isNewGame = false;

	/** 每次靠計算取得的免费时间间隔 */
	public static long currentFreeTime = 0;

	/** 是否保存了游戏 */
	private static boolean modeSave = false;

	/** 保存的游戏星星数组 */
	private static int[][] saveStar = new int[10][10];

	/** 宝石模式是否保存了游戏 */
	private static boolean modeSave_Bs = false;
	/** 保存的宝石游戏星星数组 */
	private static int[][] saveBsStar = new int[10][10];

	/**
	 * Not persisted, so it reads false after every restart whatever was set before.
	 */
	private static boolean takeFreeGift = false;

	/** 玩法提示 */
	private static boolean[] playTip = new boolean[] { true, true, true, true,
			true, true, true, true, true, true, true, true, true, true, true,
			true, true, true, true, true, true, true, true };

	/** 是否在教学模式 */
	private static boolean isTeach = true;

	/** 是否教学模式能重复播放 */
	private static final boolean IS_TEACH_REPEAT = true;

	// ==============
	/** 是否使用第一个道具 */
	private static boolean isUseProp0 = false;

	/** 是否使用第二个道具 */
	private static boolean isUseProp1 = false;
	/** 是否使用第三个道具 */
	private static boolean isUseProp2 = false;
	/** 是否使用第四个道具 */
	private static boolean isUseProp3 = false;
	/** 是否使用第五个道具 */
	private static boolean isUseProp4 = false;
	/** 是否使用第六个道具 */
	private static boolean isUseProp5 = false;
	/** 是否使用第七个道具 */
	private static boolean isUseProp6 = false;

	/** 关于 */
	public static String aboutTitleStr = "";
	/**
	 * These strings, with aboutTitleStr, are filled from Android string resources in the
	 * constructor and stay empty until a GameCanvas is built.
	 */
	public static String aboutStr = "";
	public static String aboutStr1 = "";
	public static String aboutStr2 = "";
	public static String aboutStr3 = "";
	public static String aboutStr4 = "";
	public static String aboutStr5 = "";
	public static String aboutStr6 = "";
	public static String aboutStr7 = "";
	public static String aboutStr8 = "";
	
	/**
	 * Persisted by save/load.
	 */
	public static  boolean  is_cg=false;//春哥加入

	/** 是否是买的 */
	public static boolean is_buy = false;
	/**
	 * Stored as an int, right after is_buy in the save order.
	 */
	public static int is_buy2 = 0;//购买免费次数
	public static  boolean  JieDuan=false;//删除第一关
	
	/**
	 * Both counters are persisted at the very end of the save order, TanChuang_NUM first.
	 */
	public static   int  TanChuang_NUM=0;//弹窗次数
	public static   int  TanChuang=0;//前面弹窗了多少次
	
	/**
	 * Lets the anonymous BaseState below pass this canvas to the Play screen it creates.
	 */
	private  GameCanvas me = this;

	/**
	 * 游戏画布类构造
	 * 
	 * @param context
	 *            上下文
	 */
	public GameCanvas(Context context) {
		super(context);
		// The stack already holds an OpenLoad screen before any state has been set.
		baseMenu.addElement(new OpenLoad());
		// baseState is static, so each new GameCanvas replaces the object that the static setState
		// acts on.
		baseState = new BaseState() {
			BaseMenu tmpMenu = null;

			// Receives the target state number, which both indexes StateList.menuClass for the
			// wake-up lookup and selects the switch case that builds a new menu.
			@Override
			protected void initState(byte state) {
				boolean isInit = true;
				LogTool.logD("GameCanvas initState");
				// Scans from the bottom of the stack, so the lowest menu of the matching class is
				// the one woken.
				for (int i = 0; i < baseMenu.size(); i++) {
					// getClass equality matches the exact class only, so a subclass of the target
					// menu does not count as already present.
					if (StateList.menuClass[state] == ((BaseMenu) baseMenu
							.elementAt(i)).getClass()) {
						((BaseMenu) baseMenu.elementAt(i)).setCanRun(true);
						LogTool.logD("唤醒");
						// 移除被唤醒菜单之上的所有菜单
						while (baseMenu.size() > i + 1) {
							baseMenu.removeElementAt(i + 1);
						}
						isInit = false;
						break;
					}
				}
				if (isInit) {
					tmpMenu = null;
					// Reached only when no matching menu was found; these case numbers must follow
					// the same order as StateList.menuClass, or the wake-up lookup would check one
					// class while this switch creates another.
					switch (state) {
					case 0:
						tmpMenu = new Cp();
						break;
					case 1:
						tmpMenu = new OpenLoad();
						break;
					case 2:

						tmpMenu = new Open();
						break;
					case 3:

						tmpMenu = new garvilix.menu.MainMenu();

						break;
					case 4:
						// Play receives the canvas and the full screen size from GlobalConstant.
						tmpMenu = new Play(me, GlobalConstant.getScreenWidth(),
								GlobalConstant.getScreenHeight());
						break;
					case 5:
						tmpMenu = new MidMenu();
						break;
					case 6:
						tmpMenu = new Help();
						break;
					case 7:
						tmpMenu = new About();
						break;
					case 8:
						tmpMenu = new Score();
						// Background music is set to track 0 only when a new Score menu is
						// created; a woken Score menu does not reach this line.
						AudioTool.setBGM((byte) 0);
						break;
					case 9:
						tmpMenu = new MidFree();
						break;
					case 10:
						tmpMenu = new PlayTip();
						break;
					case 11:
						tmpMenu = new Sms();
						break;
					case 12:
						tmpMenu = new LogReward();
						break;
					case 13:
						tmpMenu = new Rank();
						break;
					default:
						break;
					}
					// A menu that asks for a clean stack replaces everything. Otherwise every
					// existing menu is paused with setCanRun(false) and stays underneath, where
					// the lookup above can wake it later.
					if (tmpMenu.isCleanBeforeMenu()) {
						baseMenu.clear();
						LogTool.logD("at GameCanvas.<GameCanvas()> : baseMenu size : "
								+ baseMenu.size());
					} else {
						for (int i = 0; i < baseMenu.size(); i++) {
							((BaseMenu) baseMenu.elementAt(i))
									.setCanRun(false);
							LogTool.logD("二级菜单以下的菜单暂停");
						}
					}
					// After the clear or pause step, the new menu becomes the top of the stack.
					baseMenu.addElement(tmpMenu);
				}
				LogTool.logD("at GameCanvas.<GameCanvas()> : baseMenu size 3 : "
						+ baseMenu.size());
			}
		};

		// Resource strings are read once per construction into the static about fields.
		aboutTitleStr = context.getResources().getString(R.string.aboutTitleStr);
		
		aboutStr = context.getResources().getString(R.string.aboutStr);
		aboutStr1 = context.getResources().getString(R.string.aboutStr1);
		aboutStr2 = context.getResources().getString(R.string.aboutStr2);
		aboutStr3 = context.getResources().getString(R.string.aboutStr3);
		aboutStr4 = context.getResources().getString(R.string.aboutStr4);
		aboutStr5 = context.getResources().getString(R.string.aboutStr5);
		aboutStr6 = context.getResources().getString(R.string.aboutStr6);
		aboutStr7 = context.getResources().getString(R.string.aboutStr7);
		aboutStr8 = context.getResources().getString(R.string.aboutStr8);

	}

	
	/**
	 * 刷新数据
	 */
	@Override
	public void run() {
		// In each call the base canvas update runs before the state object's run.
		super.run();
		baseState.run();
	}

	/**
	 * 添加菜单
	 * 
	 * @param menu
	 */
	public void addMenu(BaseMenu menu) {
		baseMenu.addElement(menu);
	}

	/**
	 * 设置状态
	 * 
	 * @param state
	 *            要设置的状态
	 */
	public static void setState(byte state) {
		// Static, so any menu can switch screens; it needs a GameCanvas to have been constructed,
		// because only the constructor assigns baseState.
		baseState.setState(state);
	}

	/**
	 * 临时设置状态
	 * 
	 * @param state
	 *            要设置的状态
	 */
	protected void setTempState(byte state) {
		baseState.setTempState(state);
	}

	/**
	 * 获取状态
	 * 
	 * @return 获取的状态
	 */
	protected byte getState() {
		return baseState.getState();
	}

	/**
	 * Reads fields in exactly the order save writes them, so adding, removing or reordering a
	 * field in one method but not the other shifts every later value. Any exception stops reading
	 * at that point and is swallowed. Fields already read then hold stored values and the rest
	 * keep their current values, for example their initial values when the stream is shorter than
	 * expected.
	 */
	@Override

	protected void load(DataInputStream dis) {

		try {
			for (int i = 0; i < propsNum.length; i++) {
				// Three ints, one per prop slot.
				propsNum[i] = dis.readInt();
			}
			
			for (int i = 0; i < PROPS_NUM_MAX.length; i++) {
				// Only the array reference is final; its contents are overwritten here, so the
				// stored caps replace the defaults of 100.
				PROPS_NUM_MAX[i] = dis.readInt();
			}
			
			isFinerT=dis.readInt();
			maxScore = dis.readInt();
			maxScore2 = dis.readInt();
			maxScore3 = dis.readInt();
			// Eight bytes, matching writeLong in save.
			currentFreeTime = dis.readLong();
			modeSave = dis.readBoolean();
			score = dis.readInt();
			level = dis.readInt();
			// A 10 x 10 grid, so 100 ints in row order.
			for (int i = 0; i < saveStar.length; i++) {
				for (int j = 0; j < saveStar[i].length; j++) {
					saveStar[i][j] = dis.readInt();
				}
			}

			modeSave_Bs = dis.readBoolean();
			score_bs = dis.readInt();
			level_Bs = dis.readInt();
			// The same 100-int layout for the gem-mode board.
			for (int i = 0; i < saveBsStar.length; i++) {
				for (int j = 0; j < saveBsStar[i].length; j++) {
					saveBsStar[i][j] = dis.readInt();
				}
			}

			Sms.setTipActive(dis.readBoolean());
			// The count comes from the length of Sms.getSmsSuccess() at run time, so save and load
			// stay aligned only while that length is unchanged.
			for (int i = 0; i < Sms.getSmsSuccess().length; i++) {
				Sms.getSmsSuccess()[i] = dis.readBoolean();
			}

			isTeach = dis.readBoolean();

			for (int i = 0; i < LogReward.logReward.length; i++) {
				LogReward.logReward[i] = dis.readBoolean();
			}
			// A single byte, matching writeByte in save.
			LogReward.curLogRewardIndex = dis.readByte();
			LogReward.saveDay = dis.readInt();
			LogReward.jiaDay = dis.readInt();
			is_firstMidFree = dis.readBoolean();
			dlb1=dis.readBoolean();
			dlb2=dis.readBoolean();
			dlb3=dis.readBoolean();
			bs_num = dis.readInt();
			fk_num = dis.readInt();
			dlb4 = dis.readInt();
			dlb5=dis.readBoolean();
			// Static flags owned by Open and MainMenu are restored here too, so those classes see
			// the saved values after load.
			Open.is_shanchu=dis.readBoolean();
			MainMenu.is_first_open=dis.readBoolean();

			// 23 booleans, the initial size of playTip.
			for (int i = 0; i < playTip.length; i++) {
				playTip[i] = dis.readBoolean();
			}
			
			is_cg = dis.readBoolean();
			
			is_buy=dis.readBoolean();
			is_buy2 = dis.readInt();
			is_key = dis.readBoolean();
			is_fk_num = dis.readBoolean();

			for (int i = 0; i < MainMenu.name_two.length; i++) {
				// One UTF string per slot; a slot that was null when saved comes back as "" rather
				// than null.
				MainMenu.name_two[i]=dis.readUTF();
			}
			
			
			MainMenu.is_mySelf = dis.readBoolean();
			// Two ints, week then year, in the same order save uses.
			Open.s_WeeK = dis.readInt();
			Open.s_Year = dis.readInt();
			MainMenu.is_fuli_fufei = dis.readBoolean();
			MainMenu.is_fuli_nofufei = dis.readBoolean();
			MainMenu.is_fuli3 = dis.readBoolean();
			JieDuan = dis.readBoolean();
			TanChuang_NUM = dis.readInt();
			TanChuang = dis.readInt();
			
		} catch (Exception e) {
		}

	}

	@Override
	protected void initSaveData() {

	}

	/**
	 * Mirror of load: every write here has a matching read at the same position with the same
	 * width (int, long, byte, boolean or UTF). An exception stops writing at that point and is
	 * swallowed, so the stream may hold only a leading part of the data.
	 */
	@Override
	protected void save(DataOutputStream dos) {
		try {

			for (int i = 0; i < propsNum.length; i++) {
				dos.writeInt(propsNum[i]);
			}
			for (int i = 0; i < PROPS_NUM_MAX.length; i++) {
				dos.writeInt(PROPS_NUM_MAX[i]);
			}
			dos.writeInt(isFinerT);
			dos.writeInt(maxScore);
			dos.writeInt(maxScore2);
			dos.writeInt(maxScore3);
			// Written as a long so the free-time value keeps its full range.
			dos.writeLong(currentFreeTime);
			dos.writeBoolean(modeSave);
			dos.writeInt(score);
			dos.writeInt(level);

			for (int i = 0; i < saveStar.length; i++) {
				for (int j = 0; j < saveStar[i].length; j++) {
					dos.writeInt(saveStar[i][j]);
				}
			}

			dos.writeBoolean(modeSave_Bs);
			dos.writeInt(score_bs);
			dos.writeInt(level_Bs);
			for (int i = 0; i < saveBsStar.length; i++) {
				for (int j = 0; j < saveBsStar[i].length; j++) {
					dos.writeInt(saveBsStar[i][j]);
				}
			}

			dos.writeBoolean(Sms.isTipActive());
			for (int i = 0; i < Sms.getSmsSuccess().length; i++) {
				dos.writeBoolean(Sms.getSmsSuccess()[i]);
			}

			dos.writeBoolean(isTeach);
			for (int i = 0; i < LogReward.logReward.length; i++) {
				dos.writeBoolean(LogReward.logReward[i]);
			}
			// writeByte keeps only the low 8 bits, so the index round-trips only within -128 to
			// 127.
			dos.writeByte(LogReward.curLogRewardIndex);
			dos.writeInt(LogReward.saveDay);
			dos.writeInt(LogReward.jiaDay);
			dos.writeBoolean(is_firstMidFree);
			dos.writeBoolean(dlb1);
			dos.writeBoolean(dlb2);
			dos.writeBoolean(dlb3);
			dos.writeInt(bs_num);
			dos.writeInt(fk_num);
			dos.writeInt(dlb4);
			dos.writeBoolean(dlb5);
			
			
			// Static fields of other classes are saved here, and load reads them back at the same
			// position.
			dos.writeBoolean(Open.is_shanchu);
			dos.writeBoolean(MainMenu.is_first_open);
			

			for (int i = 0; i < playTip.length; i++) {
				dos.writeBoolean(playTip[i]);
			}
			
			dos.writeBoolean(is_cg);

			dos.writeBoolean(is_buy);
			dos.writeInt(is_buy2);
			dos.writeBoolean(is_key);
			dos.writeBoolean(is_fk_num);
			
			// An empty slot (no ranked player yet) is written as "", since writeUTF throws on null.
			for (int i = 0; i < MainMenu.name_two.length; i++) {
				dos.writeUTF(MainMenu.name_two[i] == null ? "" : MainMenu.name_two[i]);
			}

			dos.writeBoolean(MainMenu.is_mySelf);
			dos.writeInt(Open.s_WeeK);
			dos.writeInt(Open.s_Year);
			dos.writeBoolean(MainMenu.is_fuli_fufei);
			dos.writeBoolean(MainMenu.is_fuli_nofufei);
			dos.writeBoolean(MainMenu.is_fuli3);
			dos.writeBoolean(JieDuan);
			dos.writeInt(TanChuang_NUM);
			dos.writeInt(TanChuang);
			
		} catch (Exception e) {
		}
	}

	// ================================

	/**
	 * 得到道具数量
	 * 
	 * @return
	 */
	public static int[] getPropsNum() {
		// Returns the live array, so a caller writing into it changes what the next save stores.
		return GameCanvas.propsNum;
	}

	/**
	 * 设置道具数量
	 * 
	 * @param ID
	 *            道具ID
	 * @param num
	 *            道具数量
	 */
	public static void setPropsNum(int ID, int num) {
		// Out-of-range IDs are ignored and num is not checked against PROPS_NUM_MAX; for example,
		// ID 3 does nothing because the three slots are 0 to 2.
		if (ID >= 0 && ID <= propsNum.length - 1)
			GameCanvas.propsNum[ID] = num;
	}

	/**
	 * 得到道具数量上限
	 * 
	 * @return
	 */
	public static int[] getPropsNumMax() {
		// Also the live array, with the same effect on saves.
		return GameCanvas.PROPS_NUM_MAX;
	}

	/**
	 * 设置道具数量上限
	 * 
	 * @param ID
	 *            道具ID
	 * @param num
	 *            道具数量上限
	 */
	public static void setPropsNumMax(int ID, int num) {
		if (ID >= 0 && ID <= PROPS_NUM_MAX.length - 1)
			GameCanvas.PROPS_NUM_MAX[ID] = num;
	}

	/**
	 * 得到最高分数
	 * 
	 * @return
	 */
	public static int getMaxScore() {
		return GameCanvas.maxScore;
	}

	

	/**
	 * Stores the value as given, with no comparison against the previous best.
	 */
	public static void setMaxScore(int maxScore) {
		GameCanvas.maxScore = maxScore;
	}
	
	public static int getIsFinerT() {
		return GameCanvas.isFinerT;
	}

	public static void setIsFinerT(int IsFinerT) {
		GameCanvas.isFinerT = IsFinerT;
	}
	

	public static int getMaxScore2() {
		return GameCanvas.maxScore2;
	}

	public static void setMaxScore2(int maxScore2) {
		GameCanvas.maxScore2 = maxScore2;
	}

	public static int getMaxScore3() {
		return GameCanvas.maxScore3;
	}

	public static void setMaxScore3(int maxScore3) {
		GameCanvas.maxScore3 = maxScore3;
	}

	/**
	 * 得到模式
	 * 
	 * @return
	 */
	public static byte getMode() {
		// The mode is not persisted, so it restarts at 0.
		return GameCanvas.mode;
	}

	/**
	 * 设置模式
	 * 
	 * @param mode
	 *            模式
	 */
	public static void setMode(byte mode) {
		GameCanvas.mode = mode;
	}

	/**
	 * 得到等级
	 * 
	 * @return
	 */
	public static int getLevel() {
		return GameCanvas.level;
	}

	/**
	 * 设置等级
	 * 
	 * @param level
	 *            关卡等级
	 */
	public static void setLevel(int level) {
		GameCanvas.level = level;
	}

	/**
	 * 宝石模式得到等级
	 * 
	 * @return
	 */
	public static int getLevel_Bs() {
		return GameCanvas.level_Bs;
	}

	/**
	 * 宝石模式设置等级
	 * 
	 * @param level
	 *            关卡等级
	 */
	public static void setLevel_Bs(int level) {
		GameCanvas.level_Bs = level;
	}

	/**
	 * 得到游戏模式分数
	 * 
	 * @return
	 */
	public static int getScore() {
		// score and level are persisted together with the normal-mode save flag; score2 below is
		// not persisted.
		return GameCanvas.score;
	}

	/**
	 * 设置游戏模式分数
	 */
	public static void setScore(int score) {
		GameCanvas.score = score;
	}
	public static int getScore2() {
		return GameCanvas.score2;
	}

	/**
	 * 设置游戏模式分数
	 */
	public static void setScore2(int score2) {
		GameCanvas.score2 = score2;
	}
	
	/**
	 * 得到宝石模式分数
	 * 
	 * @return
	 */
	public static int getScoreBs() {
		return GameCanvas.score_bs;
	}

	/**
	 * 设置宝石模式分数
	 */
	public static void setScoreBs(int score2) {
		GameCanvas.score_bs = score2;
	}

	/**
	 * 是否刷新最高分
	 * 
	 * @return
	 */
	public static boolean isNewMaxScore() {
		// Not persisted.
		return GameCanvas.isNewMaxScore;
	}

	/**
	 * 设置是否刷新最高分
	 * 
	 * @param isNewMaxScore
	 *            是否刷新最高分
	 */
	public static void setNewMaxScore(boolean isNewMaxScore) {
		GameCanvas.isNewMaxScore = isNewMaxScore;
	}

	/**
	 * 获取时间
	 * 
	 * @return
	 */
	public static int getTime() {
		// The timer is not persisted and starts at 0.
		return GameCanvas.time;
	}

	/**
	 * 设置时间
	 * 
	 * @param time
	 *            时间
	 */
	public static void setTime(int time) {
		GameCanvas.time = time;
	}

	/**
	 * Clamps from above only. For example, time at TIME - 5 plus 10 gives TIME, while a negative
	 * argument can take it below zero.
	 */
	public static void addTime(int time) {
		GameCanvas.time += time;

		if (GameCanvas.time > TIME) {
			GameCanvas.time = TIME;
		}
	}

	/**
	 * 设置获取是新游戏
	 * 
	 * @param isNewGame
	 *            是否是新游戏
	 */
	public static void setNewGame(boolean isNewGame) {
		GameCanvas.isNewGame = isNewGame;
	}

	/**
	 * 获取是否是新游戏
	 * 
	 * @return
	 */
	public static boolean isNewGame() {
		// Not persisted.
		return GameCanvas.isNewGame;
	}

	/**
	 * 获取当前免费时间
	 * 
	 * @return
	 */
	public static long getCurrentFreeTime() {
		return GameCanvas.currentFreeTime;
	}

	/**
	 * 设置当前免费时间
	 * 
	 * @param currentFreeTime
	 *            当前免费时间
	 */
	public static void setCurrentFreeTime(long currentFreeTime) {
		GameCanvas.currentFreeTime = currentFreeTime;
	}

	/**
	 * 获取免费时间
	 * 
	 * @return
	 */
	public static long getFreetime() {
		// 1*60*60*1000*2 milliseconds, which is 7,200,000 ms or two hours.
		return GameCanvas.FREETIME;
	}

	/**
	 * 游戏模式是否保存了游戏
	 * 
	 * @return
	 */
	public static boolean isModeSave() {
		// Persisted just before the score, level and 100 board values it goes with.
		return GameCanvas.modeSave;
	}

	/**
	 * 游戏模式设置是否保存了游戏
	 * 
	 * @param isSave
	 */
	public static void setModeSave(boolean isSave) {
		GameCanvas.modeSave = isSave;
	}

	/**
	 * 宝石模式是否保存了游戏
	 * 
	 * @return
	 */
	public static boolean isModeSave_Bs() {
		return GameCanvas.modeSave_Bs;
	}

	/**
	 * 宝石模式设置是否保存了游戏
	 * 
	 * @param isSave
	 */
	public static void setModeSave_Bs(boolean isSave) {
		GameCanvas.modeSave_Bs = isSave;
	}

	/**
	 * 游戏模式得到保存的星星数组
	 * 
	 * @return
	 */
	public static int[][] getSaveStar() {
		// The live 10 x 10 array; writes through it reach the next save directly.
		return GameCanvas.saveStar;
	}

	/**
	 * 游戏模式设置保存的星星数组
	 * 
	 * @param ID
	 *            列ID
	 * @param starID
	 *            行ID
	 * @param num
	 *            星星数值
	 */
	public static void setSaveStar(int ID, int starID, int num) {
		// Both indices are bounds-checked and a bad pair is ignored silently; for example,
		// setSaveStar(10, 0, n) does nothing because the valid rows are 0 to 9.
		if (ID >= 0 && ID <= saveStar.length - 1 && starID >= 0
				&& starID <= saveStar[ID].length - 1)
			GameCanvas.saveStar[ID][starID] = num;
	}

	/**
	 * 宝石模式得到保存的星星数组
	 * 
	 * @return
	 */
	public static int[][] getBsSaveStar() {
		// The live array, as with getSaveStar.
		return GameCanvas.saveBsStar;
	}

	/**
	 * 宝石模式设置保存的星星数组
	 * 
	 * @param ID
	 *            列ID
	 * @param starID
	 *            行ID
	 * @param num
	 *            星星数值
	 */
	public static void setBsSaveStar(int ID, int starID, int num) {
		if (ID >= 0 && ID <= saveBsStar.length - 1 && starID >= 0
				&& starID <= saveBsStar[ID].length - 1)
			GameCanvas.saveBsStar[ID][starID] = num;
	}

	/**
	 * 是否本日领取了免费礼包
	 * 
	 * @return
	 */
	public static boolean isTakeFreeGift() {
		// Not persisted, so it is false after a restart.
		return GameCanvas.takeFreeGift;
	}

	/**
	 * 设置本日是否领取了免费礼包
	 * 
	 * @param takeFreeGift
	 */
	public static void setTakeFreeGift(boolean takeFreeGift) {
		GameCanvas.takeFreeGift = takeFreeGift;
	}

	/**
	 * 得到 提示
	 * 
	 * @param ID
	 *            提示的ID
	 * @return
	 */
	public static boolean getPlayTip(int ID) {
		// Returns false for an unknown ID instead of throwing; for example, ID 23 gives false
		// because the 23 entries run from 0 to 22.
		return ID >= 0 && ID <= playTip.length - 1 ? playTip[ID] : false;
	}

	/**
	 * 设置提示
	 * 
	 * @param ID
	 *            提示的ID
	 * @param isShow
	 *            改提示是否显示
	 */
	public static void setPlayTip(int ID, boolean isShow) {
		// Out-of-range IDs are ignored.
		if (ID >= 0 && ID <= GameCanvas.playTip.length - 1)
			GameCanvas.playTip[ID] = isShow;
	}

	/**
	 * 是否是教学模式
	 * 
	 * @return
	 */
	public static boolean isTeach() {
		// Starts true and is persisted, so once turned off it stays off across restarts.
		return GameCanvas.isTeach;
	}

	/**
	 * 设置教学模式
	 * 
	 * @param isTeach
	 *            是否是教学模式
	 */
	public static void setTeach(boolean isTeach) {
		GameCanvas.isTeach = isTeach;
	}

	/**
	 * 教学模式能否重复播放
	 * 
	 * @return
	 */
	public static boolean isTeachRepeat() {
		// Always returns the constant true.
		return IS_TEACH_REPEAT;
	}

	/**
	 * The seven prop-use flags start false and are not persisted.
	 */
	public static boolean isUseProp0() {
		return isUseProp0;
	}

	public static boolean isUseProp1() {
		return isUseProp1;
	}

	public static boolean isUseProp2() {
		return isUseProp2;
	}

	public static boolean isUseProp3() {
		return isUseProp3;
	}

	public static boolean isUseProp4() {
		return isUseProp4;
	}

	public static boolean isUseProp5() {
		return isUseProp5;
	}

	public static boolean isUseProp6() {
		return isUseProp6;
	}

	/**
	 * Plain setters that do no checks.
	 */
	public static void setUseProp0(boolean isUseProp0) {
		GameCanvas.isUseProp0 = isUseProp0;
	}

	public static void setUseProp1(boolean isUseProp1) {
		GameCanvas.isUseProp1 = isUseProp1;
	}

	public static void setUseProp2(boolean isUseProp2) {
		GameCanvas.isUseProp2 = isUseProp2;
	}

	public static void setUseProp3(boolean isUseProp3) {
		GameCanvas.isUseProp3 = isUseProp3;
	}

	public static void setUseProp4(boolean isUseProp4) {
		GameCanvas.isUseProp4 = isUseProp4;
	}

	public static void setUseProp5(boolean isUseProp5) {
		GameCanvas.isUseProp5 = isUseProp5;
	}

	public static void setUseProp6(boolean isUseProp6) {
		GameCanvas.isUseProp6 = isUseProp6;
	}

	/** 状态列表 */
	public static BaseState baseState;
}
