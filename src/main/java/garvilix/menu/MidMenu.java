/*
 * An overlay menu drawn over the game screen. It fades in a translucent cover, plays a
 * squash-and-stretch animation on a pan image and a zoom-in on a wok and four icon images, and
 * brings five MidMenuButton objects on screen one after another. run() advances every animation
 * once per frame, and draw() renders the result through one shared Matrix that is reset before
 * each image. The touch callbacks pass each event to every button, and the end of the exit fade
 * acts on selectIndex.
 */
package garvilix.menu;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.base.BaseCanvas;
import belsavia.base.effect.BaseEffect;
import belsavia.expand.menu.SimpleMenu;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.LogTool;
import belsavia.tools.PolygonTool;

import java.util.Vector;

import garvilix.GameCanvas;
import garvilix.button.MidMenuButton;
import garvilix.effect.StarBackGound;

public class MidMenu extends SimpleMenu {
	// [0] 已完成的缩放次数 [1] 当前缩放剩余帧数
	public static short[] usingIndex2 = new short[2];
	// 使用状态 false是放大
	private boolean[] usingBoolean2 = new boolean[1];
	/**
	 * These are offsets added to 1 in postScale, so 0 means natural size; the x offset grows while
	 * the y offset shrinks, giving a squash effect.
	 */
	private float[] scaleIndex2 = new float[2];// scaleIndex2[0]和scaleIndex2[1]分别表示煎饼圆的放大的比例

	/**
	 * Its alpha drives the cover fade; getPaint exposes it.
	 */
	Paint p = new Paint();

	private MidMenuButton[] buttons;
	// 步骤用于显示按钮的动画
	private byte step;
	// 透明度
	private int alphaIndex;
	private byte selectIndex;
	Matrix matrix;
	// 大小
	private float size;
	/**
	 * Wok zoom phase: 0 grows, 1 shrinks, 2 regrows, and any later value leaves size unchanged.
	 */
	private int next;
	/**
	 * Time accumulated from getSleepTime for zoom phases 0, 1 and 2, checked against 90, 45 and
	 * 45.
	 */
	private int size_time, size_time1, size_time2;
	Vector<BaseEffect> effectsFront = new Vector<BaseEffect>();

	public MidMenu() {
		super();

		setCleanBeforeMenu(false);
		matrix = new Matrix();
		// Must run before the next line, which uses buttons[0].
		initButtons();
		// Only the first button is started here; runButton releases the others in turn.
		buttons[0].setStep((byte) 0);// 设置按钮进场
		step = 0;
		alphaIndex = 0;
		// The cover starts fully transparent, and setIn(true) lets run() fade it in.
		p.setAlpha(alphaIndex);
		setIn(true);

		size = 0;
		next = 0;
		size_time = 0;
		size_time1 = 0;
		size_time2 = 0;

		usingBoolean2[0] = false;
		usingIndex2[0] = 0;
		// Each half of a pan cycle lasts 6 frames.
		usingIndex2[1] = 6;
	}

	private void addEffectStarFront(float x, float y, float speed) {
		BaseEffect baseEffect = new StarBackGound(x, y, speed);
		effectsFront.addElement(baseEffect);
	}

	private void initButtons() {
		// 创建5个按钮，依次位移进屏幕
		buttons = new MidMenuButton[5];

		// The last four button positions match the icon positions used in draw, so each button
		// sits over its icon.
		buttons[0] = new MidMenuButton(this, 670, 50, 100, 100, 670, 50, 0, 0,
				true);
		buttons[1] = new MidMenuButton(this, 400, 64, 111, 113, 400, 64, 1, 1,
				true);
		buttons[2] = new MidMenuButton(this, 532, 296, 111, 113, 532, 296, 2, 2,
				true);
		buttons[3] = new MidMenuButton(this, 655, 340, 111, 113, 655, 340, 3, 4,
				true);
		buttons[4] = new MidMenuButton(this, 440, 186, 111, 113, 440, 186, 4, 5,
				true);
	}

