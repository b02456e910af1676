package garvilix.menu;

import android.annotation.SuppressLint;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.sdk.listener.impl.SubmitScoreReqListener;

import belsavia.base.BaseCanvas;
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

/**
 * 游戏流程
 */
@SuppressLint("UseSparseArrays")
public class Play extends DragMenu implements OnShowPressListener, Comparator<int[]> {
    public static boolean bs_Fh_2;
    public static boolean if_over;
    public static boolean if_over2;
    public static boolean isSDKF;
    public static boolean isSDKF2;
    public static boolean is_Fever; // fv触发
    public static boolean is_bs;
    public static int sdkTime;
    public static int ss_num; //转了多少圈
    int[] canClearStar;
    private int charge_slot;   //天降炸弹 接收蓄力进度
    private int charge_slot2;   //接收数值 给天降炸弹
    private boolean drawStarAlpha;
    private short drawStarAlphaIndex;
    private short drawStarIndex;
    private int fever_Clear_Num;  // f蓄力清除个数
    private int fever_num;  // f蓄力进度
    private boolean isEng;
    private boolean is_FF;
    private boolean is_xc_Boom;
    private int passScore;// 通过
    private boolean pass_bs2;
    private int rewardScore;
    private int starID;
    private int xc_angle;
    private int xc_angle3;
    private boolean xc_star;
    private boolean xc_star2;
    private Vector<Integer> clearStarNum2;
    private Vector<Integer> clearWaitFrame;
    private short clearEndingFrame;
    private short clearEndingWaitFrame;
    /**
     * Holds the colour per cell, and 0 means empty. It is indexed by id/10 and id%10 in the same
     * way as drawPos and FINAL_POS.
     */
    private int[][] drawStar;// 绘画哪个颜色的星
    private float[][][] drawPos;// 绘画坐标
    private final float[][][] FINAL_POS;// 最终坐标
    private int fireworksFrame;
    private Vector<Integer> oneStarScore;
    private Vector<Integer> onceScore;
    private int runTotalScore;// 分数
    private int drawTotalScore;

