package garvilix.menu;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import belsavia.base.effect.BaseEffect;
import belsavia.expand.menu.DragMenu;
import belsavia.gesture.OnShowPressListener;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import java.util.Comparator;
import java.util.Vector;

import garvilix.GameCanvas;
import garvilix.effect.AddScore;
import garvilix.effect.AddTime;
import garvilix.effect.Appraise2;
import garvilix.effect.Baiyun;
import garvilix.effect.Boom;
import garvilix.effect.Boomb;
import garvilix.effect.FeverBoomb;
import garvilix.effect.HuiMie;
import garvilix.effect.MoFa;
import garvilix.effect.Props;
import garvilix.effect.Star;
import garvilix.effect.StarBackGound;
import garvilix.effect.addFire;

@SuppressLint({"UseSparseArrays"})
public class Play extends DragMenu implements OnShowPressListener, Comparator<int[]> {
    public static boolean if_over;
    public static boolean is_Fever;
    public static boolean is_bs;
    private int alpha;
    private short drawStarAlphaIndex;
    private int fever_num;
    private boolean isPassScore;
    Matrix matrix;
    private int passScore;
    private int pmd_Next;
    private int re_scale;
    private int re_scale_paint;
    private boolean rwx_star;
    private int tg_scale;
    private int tg_scale2;
    private int tg_x;
    private int tg_x2;
    private int tg_y;
    private int tg_y2;
    private int[][] drawStar;
    private int fireworksFrame;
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
    Paint paint;
    private int runTotalScore;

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

    private float[] scatteredData;

