package garvilix.menu;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import belsavia.base.BaseState;
import belsavia.expand.menu.DragMenu;
import belsavia.gesture.OnShowPressListener;
import belsavia.sms.Sms;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import garvilix.GameCanvas;

/**
 * Game screen for a 10x10 star grid. Each cell is addressed as [row][column], and row 9 is the
 * bottom row.
 */
@SuppressLint("UseSparseArrays")
public class Play extends DragMenu implements OnShowPressListener, Comparator<int[]> {
    /** 各关的过关分数 */
    private final static int[] PASSSCORE = { 1000, 2000, 5000, 8000, 10000,
            13000, 15000, 17000, 20000, 24000, 28000, 32000, 36000, 40000,
            44000, 48000, 52000 };


    /**
     * Level counter read by ss_Star to decide how many cells to fill. initData restores it from
     * the bs save only in mode 0 with is_bs set; otherwise it is reset to 0.
     */
    public static int ss_num;
    public static boolean if_repStar;
    private boolean ss_Add;
    /** 是否fever标记 */
    public static boolean is_Fever;
    public static int xc_Fh_Num;
    public static boolean xc_Fh;
    public static boolean xc_Fh2;
    public static boolean is_bs;
    public static boolean is_Mode1;
    public static boolean mode2Time;
    public static boolean if_over2;
    private int tg_y2;
    private int tg_scale2;
    private int tg_x2;
    public static boolean if_over;
    public static boolean bs_Touch;
    private boolean is_alpha;
    private int alpha;
    private int angle;
    private boolean is_BS_SOS;
    private boolean is_BS_SOS2;
    public static int is_shangSheng_num;
    public static boolean is_shangSheng;
    private boolean tc_first;

    private boolean fever_time3;
    private boolean fever_time2;
    private boolean is_One;
    public static boolean is_play2;
    private int re_scale_paint;
    private int re_scale;
    private boolean isEng;
    public static boolean bs_Fh_2;
    private int tg_num;
    public static boolean is_play1;
    private int tg_scale;
    private int tg_x;
    private int tg_y;
    public static boolean bs_Fh;
    public static boolean bs_Fh_3;
    private boolean is_break;
    private boolean is_xc_Boom;
    private boolean rwx_star;
    private boolean is_FF;
    private int rwx_star_time;
    private int open_Num;
    private int open_num;
    public static boolean add_fisrt;
    public static boolean add_fisrt2;
    public static int sdkTime;
    private int gree_num;
    private int xc_star_run;
    private boolean xc_star;
    private boolean xc_star2;
    private int charge_slot;
    private long fever_time;
    private int fever_num;
    private boolean pass_bs;
    private boolean pass_bs2;
    private int all_num;
    private int red_num;
    private int yellow_num;
    private int blue_num;
    private int purple_num;
    private int bs_num;
    private int pmd_Next;
    private int nz_Next;
    private int time_Next;
    public byte touchNum;
    Matrix matrix;
    private int replaceType;
    private int clearStarNum;
    private boolean isOnshowPress;
    private boolean isGravity;
    private boolean isReplace;
    /** 替换元素id */
    private int starID;
    /** 全场替换（道具） */
    private boolean is_tihuan;
    private boolean is_tihuan_app;
    private int tihuan_app;
    /**
     * drawStar and runStar are always written together, so what is drawn and what the logic reads
     * stay in step.
     */
    private int[][] drawStar;
    private int[][] runStar;
    /** 画的时候散落的2d坐标[x,y] */
    private float[][][] drawPos;
    /** 运行时的2d坐标 */
    private float[][][] runPos;
    /**
     * Resting centre of each cell, set by initStarPos.
     */
    private final float[][][] FINAL_POS;
    /** 坐标移动的速度 */
    private int[][] dropSpeed;
    /** 星星掉落 */
    private float[][] gravity;
    /** 消除动画计时 */
    private Vector<Integer> clearStarNum2;
    private Vector<Integer> clearWaitFrame;
    private short clearEndingFrame;
    private short clearEndingWaitFrame;
    private short[][] jumpTime;
    private BaseState baseState;
    /** 可消的随机坐标 */
    public Vector<int[]> canClearStarRandoms;
    Vector<HashMap<Integer, Integer>> mapas;
    private Vector<Integer> oneStarScore;
    private Vector<Integer> onceScore;
    /** 过关分数 */
    private int passScore;
    /** 是否过关达到过关消星 */
    private boolean isPassScore;
    private short passScoreIndex;
    private float scalePassScore;
    private float[] scalePassScoreXY;
    private float[] scalePassScoreXY2;
    private boolean passScoreDraw;
    private short passScoreDrawIndex;
    private short passScoreDrawAlphaIndex;
    private final float START_Y;
    /** 随机显示功能色块的透明度控制 */
    private short drawStarIndex;
    private short drawStarAlphaIndex;
    private boolean drawStarAlpha;
    /** 道具卷轴效果 */
    private boolean propsEffect;
    private int next;
    /**
     * After initNewRank2 this holds the values 60..99 in shuffled order.
     */
    private int[] open_Next;
    private boolean[][] open_IsNext;
    private int[][] start_Paint;
    private int[][] start_Paint2;
    private int[][] start_Paint3;
    private boolean is_Open;