	// 运行按钮
	private void runButton() {
		// Each step waits until the previous button's x is left of the screen width, then starts
		// the next one; after buttons[4] starts, step stays at 4.
		if (step == 0) {
			if (buttons[0].getPosition()[0] < GlobalConstant.getScreenWidth()) {
				// 设置菜单按钮，进场
				buttons[1].setStep((byte) 0);
				step++;
			}
		} else if (step == 1) {
			if (buttons[1].getPosition()[0] < GlobalConstant.getScreenWidth()) {
				// 设置菜单按钮，进场
				buttons[2].setStep((byte) 0);
				step++;
			}
		} else if (step == 2) {
			if (buttons[2].getPosition()[0] < GlobalConstant.getScreenWidth()) {
				// 设置菜单按钮，进场
				buttons[3].setStep((byte) 0);
				step++;
			}
		} else if (step == 3) {
			if (buttons[3].getPosition()[0] < GlobalConstant.getScreenWidth()) {
				// 设置菜单按钮，进场
				buttons[4].setStep((byte) 0);
				step++;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float xoff, float yoff) {
		// When neither fading in nor fading out, the cover is drawn at full paint alpha.
		if (!isIn() && !isExit()) {
			p.setAlpha(255);
		}
		// 完全不透明 = 255 完全透明 = 0
		PolygonTool.drawTranslucentCover(canvas, p, 0, 0,
				(int) (AlgorithmTool.getScreenWidth() / GlobalConstant
						.isAnotherScaleMode(0)),
				(int) (AlgorithmTool.getScreenHeight() / GlobalConstant
						.isAnotherScaleMode(1)),
				100);

		//　煎饼锅
		matrix.setTranslate(-47, -49);
		// The first translate centers the image on the origin and the second places it at
		// (673,49). Scaling about that same point keeps the squash centered; for example, offsets
		// {0.05,-0.025} give 1.05 wide by 0.975 tall.
		matrix.postTranslate(673, 49);
		matrix.postScale(1 + scaleIndex2[0], 1 + scaleIndex2[1], 673, 49);
		ImageTool.drawImage_matrix(canvas, 187, matrix);

		//　炒锅
		matrix.setTranslate(-202, -203);
		matrix.postTranslate(518, 203);
		// Scaling about (720,0) means that at size 0 every image collapses to that corner and then
		// grows out of it.
		matrix.postScale(size, size, 720, 0);
		ImageTool.drawImage_matrix(canvas, 230, matrix);

		matrix.setTranslate(-55, -56);
		matrix.postTranslate(400, 64);
		matrix.postScale(size, size, 720, 0);
		ImageTool.drawCutImage_matrix(canvas, 231, 0, 113, 111, 113, matrix);

		//　音乐
		matrix.setTranslate(-55, -56);
		matrix.postTranslate(440, 186);
		matrix.postScale(size, size, 720, 0);
		// A nonzero background-music volume picks the left cell of the sheet; zero picks the cell
		// 111 px to the right.
		if (BaseCanvas.getBGMVolume() != 0f) {
			ImageTool.drawCutImage_matrix(canvas, 231, 0, 0, 111, 113, matrix);
		} else {
			ImageTool.drawCutImage_matrix(canvas, 231, 111, 0, 111, 113, matrix);
		}
		
		matrix.setTranslate(-55, -56);
		matrix.postTranslate(532, 296);
		matrix.postScale(size, size, 720, 0);
		ImageTool.drawCutImage_matrix(canvas, 231, 222, 113, 111, 113, matrix);
		
		matrix.setTranslate(-55, -56);
		matrix.postTranslate(655, 340);
		matrix.postScale(size, size, 720, 0);
		ImageTool.drawCutImage_matrix(canvas, 231, 222, 0, 111, 113, matrix);

		if (!isIn() && !isExit()) {
			p.setAlpha(255);// 设置透明度为255
		}
		// Buttons are drawn after the images, so they appear on top of them.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].draw(canvas, x + xoff, y + yoff);
		}
		
		// Static flags on MidMenuButton overlay a dialog image with two option cells, placed 150
		// px either side of center.
		if(MidMenuButton.isBack){
				ImageTool.drawImage(canvas, 232, (AlgorithmTool.getScreenWidth() / 2), (AlgorithmTool.getScreenHeight() / 2 - 100), (byte)3);
				ImageTool.drawImage(canvas, 234, (AlgorithmTool.getScreenWidth() / 2), (AlgorithmTool.getScreenHeight() / 2 - 100), (byte)3);
				ImageTool.drawCutImage(canvas, 236, 0, 0, 239, 120, (AlgorithmTool.getScreenWidth() / 2 - 150), (AlgorithmTool.getScreenHeight() / 2 + 300 - 150), (byte)3);
				ImageTool.drawCutImage(canvas, 236, 0, 120, 239, 120, (AlgorithmTool.getScreenWidth() / 2 + 150), (AlgorithmTool.getScreenHeight() / 2 + 300 - 150), (byte)3);
		}
		if(MidMenuButton.isNew){
			// The same dialog, but every coordinate and cell size is divided by
			// isAnotherScaleMode.
			ImageTool.drawImage(canvas, 232, (AlgorithmTool.getScreenWidth() / 2) / GlobalConstant.isAnotherScaleMode(0), (AlgorithmTool.getScreenHeight() / 2 - 100) / GlobalConstant.isAnotherScaleMode(1), (byte)3);
			ImageTool.drawImage(canvas, 235, (AlgorithmTool.getScreenWidth() / 2) / GlobalConstant.isAnotherScaleMode(0), (AlgorithmTool.getScreenHeight() / 2 - 100) / GlobalConstant.isAnotherScaleMode(1), (byte)3);
			ImageTool.drawCutImage(canvas, 236, 0, 0, (int)(239f / GlobalConstant.isAnotherScaleMode(0)), (int)(120f / GlobalConstant.isAnotherScaleMode(1)), (AlgorithmTool.getScreenWidth() / 2 - 150) / GlobalConstant.isAnotherScaleMode(0), (AlgorithmTool.getScreenHeight() / 2 + 300 - 150) / GlobalConstant.isAnotherScaleMode(1), (byte)3);
			ImageTool.drawCutImage(canvas, 236, 0, 120, (int)(239f / GlobalConstant.isAnotherScaleMode(0)), (int)(120f / GlobalConstant.isAnotherScaleMode(1)), (AlgorithmTool.getScreenWidth() / 2 + 150) / GlobalConstant.isAnotherScaleMode(0), (AlgorithmTool.getScreenHeight() / 2 + 300 - 150) / GlobalConstant.isAnotherScaleMode(1), (byte)3);
		}
	}

	@Override
	protected boolean keyDown(int keyCode) {
		// Keys are never handled here.
		return false;
	}

	@Override
	protected void run() {
		super.run();
		// 煎饼锅动画
		if (usingIndex2[0] < 3) {
			if (!usingBoolean2[0]) {
				// Worked example: on cycle 0, x grows by 0.3/6 = 0.05 per frame for 6 frames,
				// reaching 0.3. Cycle 1 peaks at about 0.233 and cycle 2 at about 0.167. Each
				// shrink half undoes its grow half.
				scaleIndex2[0] += (0.3f - usingIndex2[0] * 0.2f / 3f) / 6f;
				scaleIndex2[1] -= (0.15f - usingIndex2[0] * 0.1f / 3f) / 6f;
				usingIndex2[1]--;
				if (usingIndex2[1] <= 0) {
					usingIndex2[1] = 6;
					usingBoolean2[0] = !usingBoolean2[0];
				}
			} else {
				scaleIndex2[0] -= (0.3f - usingIndex2[0] * 0.2f / 3f) / 6f;
				scaleIndex2[1] += (0.15f - usingIndex2[0] * 0.1f / 3f) / 6f;
				usingIndex2[1]--;
				if (usingIndex2[1] <= 0) {
					usingIndex2[1] = 6;
					usingBoolean2[0] = !usingBoolean2[0];
					// A cycle counts as done only after its shrink half, so three full cycles run
					// before the else branch pins both offsets to 0.
					usingIndex2[0]++;
				}
			}
		} else {
			scaleIndex2[0] = 0;
			scaleIndex2[1] = 0;
		}

		// 炒菜锅动画
		switch (next) {
		case 0:
			if (size_time < 90) {
				size_time += AlgorithmTool.getSleepTime();
			} else {
				next++;
			}
			// The time is added before the check, so it can overshoot. With steps of 20 it runs
			// 20, 40, 60, 80, 100, so size briefly reaches about 1.11 before phase 1 starts.
			size = size_time / 90f * 1.0f;
			break;
		case 1:
			if (size_time1 < 45) {
				size_time1 += AlgorithmTool.getSleepTime();
			} else {
				next++;
			}
			// Shrinks linearly from 1.0 to 0.9, then case 2 grows it back to 1.0.
			size = 1.0f - (size_time1 / 45f) * 0.1f;
			break;
		case 2:
			if (size_time2 < 45) {
				size_time2 += AlgorithmTool.getSleepTime();
			} else {
				next++;
			}
			size = 0.9f + (size_time2 / 45f) * 0.1f;
			break;
		}

		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				buttons[i].run();
			}
		}