    private void effectScattered(byte idx, float x, float y) {
        // scatteredData[0] holds the star count and must be set before this runs. Slots 1-7 are
        // overwritten on every pass; each value goes into the Star constructor as a primitive, so
        // reusing the array is fine.
        for (int i = 0; ((float) i) < this.scatteredData[0]; i++) {
            this.scatteredData[5] = AlgorithmTool.getRandomInt(50) + 50;
            this.scatteredData[1] = (x - 50.0f) + AlgorithmTool.getRandomInt(100);
            this.scatteredData[2] = y;
            this.scatteredData[3] = (this.scatteredData[1] - 300.0f) + AlgorithmTool.getRandomInt(600);
            // Target y starts h above the burst point and adds a random part bounded by the
            // distance from y to the bottom of the screen.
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
        // Stars are spawned only on frames where the run time is an exact multiple of em, and then
        // only when the roll is under 30 of 100.
        if (saveRunTime % em == 0.0f && AlgorithmTool.getRandomInt(100) < 30) {
            for (int i = 0; i < 2; i++) {
                // Two background stars go in a band 50 px in from the sides, starting 50 px from
                // the top.
                addEffectStarBackGround(AlgorithmTool.getRandomInt(GlobalConstant.getScreenWidth() - 100) + 50, AlgorithmTool.getRandomInt(174) + 50, 0.5f + (AlgorithmTool.getRandomInt(5) * 0.1f));
            }
            // One front star goes in the 125 x 90 px box at the bottom-right corner.
            addEffectStarFront((GlobalConstant.getScreenWidth() - 125) + AlgorithmTool.getRandomInt(125), (GlobalConstant.getScreenHeight() - 90) + AlgorithmTool.getRandomInt(90), 0.5f + (AlgorithmTool.getRandomInt(5) * 0.1f));
        }
    }

    @Override
    public void draw(Canvas canvas, float ax, float ay) {
        drawBg(canvas, ax, ay);
        drawMg(canvas, ax, ay);
        // Background effects, stars, effects and front effects are drawn only in states 4 or 10.
        // The HuiMie, MoFa, Boom and BoomB lists are drawn in every state.
        if (GameCanvas.baseState.getState() == 4) {
            drawEffectBackGround(canvas, ax, ay);
        }
        if (this.fever_num >= 10 || is_Fever) {
            // Fever strip: drawn while fever_num is at least 10 or is_Fever is set. The copy is
            // mirrored vertically about y = 129, then shifted by -72 * pmd_Next. For example, with
            // pmd_Next = 5 the upright image sits at x = 72 and the mirrored one is translated by
            // -360.
            ImageTool.drawImage(canvas, 227, 72 * (this.pmd_Next - 4), 235.0f);
            this.matrix.setScale(1.0f, -1.0f, 0.0f, 129.0f);
            this.matrix.postTranslate(-72 * this.pmd_Next, 1045.0f);
            ImageTool.drawImage_matrix(canvas, 227, this.matrix);
        }
        if (GameCanvas.baseState.getState() == 4 || GameCanvas.baseState.getState() == 10) {
            this.paint.setAlpha(this.drawStarAlphaIndex);
            drawStar(canvas, ax, ay);
            // Reset to opaque so later draws that share this paint are not faded.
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
        // Low-time warning: mode 1 only, while time is above 0 and at most 5000. The second copy
        // maps x to 720 - x, so it mirrors the first across the 720 px width. Both copies are
        // stretched 3x vertically.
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
                // The offsets and anchor positions are divided by the per-axis factor from
                // isAnotherScaleMode, axis 0 for x and 1 for y. Mode 1 raises the image by 72 px,
                // other modes by 22 px. The hints are drawn 50 px higher to match.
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
            // Scale = 2 - re_scale / 450, so re_scale 0 gives 2x, 225 gives 1.5x and 450 gives 1x.
            // The pivot is the image anchor divided by the scale-mode factors.
            this.matrix.postScale(2.0f - ((this.re_scale / 450.0f) * 1.0f), 2.0f - ((this.re_scale / 450.0f) * 1.0f), (AlgorithmTool.getScreenWidth() - 100) / GlobalConstant.isAnotherScaleMode(0), 150.0f / GlobalConstant.isAnotherScaleMode(1));
            ImageTool.drawImage_paintAndMatrix(canvas, 281, this.paint, this.matrix);
            this.paint.setAlpha(255);
        }
        // Strictly greater, so a score equal to passScore does not show the banner.
        if (this.runTotalScore > this.passScore) {
            this.matrix.setTranslate(0.0f, -132.0f);
            this.matrix.postTranslate(AlgorithmTool.getScreenWidth(), (AlgorithmTool.getScreenHeight() / 2) + 140);
            // tg_scale stretches the banner horizontally about x = 720.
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
            // Mode 1 uses image 311. Otherwise is_bs chooses 310, and the default is 312.
            if (GameCanvas.getMode() == 1) {
                ImageTool.drawImage(canvas, 311, this.tg_y2, (AlgorithmTool.getScreenHeight() / 2) + 140, (byte) 3);
            } else if (is_bs) {
                ImageTool.drawImage(canvas, 310, this.tg_y2, (AlgorithmTool.getScreenHeight() / 2) + 140, (byte) 3);
            } else {
                ImageTool.drawImage(canvas, 312, this.tg_y2, (AlgorithmTool.getScreenHeight() / 2) + 140, (byte) 3);
            }
        }
    }

    // The draw helpers below read size() on each loop, so an effect added to a list before the
    // loop ends is drawn in the same pass.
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

    // Both MoFa and Boomb/FeverBoomb are drawn after HuiMie. FeverBoomb shares vec_BoomB with
    // Boomb.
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

    // effects_2 is drawn after effects, so it lands on top of it.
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
        // The three branches cover mode 0 without is_bs, mode 0 with is_bs, and mode 1. Any other
        // mode gets only the common bottom layer drawn below. Clouds appear only in the first
        // branch, between the backdrop and the panel images.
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
        // The bottom bar is anchored 74 px above the screen bottom.
        ImageTool.drawImage(canvas, 193, 0.0f, AlgorithmTool.getScreenHeight() - 74);
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                // The first slot sits at x = 51. The others are shifted 10 px left, giving 147,
                // 253, 359 and 465.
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
}
