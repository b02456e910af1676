package garvilix.menu;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.MotionEvent;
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
import java.util.Vector;

import garvilix.GameCanvas;
import garvilix.button.CommonButton;
import garvilix.button.PlayButton;
import garvilix.effect.StartEffect;
import garvilix.effect.TiShi;
import garvilix.effect.addSmoke;

@SuppressLint("UseSparseArrays")
public class Play extends DragMenu implements OnShowPressListener, Comparator<int[]> {
    /**
     * These static flags are shared by every Play instance.
     */
    public static boolean bs_Touch;
    public static boolean if_repStar; //更换星星按钮是否激活
    public static int ss_num;          //升星计数器（升星一次，加一）
    public static boolean is_shangSheng;
    public static int is_shangSheng_num;

    public static boolean is_bs;
    public static boolean is_Fever;
    public static boolean is_play2;

    public static boolean bs_Fh_2;
    public static boolean bs_Fh_3;
    private static boolean isTishi = false;

    private BaseState baseState;
    /**
     * touch坐标
     */
    private float touchX, touchY;
    private boolean is_Open;

    private int runTotalScore;
    private float totalScoreScale;
    private int fever_num;
    private int fever_Clear_Num;
    private long fever_time;
    private byte[] fever_sung; //连破音效
    private boolean is_xc_Boom;
    private Vector<Integer> onceScore;
    private Vector<Integer> oneStarScore;
    private Vector<Integer> clearStarNum2;
    private Vector<Integer> clearWaitFrame;//等待第一次消除的开始帧数
    private boolean xc_star;
    private int mapWidth;
    private int mapHeight;
    private byte bgType;
    private int charge_slot;
    private int chain;

    public byte touchNum;
    private PlayButton[] buttons;
    private CommonButton[] buttons2;

    //屏幕
    private int[][] runStar;//执行时用的
    private int[][] drawStar;//绘制时用的
    private float[][][] drawPos;//每个点的位置
    private final float[][][] FINAL_POS;
    //闪彩星套装
    private int[][] start_Paint2;
    private boolean[][] allChangeCanXcStar;
    //数据
    public int[][] ta;//标记数组
    Vector<int[][]> tas;
    /**
     * 是否需要置换
     */
    private boolean isReplace;
    /**
     * 被置换的ID
     */
    private int replacedID;
    /**
     * 替换类型
     */
    private int replaceType;
    /**
     * touch的ID
     */
    private int starID;
    /**
     * 是否可以消除
     */
    int[] canClearStar;
    int[] canClearStarRandom;
    public Vector<int[]> canClearStarRandoms;
    private int clearStarNum;
    private boolean is_tihuan;
    private boolean ss_Add; // 升级动画
    private int bs_num;
    private final int[] BSNUM = {10, 10, 20, 18, 16, 10, 20, 22, 18, 25, 28, 20, 25, 32, 28, 35, 45, 40, 35, 30};

    GameCanvas gameCanvas;
    Paint paint;
    private boolean isOnshowPress;
    private boolean pass_bs2;

    Vector<BaseEffect> effects_2;
    Vector<BaseEffect> tishi;
    Vector<BaseEffect> tishi2;