    /**
     * Clears the stars listed in map, in order, for the clear slot at index. Each entry is
     * row*10+column, so columns must stay below 10. The counters come in as values, and every
     * change is written back into the slot's Vector entries. Returns true once every star is gone
     * and, in the ending, once the wait is over.
     */
    private boolean isFinishClear(int[] map, boolean isEnding, boolean propsEffect, int clearStarNum2,
            int clearWaitFrame, int oneStarScore, int onceScore, int index) {
        isEng = isEnding;
        boolean finished;
        if (clearStarNum2 >= map.length) {
            if (isEnding) {
                // clearEndingWaitFrame is still 0 only on the first frame after the last star. The
                // fireworks and sounds therefore start once, and only when a reward is due.
                if (clearEndingWaitFrame == 0 && rewardScore > 0) {
                    fireworksFrame = GlobalConstant.getFramesPerSecond(500);
                    AudioTool.setSE((byte) 1);
                    AudioTool.setSE((byte) 4);
                }
                clearEndingWaitFrame++;
                // Holds for 1000 ms worth of frames after the last star before the ending can
                // finish.
                if (clearEndingWaitFrame < GlobalConstant.getFramesPerSecond(1000)) {
                    finished = false;
                } else if (rewardScore <= 0) {
                    finished = true;
                } else {
                    // The equality test adds the reward popup only on the single frame where the
                    // wait reaches 1000 ms.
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
            // Chain clearing does not wait on the frame counter. It clears up to fever_Clear_Num
            // stars on every call.
            if (xc_star || xc_star2) {
                // 连续消除
                for (int i = 0; i < fever_Clear_Num; i++) {
                    // Stops mid-loop once the map runs out. This returns before the wait counter
                    // is advanced.
                    if (clearStarNum2 >= map.length) {
                        return true;
                    }
                    int id = map[clearStarNum2];
                    effectScattered((byte) (drawStar[id / 10][id % 10] - 1), drawPos[id / 10][id % 10][0],
                            drawPos[id / 10][id % 10][1]);
                    if (propsEffect) {
                        addEffectProps(FINAL_POS[id / 10][id % 10][0], FINAL_POS[id / 10][id % 10][1], 1.0F);
                    }
                    // A zero colour marks the cell as empty. effectScattered is given colour-1, so
                    // it must run before this line.
                    drawStar[id / 10][id % 10] = 0;
                    clearStarNum2++;
                    // Inserting at index and then removing index+1 replaces the element at index,
                    // because the insert shifts the old value up one place. Reversing the two
                    // calls would remove the wrong entry.
                    this.clearStarNum2.insertElementAt(clearStarNum2, index);
                    this.clearStarNum2.removeElementAt(index + 1);
                    if (!isEnding) {
                        AudioTool.setSE((byte) 9);
                        // Per-star score grows 10 per star: the 1st is 5, the 3rd is 25 and the
                        // 20th is 195. After 20 stars it is a flat 100, and pass_bs2 makes every
                        // star worth 500.
                        int starScore = pass_bs2 ? 500 : clearStarNum2 > 20 ? 100 : (clearStarNum2 - 1) * 10 + 5;
                        this.oneStarScore.insertElementAt(starScore, index);
                        this.oneStarScore.removeElementAt(index + 1);
                        if (clearStarNum2 == map.length) {
                            if (pass_bs2) {
                                onceScore = 500;
                            } else if (clearStarNum2 > 20) {
                                onceScore = (clearStarNum2 - 20) * 100 + 2000;
                            } else {
                                // Group total is 5*n*n. 10 stars give 500, and 20 give 2000, which
                                // matches the over-20 formula at the join. 25 stars give
                                // 5*100+2000 = 2500.
                                onceScore = clearStarNum2 * 5 * clearStarNum2;
                            }
                            this.onceScore.insertElementAt(onceScore, index);
                            this.onceScore.removeElementAt(index + 1);
                            float fx = drawPos[id / 10][id % 10][0];
                            // Keeps the score popup at least 100 px from either screen edge.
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
                                // Fireworks play for groups of 8 or more, but only outside mode 1.
                                if (clearStarNum2 >= 8) {
                                    fireworksFrame = GlobalConstant.getFramesPerSecond(750);
                                    AudioTool.setSE((byte) 1);
                                    AudioTool.setSE((byte) 4);
                                    if (GameCanvas.getMode() == 1 && GameCanvas.getTime() > 0) {}
                                }
                                // The appraisal text needs a wider margin, so it is clamped to 185
                                // px from each edge.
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
                // In fever (fever_num at least 10, or is_Fever), 4 stars are cleared per step
                // instead of 1.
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
                    // While bs_Fh_2 is set, stars are removed without any sound or score.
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
                                    // In mode 1 every group scores 20 per star, whatever its size.
                                    onceScore = clearStarNum2 * 20;
                                } else {
                                    onceScore = clearStarNum2 * 20;
                                }
                            } else if (is_bs) {
                                if (ss_num <= 10) {
                                    if (clearStarNum2 > 20) {
                                        onceScore = (clearStarNum2 - 20) * 100 + 2000;
                                    } else {
                                        // The is_bs multiplier grows with ss_num in bands of 10:
                                        // x3, x4, x6, x8, x9, x12 and, above 60, x15. For example,
                                        // 10 stars at ss_num 15 give 10*5*10*4 = 2000. Groups of
                                        // more than 20 stars get the flat formula with no
                                        // multiplier.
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
                                // Mode 1 charges the slot by a twentieth of the group score, so 10
                                // stars (200) add 10. xc_angle takes the gain before the cap of
                                // 100 is applied.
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
                                    // Appraisal grade rises with group size: 7 stars, 8 stars,
                                    // then 9 or more.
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
                    // Recomputed on every ending tick from the stars cleared so far, and floored
                    // at 0. For example, 5 stars give 2000 - 25*20 = 1500, and 10 or more give 0.
                    rewardScore = 2000 - clearStarNum2 * clearStarNum2 * 20;
                    if (rewardScore < 0) {
                        rewardScore = 0;
                    }
                    // 剩余星星一次性全部消除
                    if (clearEndingFrame >= 11) {
                        // The count assumes exactly 11 stars were already cleared, one per tick.
                        // With a map of 15, the remaining 4 are cleared in this one pass.
                        int time = map.length - 11;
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
            // The wait counter advances only on calls that have not yet reached the end of the
            // map.
            int nextWaitFrame = clearWaitFrame + 1;
            this.clearWaitFrame.insertElementAt(nextWaitFrame, index);
            this.clearWaitFrame.removeElementAt(index + 1);
            finished = false;
        }
        return finished;
    }

    /**
     * Blinks the stars first: alpha moves 50 per frame between 0 and 255 and turns round at each
     * bound. The count ends with alpha fixed at 255, and then the ending clear runs through slot
     * 0.
     */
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
            // Moves on only when the clear has finished, the wait has reached 4000 ms worth of
            // frames, and the shown score has caught up with the real one.
            if (isFinishClear(canClearStar,
                    true, false, clearStarNum2.elementAt(0),
                    clearWaitFrame.elementAt(0), oneStarScore.elementAt(0), onceScore.elementAt(0), 0
            )
                    && clearEndingWaitFrame >= GlobalConstant.getFramesPerSecond(4000)
                    && drawTotalScore == runTotalScore) {
                // Reaching passScore raises the level, saves, and starts the next level. The total
                // of the three max scores is then submitted.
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
                        // A failed level waits until the run time hits a multiple of 2000 ms worth
                        // of frames times the sleep time. It then sets if_over2 so this wait
                        // happens only once.
                        if (getRunTime() % (AlgorithmTool.getFramesPerSecond(2000) * AlgorithmTool.getSleepTime()) != 0)
                            return;
                        else if_over2 = true;
                    }
                    if_over = true;
                    if (if_over && !if_over2) return;
                    // Message 9 is sent only on the second pass here, because sdkTime is compared
                    // before it is incremented.
                    if (sdkTime++ == 1) {
                        InfoTool.handler.sendEmptyMessage(9);
                    }
                    // Restarts the same level and clears the flag so the restart happens once.
                    if (isSDKF2) {
                        GameCanvas.setLevel(GameCanvas.getLevel());
                        initLevel();
                        isSDKF2 = false;
                    }
                    // Records the score, plays the new-best or normal sound, saves, and switches
                    // to state 8. The flag is then cleared so this runs once.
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
}