		// 运行按钮
		runButton();
		if (step >= 4) {
			getRunTime();
			GlobalConstant.getFramesPerSecond(150f);
			GlobalConstant.getSleepTime();
		}
		if (isIn() == true) {
			// The fade-in adds 155 divided by the frame rate each frame and is capped at 155;
			// reaching the cap ends the fade-in state.
			alphaIndex += 155 / GlobalConstant.getFramesPerSecond(150);
			if (alphaIndex > 155) {
				alphaIndex = 155;
				setIn(false);
			}
		}

		if (isExit()) {
			// When the fade-out passes 0, the exit flag is cleared and selectIndex is acted on.
			// Only 0 is handled, which switches GameCanvas to state 4; any other value simply ends
			// the fade.
			alphaIndex -= 155 / GlobalConstant.getFramesPerSecond(150);
			if (alphaIndex < 0) {
				alphaIndex = 0;
				setExit(!isExit());
				switch (selectIndex) {
				case 0:
					LogTool.logD("ST_PLAY");
					GameCanvas.setState((byte) 4);
					break;
				}
			}
		}
		// Copied every frame; draw overrides it with 255 once no fade is running.
		p.setAlpha(alphaIndex);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		// Down, up and move events all go to every button, and this handler returns false whether
		// or not a button was hit.
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				buttons[i].checkTouch(event);
			}
		}
		return false;
	}

	@Override
	public boolean onUp(MotionEvent event) {
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				buttons[i].checkTouch(event);
			}
		}
		return false;
	}

	@Override
	public boolean onMove(MotionEvent event) {
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				buttons[i].checkTouch(event);
			}
		}
		return false;
	}

	/**
	 * 获得当前所处于的步骤
	 * 
	 * @return step
	 */
	public byte getStep() {
		// A value of 4 means all five buttons have been started.
		return step;
	}

	/**
	 * 设置选择标识
	 * 
	 * @param selectIndex
	 *            the byte to set
	 */
	public void setSelectIndex(byte selectIndex) {
		// Read only when the exit fade finishes, in run().
		this.selectIndex = selectIndex;
	}

	/**
	 * 获得画笔
	 * 
	 * @return p
	 */
	public Paint getPaint() {
		return p;
	}
}