    Vector<int[][]> tas;
    private float totalScoreScale;

    private int runTotalScore;
    private int drawTotalScore;

    /**
     * Places new values into empty cells. Candidates are packed as row*10+column, so 57 is row 5,
     * column 7. At most 10 candidates are gathered.
     */
    private void ss_Star() {
        int start_Num = 0;
        int[] star = new int[10];
        boolean t = true;
        for (int i = 0; i < 10 && t; i++) {
            try {
                for (int j = 0; j < 10; j++) {
                    // An empty cell counts only if the cell below holds 1..5, or if it sits in the
                    // bottom row.
                    if (runStar[i][j] == 0) {
                        // 记录下方是普通星星的空位
                        if (i < 9 && runStar[i + 1][j] > 0
                                && runStar[i + 1][j] < 6) {
                            star[start_Num] = i * 10 + j;
                            start_Num++;
                        }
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
        // With is_shangSheng set, three cells are always placed, whatever ss_num is.
        if (is_shangSheng) {
            int a = 3;
            int b = star.length - 1;
            for (int i = 0; i < a; i++) {
                // After each pick, the slot is overwritten with the entry at b-1 and b shrinks.
                // This keeps the same entry from being picked again in this call.
                final int c = AlgorithmTool.getRandomInt(b);
                drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                        .getRandomInt(6, 9);
                start_Paint[star[c] / 10][star[c] % 10] = 255;
                star[c] = star[b - 1];
                b--;
            }
        } else {
            if (ss_num <= 10) {
                // With play tip 5 set, three fixed cells in row 5 are used instead of random ones.
                if (GameCanvas.getPlayTip(5)) {
                    drawStar[5][1] = runStar[5][1] = AlgorithmTool.getRandomInt(6, 9);
                    start_Paint[5][1] = 255;
                    drawStar[5][2] = runStar[5][2] = AlgorithmTool.getRandomInt(6, 9);
                    start_Paint[5][2] = 255;
                    drawStar[5][5] = runStar[5][5] = AlgorithmTool.getRandomInt(6, 9);
                    start_Paint[5][5]=255;
                } else {
                    int a = 3;
                    int b = star.length - 1;
                    for (int i = 0; i < a; i++) {
                        final int c = AlgorithmTool.getRandomInt(b);
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                                .getRandomInt(6, 9);
                        start_Paint[star[c] / 10][star[c] % 10] = 255;
                        star[c] = star[b - 1];
                        b--;
                    }
                }
            }
            // From here each ss_num tier places more cells. Picks past the first few get -4
            // instead of a 6..9 or 6..10 value. For example, 21..30 places four cells with the
            // last one -4, and above 60 places seven cells with four of them -4.
            if (ss_num > 10 && ss_num <= 20) {
                int a = 4;
                int b = star.length - 1;
                for (int i = 0; i < a; i++) {
                    final int c = AlgorithmTool.getRandomInt(b);
                    drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                            .getRandomInt(6, 9);
                    start_Paint[star[c] / 10][star[c] % 10] = 255;

                    star[c] = star[b - 1];
                    b--;
                }
            }
            if (ss_num > 20 && ss_num <= 30) {
                int a = 4;
                int b = star.length - 1;
                for (int i = 0; i < a; i++) {
                    final int c = AlgorithmTool.getRandomInt(b);
                    if (i < 3) {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                                .getRandomInt(6, 9);
                        start_Paint[star[c] / 10][star[c] % 10] = 255;

                    } else {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = -4;
                        start_Paint[star[c] / 10][star[c] % 10] = 255;
                    }
                    star[c] = star[b - 1];
                    b--;
                }
            }
            if (ss_num > 30 && ss_num <= 40) {
                int a = 5;
                int b = star.length - 1;
                for (int i = 0; i < a; i++) {
                    final int c = AlgorithmTool.getRandomInt(b);
                    if (i < 4) {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                                .getRandomInt(6, 10);
                        start_Paint[star[c] / 10][star[c] % 10] = 255;

                    } else {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = -4;
                        start_Paint[star[c] / 10][star[c] % 10] = 255;
                    }
                    star[c] = star[b - 1];
                    b--;
                }
            }
            if (ss_num > 40 && ss_num <= 50) {
                int a = 5;
                int b = star.length - 1;
                for (int i = 0; i < a; i++) {
                    final int c = AlgorithmTool.getRandomInt(b);
                    if (i < 3) {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                                .getRandomInt(6, 10);
                        start_Paint[star[c] / 10][star[c] % 10] = 255;

                    } else {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = -4;
                        start_Paint[star[c] / 10][star[c] % 10] = 255;
                    }
                    star[c] = star[b - 1];
                    b--;
                }
            }
            if (ss_num > 50 && ss_num <= 60) {
                int a = 6;
                int b = star.length - 1;
                for (int i = 0; i < a; i++) {
                    final int c = AlgorithmTool.getRandomInt(b);
                    if (i < 3) {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                                .getRandomInt(6, 10);
                        start_Paint[star[c] / 10][star[c] % 10] = 255;

                    } else {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = -4;
                        start_Paint[star[c] / 10][star[c] % 10] = 255;
                    }
                    star[c] = star[b - 1];
                    b--;
                }
            }
            // This tier leaves start_Paint untouched.
            if (ss_num > 60) {
                int a = 7;
                int b = star.length - 1;
                for (int i = 0; i < a; i++) {
                    final int c = AlgorithmTool.getRandomInt(b);
                    if (i < 3) {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = AlgorithmTool
                                .getRandomInt(6, 10);

                    } else {
                        drawStar[star[c] / 10][star[c] % 10] = runStar[star[c] / 10][star[c] % 10] = -4;
                    }
                    star[c] = star[b - 1];
                    b--;
                }
            }
        }

        // ss_Add is cleared on every path.
        ss_Add = false;
    }

    /**
     * Saving happens only in mode 0. The grid saved is drawStar, together with runTotalScore.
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
     * Same as synSaveData but into the bs slots, and it also saves ss_num as the bs level.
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

    private void initNewRank() {
        if (GameCanvas.getMode() == 0) {
            GameCanvas.setLevel(0);
        }
        runTotalScore = 0;
        drawTotalScore = 0;
    }

    /**
     * ss_num is reset only in mode 0 while is_bs is set. The scores are reset in every mode.
     */
    private void initNewRank2() {
        if (GameCanvas.getMode() == 0 && is_bs) {
            ss_num = 0;
        }
        runTotalScore = 0;
        drawTotalScore = 0;
        for (int i = 0; i < 40; i++) {
            open_Next[i] = i + 60;
        }
        int next = 0;
        // Each pass swaps a random slot within 0..39-next with slot 39-next, then shrinks the
        // range. The first pass swaps into slot 39, the next into slot 38, and so on.
        for (int j = 0; j < 40; j++) {
            int a = AlgorithmTool.getRandomInt(39 - next);
            int s;
            s = open_Next[a];
            open_Next[a] = open_Next[39 - next];
            open_Next[39 - next] = s;
            next++;
        }
        // A fresh array, so every entry starts false.
        open_IsNext = new boolean[10][10];
    }

    private void initLevel() {
        GameCanvas.setPlayTip(11, true);
        GameCanvas.setPlayTip(12, true);
        GameCanvas.setPlayTip(20, true);
        // Mode 0 counts time up from 0. Other modes start from GameCanvas.TIME.
        if (GameCanvas.getMode() == 0) {
            GameCanvas.setTime(0);
            if (GameCanvas.isTeach() && GameCanvas.isTeachRepeat()) {
            } else if (Sms.getSmsSuccess()[0]) {

            }
        } else {
            GameCanvas.setTime(GameCanvas.TIME);
        }
        setRunTime(0);
        initButtons();
        setBgType();
        // initData must run before initStar because it sets the grid state that initStar and
        // initStarPos fill in. It also creates the vectors that state 3 clears.
        initData();
        initStar();
        initStarPos();

        sdkTime = 0;
        // The state machine is created once and reused on later levels. Only its state is reset.
        if (baseState == null) {
            baseState = new BaseState() {

                @Override
                protected void initState(byte state) {
                    switch (state) {
                    // Each vector is cleared and then seeded with a single 0, so index 0 exists
                    // once clearing starts.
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
        // The saved bs level is used only in mode 0 when a bs save exists and is_bs is set.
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
        // These arrays must already be at least 10x10. Every cell restarts with no gravity, no
        // jump time and drop speed 2.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                gravity[i][j] = jumpTime[i][j] = 0;
                dropSpeed[i][j] = 2;
            }
        }
        
        // Levels above 8 add 4000 per level on top of 20000. Level 10 gives 28000, which matches
        // PASSSCORE[10]. Levels 0..8 read the table.
        if (GameCanvas.getLevel() > 8) {
            passScore = 20000 + (GameCanvas.getLevel() - 8) * 4000;
        } else {
            passScore = PASSSCORE[GameCanvas.getLevel()];
        }
        isPassScore = false;
        passScoreIndex = 0;
        scalePassScore = 1;
        // Both pass-score positions start at minus half the screen width.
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
        // Recreated on every level, so no entries carry over from the previous level.
        tas = new Vector<int[][]>();
        mapas = new Vector<HashMap<Integer, Integer>>();
        clearStarNum2 = new Vector<Integer>();
        clearWaitFrame = new Vector<Integer>();
        canClearStarRandoms = new Vector<int[]>();
        oneStarScore = new Vector<Integer>();
        onceScore = new Vector<Integer>();
        
        addEffectAddBaiYun(254, -100, 60, 820, 60,
                AlgorithmTool.getRandomInt(1, 3));
        addEffectAddBaiYun(254, 820, 230, -100, 230,
                AlgorithmTool.getRandomInt(1, 3));
        addEffectAddBaiYun(254, -100, 400, 820, 400,
                AlgorithmTool.getRandomInt(1, 3));
    }

    private void initStar() {
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // In bs mode only rows 6..9 are filled, and rows 0..5 start empty.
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
                    // Mode 0 level 0 uses a fixed layout. Row 2 holds 5 at columns 4 and 5 and 3
                    // everywhere else. Row 3, column 4 holds 2. The rest of rows 1 and 3 draws
                    // from getRandomInt(1, 4) rather than (1, 5).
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
        // setArrayData receives drawStar only after every cell is set.
        setArrayData(runStar, drawStar);
    }

    private void initStarPos() {
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // Cells are 72 px apart and centred. Column 0 sits at x 36 and column 9 at x 684.
                runPos[i][j][0] = FINAL_POS[i][j][0] = j * 72 + 36;
                runPos[i][j][1] = FINAL_POS[i][j][1] = START_Y + i * 72;
                drawPos[i][j][0] = j * 72 + 36;
                // The start position is far above the resting one, and rows start four times
                // farther apart (288 px) than they rest. Even columns start one more cell higher.
                // With screen height 1280, cell (0,0) starts at START_Y - 3200 - 144 - 72 =
                // START_Y - 3416.
                drawPos[i][j][1] = START_Y + i * 72 * 4 - GlobalConstant.getScreenHeight()
                        * 5 / 2 - 72 * 2 - (j % 2 == 0 ? 72 : 0);
            }
        }
    }

}