    /**
     * 计算后台的可消除的星星的ID号
     */
    private void addCanClearStar2() {
        /***********选出可以消除星星的数组**************************/
        clearStarNum = 0;
        // The board is a fixed 10 x 10 grid.
        for ( int i = 0; i < 10; i++ ) {
            for ( int j = 0; j < 10; j++ ) {
                if ( runStar[i][j] != 0 ) {
                    clearStarNum++;
                }
            }
        }
        // The first pass only counts, so the array is sized exactly to the non-empty cells.
        canClearStar = new int[clearStarNum];
        clearStarNum = 0;
        for ( int i = 0; i < 10; i++ ) {
            for ( int j = 0; j < 10; j++ ) {
                if ( runStar[i][j] != 0 ) {
                    // A star ID packs row and column as row * 10 + column; row 3, column 7 gives
                    // 37, and /10 and %10 undo it.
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
                            // A -2 cell other than the touched one is flagged in
                            // allChangeCanXcStar before it is overwritten with -3, so this test
                            // must stay ahead of the assignment.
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

                        // Fever widens the clear to the neighbouring rows and columns as well. At
                        // the board edge, row or column -1 or 10 simply never matches, so no index
                        // goes out of range.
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
        // Cells already marked -5 elsewhere are counted too, so they clear in the same group as
        // the new -3 cells.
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
                // This test must match the counting loop exactly, or canClearStarRandom is sized
                // wrong.
                if ( runStar[i][j] == -3 || runStar[i][j] == -5 ) {

                    canClearStarRandom[clearStarNum] = i * 10 + j;
                    clearStarNum++;

                    runStar[i][j] = 0;
                }
            }
        }

        // These five vectors gain one entry per clearing group and must stay the same length.
        canClearStarRandoms.addElement(canClearStarRandom);
        clearStarNum2.addElement(0);
        clearWaitFrame.addElement(0);
        oneStarScore.addElement(0);
        onceScore.addElement(0);

        // 设置消除音效
        AudioTool.setSE((byte) 10);

        // Resetting touchNum sends the next tap back through checkFirstTouch.
        touchNum = 0;

    }

    private void checkFirstTouch() {
        // In mode 0, level 1, while tip 3 or 16 is pending, a tap does nothing.
        if ( GameCanvas.getMode() == 0 && GameCanvas.getLevel() == 1
                && (GameCanvas.getPlayTip(3) || GameCanvas.getPlayTip(16)) ) {

        } else if ( !GameCanvas.getPlayTip(0) && GameCanvas.getPlayTip(1) ) {
            GameCanvas.setPlayTip(1, false);
            GameCanvas.baseState.setState((byte) 10);
            PlayTip.setTipIndex(1);
        } else {
            // 闪彩星点击时增加模式判断
            if ( GameCanvas.getMode() == 1 ) {
                // In mode 1, a tap on a -2 star only flags it, and ends here, when dropStar() is
                // true and no clearing group is pending.
                if ( starID != -1 && drawStar[starID / 10][starID % 10] == -2
                        && dropStar() && canClearStarRandoms.size() == 0 ) {
                    allChangeCanXcStar[starID / 10][starID % 10] = true;
                    AudioTool.setSE((byte) 25);
                    return;
                }
                xc_star = false;
            }

            // A tap is ignored when it is off the board, while bs_Touch is set, or when it lands
            // on an empty cell.
            if ( starID == -1 || (bs_Touch == true) || runStar[starID / 10][starID % 10] == 0 ) {

            } else {//starId >= 0
                setArrayData(ta, runStar);
                chain = 0;
                // touchNum stays 0 during checkAround and becomes 1 afterwards, so the next tap is
                // handled as the second touch.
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
                    // A marked value above 100 at the touched cell queues the group at once,
                    // without a second tap.
                    if ( ta[starID / 10][starID % 10] > 100 ) {
                        tas.addElement(ta);
                        addCanClearStar();
                        chain = 0;
                        touchNum = 0;

                        // A fresh array is needed so the one just stored in tas is not overwritten
                        // by the next check.
                        ta = new int[10][10];
                        LogTool.logD("Play.<checkSecondTouch()> : chain : " + chain);

                        // fever_sung is indexed only while fever_num is below 10, so the index
                        // stays within 0 to 9.
                        if ( fever_num < 10 && !is_Fever ) {
                            AudioTool.setSE(fever_sung[fever_num]);
                        }

                        // fever_num keeps counting past 10; any value of 10 or more counts as
                        // fever.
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
                            // Missing a -2 star in mode 1 resets the combo and takes 5 from
                            // charge_slot, floored at 0; for example 12 becomes 7 and 3 becomes 0.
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
                    // Outside mode 1, the first tap only marks the group and plays a sound; the
                    // second tap clears it.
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
            // A cell marked above 100 by the previous first touch confirms the clear; any other
            // tap is handled again as a new first touch.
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
                    // Each clear raises ss_num unless is_shangSheng is active. In that case
                    // is_shangSheng_num counts down, and the state ends when it reaches 0.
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
                            // Values 6 to 10 drop by 5 to the range 1 to 5, and -4 cells get a
                            // random value from getRandomInt(1, 5). Both draw and run grids are
                            // updated together.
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
        // Touches are ignored once time has run out or while is_Open is set.
        if ( GameCanvas.getTime() <= 0 || is_Open ) {
            return false;
        }
        int i = 0;
        for ( i = 0; i < buttons2.length; i++ ) {
            if ( buttons2[i] != null ) {
                buttons2[i].checkTouch(e);
            }
        }

        // buttons2 is checked in every state, but buttons only in state 1.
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

        // The state is read again after the button checks and onDownReplacing, so a switch from 6
        // to 1 made there lets this same touch go on into onDownPlaying.
        if ( baseState.getState() == 0 ||
                baseState.getState() == 6 ) {
            return false;
        }

        onDownPlaying(e);

        return false;
    }

    public void onDownPlaying(MotionEvent e) {
        // Raw touch coordinates are scaled into the game's coordinate space before they are
        // hit-tested against drawPos.
        touchX = e.getX() * GlobalConstant.getCrossScale();
        touchY = e.getY() * GlobalConstant.getVerticalScale();
        starID = getStarID(touchX, touchY, drawPos);
        is_tihuan = false;

        if ( is_bs ) {
            // BSNUM[10] is 20, so in is_bs mode taps only count while bs_num is below 20 and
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
            // Only a normal star, 1 to 5, whose type differs from replaceType can be replaced.
            if ( ((runStar[starID / 10][starID % 10] > 0) && runStar[starID / 10][starID % 10] <= 5)
                    && runStar[starID / 10][starID % 10] != replaceType ) {
                replacedID = starID;
                isReplace = true;
                if_repStar = true;
                // One unit of prop 2 is used up here; for example 3 becomes 2.
                GameCanvas.setPropsNum(2, --GameCanvas.getPropsNum()[2]);
                isTishi = false;

            } else {
                // Any other board tap cancels replacing and returns to state 1. Message 15 is sent
                // only when isTishi was set.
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
            // An off-board tap leaves replacing only if no replacement has been chosen yet.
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

        // The flag is only ever set to true here; nothing in this method clears it.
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
        // A scale of 1.5 is set on every score addition, whatever the amount added.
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
