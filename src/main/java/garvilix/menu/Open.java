/*
 * Animates the opening screen. Each run() tick advances a rotating wheel, sprite frame cycles,
 * four blocks that drop in one after another and then wobble, a title scale that grows in and then
 * breathes, and timed meteors, starlight and a sound. draw() paints from the state run() leaves
 * behind and shares the paint whose alpha run() sets. The constructor zeroes the three best scores
 * once per new week or year, tracked in static fields, and then saves. A tap after the intro
 * reaches step 3 starts an exit fade that ends by switching the game state.
 */
package garvilix.menu;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.base.BaseMenu;
import belsavia.base.effect.BaseEffect;
import belsavia.gesture.OnUpListener;
import belsavia.sms.LogReward;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

import java.util.Calendar;
import java.util.Vector;

import garvilix.GameCanvas;
import garvilix.effect.Meteors;
import garvilix.effect.StarBackGound;
import garvilix.effect.Xingxing;
import garvilix.effect.liuXing;
import garvilix.list.DataList;

public class Open extends BaseMenu implements OnUpListener {
	private float openAngle;
	private float sftime;
	private Vector<BaseEffect> effects = new Vector<BaseEffect>();

	/**
	 * usingIndex[0] counts breathing ticks and usingIndex[2] holds the flashing alpha offset (0 to
	 * 255) that draw() steps.
	 */
	private short usingIndex[] = new short[3];
	private boolean usingBoolean[] = new boolean[2];
	/**
	 * scaleIndex[1] grows from 0 during step 0; after that both entries breathe together.
	 */
	private float scaleIndex[] = new float[2];
	private final float DY = 445.0f;

	private float titleXY[] = new float[2];
	private int fireworksFrame = 0;
	private boolean is_first;
	private float first_time;
	private boolean is_xc;

	public Open() {
		for (int i = 0; i < usingIndex.length; i++) {
			usingIndex[i] = 0;
		}
		for (int i = 0; i < scaleIndex.length; i++) {
			scaleIndex[i] = 1.0f;
		}
		titleXY[0] = GlobalConstant.getScreenWidth() / 2;
		titleXY[1] = DY;
		step = 0;
		isShake = false;
		alphaMenuIndex = 255;
		scaleIndex[0] = 1.0f;

		// Starting at 0 lets step 0 in run() grow the title scale up to 1.
		scaleIndex[1] = 0.0f;
		hesuiban_x = 0.0f;
		hesuiban_y = 0.0f;

		paint.setAlpha(alphaMenuIndex);

		imgIndex = DataList.IMG_OPEN;
		frameData = DataList.F_OPEN;
		clipData = DataList.C_OPEN;
		index_xx = 0;
		index_xiamian = 0;
		index_2 = 0;
		angle = 0;
		index_caihong = 0;
		xx4 = 450;

		xx3 = 450;
		xx2 = 450;
		xx1 = 450;

		xx_next = 0;

		salfe1_n = 0;
		vc_liuXing = new Vector<liuXing>();
		vc_liuXing.addElement(new liuXing(80));
		vc_Xingxing = new Vector<Xingxing>();
		vc_Xingxing.addElement(new Xingxing(200));
		/********* 每周清空排行数据 *************/
		if (s_Year < now.get(Calendar.YEAR)) {
			// Reached when the current year is past the stored one: store the new year and the
			// current week, so the week test below does not fire again in the same week.
			s_Year = now.get(Calendar.YEAR);
			s_WeeK = DateUtil.get_WEEK_OF_YEAR();
			is_shanchu = false;
		}
		if (s_WeeK < DateUtil.get_WEEK_OF_YEAR()) {
			s_WeeK = DateUtil.get_WEEK_OF_YEAR();
			is_shanchu = false;
		}
		// s_Year, s_WeeK and is_shanchu are static, so within one process the scores are zeroed
		// once per new week; setting the flag afterwards stops later Open screens from zeroing
		// them again.
		if (!is_shanchu) {
			GameCanvas.setMaxScore(0);
			GameCanvas.setMaxScore2(0);
			GameCanvas.setMaxScore3(0);
			is_shanchu = true;
		}

		/********* 保存游戏数据 *************/
		GameCanvas.save();

	}

	/**
	 * 添加流星
	 * 
	 * @param x1
	 *            流星起始点
	 * @param y1
	 *            流星起始点
	 * @param x2
	 *            流星目的地
	 * @param y2
	 *            流星目的地
	 * @param speed
	 *            流星速度
	 * @param scale2
	 *            流星缩放
	 */
	private void addEffectMeteors(float x1, float y1, float x2, float y2,
			int speed, float scale2) {
		BaseEffect effectMeteors = new Meteors(x1, y1, x2, y2, speed, scale2);
		effects.addElement(effectMeteors);
	}

	/**
	 * 计算单个焰火的粒子位置
	 * 
	 * @param imgIndex
	 * @param x
	 * @param y
	 */
	private void effectOneFireworks(int imgIndex, float x, float y) {

		// Places fireWoksData[0] particles at a random angle and a random distance below
		// fireWoksData[10] around (x, y). Every pass writes the same slots, so after the loop they
		// hold the last particle's values.
		for (int i = 0; i < fireWoksData[0]; i++) {
			if (AlgorithmTool.getRandomInt(100) < 20) {
				// About one particle in five gets inner state 0; the rest get getRandomInt(1) + 1.
				fireWoksData[5] = 0;
			} else {
				fireWoksData[5] = AlgorithmTool.getRandomInt(1) + 1;
			}
			fireWoksData[11] = AlgorithmTool.getRandomInt((int) (fireWoksData[10]));
			fireWoksData[9] = AlgorithmTool.getRandomInt(360);
			// 角度转换成对应的X,Y坐标
			fireWoksData[1] = (float) (fireWoksData[11] * AlgorithmTool
					.sin(fireWoksData[9])) + x;
			fireWoksData[2] = (float) (fireWoksData[11] * AlgorithmTool
					.cos(fireWoksData[9])) + y;
			// Slot 9 is reused: first as the random angle for sin and cos, then overwritten with
			// checkPosition_circleToCircle's result for the centre and the particle point.
			fireWoksData[9] = AlgorithmTool.checkPosition_circleToCircle(x, y,
					fireWoksData[1], fireWoksData[2]);
		}
	}

	/**
	 * 焰火帧倒计时
	 */
	private void effectFireworks() {
		// Counts down to zero and stays there; each meteor round in run() resets it to the frame
		// count for 300 ms.
		if (fireworksFrame > 0) {
			fireworksFrame--;
		}
	}

	@Override
	protected void run() {
		super.run();
		for (int i = 0; i < vc_liuXing.size(); i++) {
			liuXing l = vc_liuXing.elementAt(i);
			l.run();
		}
		for (int i = 0; i < vc_Xingxing.size(); i++) {
			Xingxing l = vc_Xingxing.elementAt(i);
			l.run();
		}

		// Steps 5 degrees per tick and wraps on passing 360 (360 → 365 → 0), so one turn of the
		// wheel takes 73 ticks.
		angle += 5;
		if (angle > 360) {
			angle = 0;
		}
		// The two-frame toggles and the rainbow frame advance only on run times divisible by 45,
		// so they change far more slowly than the per-tick counters.
		if (getRunTime() % 45 == 0) {

			index_xx++;
			if (index_xx > 1) {
				index_xx = 0;
			}
			index_2++;
			if (index_2 > 1) {
				index_2 = 0;
			}
			index_caihong++;
			if (index_caihong > frameData[4].length - 1) {
				index_caihong = 0;
			}

		}
		// Frames 0 to 5 play once, then the loop restarts at frame 6, so only frames 6 to the last
		// of frameData[7] repeat.
		index_xiamian++;
		if (index_xiamian > frameData[7].length - 1) {
			index_xiamian = 6;
		}

		// 四块依次落下,前一块落到一半时下一块开始

		if (xx_next >= 0) {
			// Each block starts 450 px up and falls 50 px per tick: 450, 400, 350, 300, 250. At
			// 250, on the fourth tick, xx_next advances, and because the next block's test comes
			// later in the same tick, that block starts falling at once. A block lands on its
			// ninth tick and is held at 0.
			if (xx1 > 0) {
				xx1 -= 50;
			} else {
				xx1 = 0;
			}
			if (xx1 == 250) {
				xx_next++;
			}
		}
		if (xx_next >= 1) {
			if (xx2 > 0) {

				xx2 -= 50;
			}

			else {
				xx2 = 0;
			}
			if (xx2 == 250) {
				xx_next++;
			}
		}
		if (xx_next >= 2) {
			if (xx3 > 0) {

				xx3 -= 50;
			}

			else {
				xx3 = 0;
			}
			if (xx3 == 250) {
				xx_next++;
			}
		}
		if (xx_next >= 3) {
			if (xx4 > 0) {

				xx4 -= 50;
			}

			else {
				xx4 = 0;
			}
			if (xx4 == 250) {
				xx_next++;
			}
		}

		// 落定后纵向弹动

		if (xx1 == 0) {
			// A landed block runs one damped wobble of its vertical stretch: 0 down to -0.1 (five
			// steps of 0.02), up to +0.1, down to -0.1, then back to 0. At state 4 no case
			// matches, so it rests at 0. The clamps absorb float drift from the repeated 0.02
			// steps.
			switch (salfe1_n) {
			case 0:
				salfe1 -= 0.02f;
				if (salfe1 <= -0.1f) {

					salfe1 = -0.1f;
					salfe1_n++;
				}

				break;
			case 1:
				salfe1 += 0.02f;
				if (salfe1 >= 0.1f) {
					salfe1 = 0.1f;
					salfe1_n++;
				}
				break;

			case 2:
				salfe1 -= 0.02f;
				if (salfe1 <= -0.1f) {

					salfe1 = -0.1f;
					salfe1_n++;
				}

				break;
			case 3:
				salfe1 += 0.02f;
				if (salfe1 >= 0.0f) {
					salfe1 = 0.0f;
					salfe1_n++;
				}
				break;
			}
		}

		if (xx2 == 0) {
			// The same wobble for the second block, driven by its own state counter.
			switch (salfe2_n) {
			case 0:
				salfe2 -= 0.02f;
				if (salfe2 <= -0.1f) {

					salfe2 = -0.1f;
					salfe2_n++;
				}

				break;
			case 1:
				salfe2 += 0.02f;
				if (salfe2 >= 0.1f) {
					salfe2 = 0.1f;
					salfe2_n++;
				}
				break;

			case 2:
				salfe2 -= 0.02f;
				if (salfe2 <= -0.1f) {

					salfe2 = -0.1f;
					salfe2_n++;
				}

				break;
			case 3:
				salfe2 += 0.02f;
				if (salfe2 >= 0.0f) {
					salfe2 = 0.0f;
					salfe2_n++;
				}
				break;
			}
		}

		if (xx3 == 0) {
			switch (salfe3_n) {
			case 0:
				salfe3 -= 0.02f;
				if (salfe3 <= -0.1f) {

					salfe3 = -0.1f;
					salfe3_n++;
				}

				break;
			case 1:
				salfe3 += 0.02f;
				if (salfe3 >= 0.1f) {
					salfe3 = 0.1f;
					salfe3_n++;
				}
				break;

			case 2:
				salfe3 -= 0.02f;
				if (salfe3 <= -0.1f) {

					salfe3 = -0.1f;
					salfe3_n++;
				}

				break;
			case 3:
				salfe3 += 0.02f;
				if (salfe3 >= 0.0f) {
					salfe3 = 0.0f;
					salfe3_n++;
				}
				break;
			}
		}

		if (xx4 == 0) {
			switch (salfe4_n) {
			case 0:
				salfe4 -= 0.02f;
				if (salfe4 <= -0.1f) {

					salfe4 = -0.1f;
					salfe4_n++;
				}

				break;
			case 1:
				salfe4 += 0.02f;
				if (salfe4 >= 0.1f) {
					salfe4 = 0.1f;
					salfe4_n++;
				}
				break;

			case 2:
				salfe4 -= 0.02f;
				if (salfe4 <= -0.1f) {

					salfe4 = -0.1f;
					salfe4_n++;
				}

				break;
			case 3:
				salfe4 += 0.02f;
				if (salfe4 >= 0.0f) {
					salfe4 = 0.0f;
					salfe4_n++;
				}
				break;
			}
		}

		// sftime swings between 0 and 600. It rises 30 per tick until it passes 600 (600 → 630,
		// clamped back to 600), then falls 20 per tick until it drops below 0 (clamped to 0).
		// After the second fall first_time reaches 2 and is_first stops the swing.
		if (!is_first) {
			if (is_xc) {
				if (sftime >= 0.0f) {
					sftime -= 20.0f;
				} else {
					sftime = 0.0f;
					is_xc = !is_xc;
					first_time++;
					if (first_time == 2) {
						is_first = !is_first;
					}
				}
			} else {
				if (sftime <= 600.0f) {
					sftime += 30.0f;
				} else {
					sftime = 600.0f;
					is_xc = !is_xc;
				}
			}
		}
		// Step 0 grows the title scale by 0.2 per tick and moves its y down 1 px. Once the scale
		// reaches 1 it is clamped, y snaps back to DY and step jumps straight to 3. Steps 1 and 2
		// only advance by one.
		if (step == 0) {
			if (scaleIndex[1] >= 1.0f) {
				scaleIndex[1] = 1.0f;
				step = 3;
				titleXY[1] = DY;
			} else {
				scaleIndex[1] += 0.2f;
				titleXY[1] += 1.0f;
			}
		} else if (step == 1) {
			step++;
		} else if (step == 2) {
			step++;

		}
		// 缩放呼吸效果
		if (step >= 3) {
			// The counter gains 3 per tick, one per pre-increment. Starting from 0, ticks
			// beginning at 0 to 57 grow both scales (20 ticks, +0.04), ticks beginning at 60 to
			// 117 shrink them (20 ticks, -0.04), and at 117 the third test resets the counter to
			// 0.
			if (++usingIndex[0] < 60) {
				scaleIndex[1] += 0.002f;
				scaleIndex[0] += 0.002f;
			}
			if (++usingIndex[0] >= 60) {
				scaleIndex[1] -= 0.002f;
				scaleIndex[0] -= 0.002f;
			}
			if (++usingIndex[0] >= 120) {
				usingIndex[0] = 0;
			}
		}

		if (step >= 0) {
			// Rises 36 per tick and reaches 360 on the tenth tick. Until then both hesuiban values
			// grow 0.1 per tick; from then on they are held at 1.
			openAngle += 36.0f;
			if (openAngle >= 360.0f) {
				openAngle = 360.0f;
				hesuiban_x = 1.0f;
				hesuiban_y = 1.0f;
			} else {
				hesuiban_x += 0.1f;
				hesuiban_y += 0.1f;
			}
		}
		int timer = 300;
		// 定时随机添加流星
		if (step >= 3) {
			// A round fires when the run time is a multiple of the frames for 330 ms times the
			// sleep time. Each round restarts the firework countdown and gives each side a 50%
			// chance of a meteor.
			if (getRunTime() % (GlobalConstant
					.getFramesPerSecond(timer + 30.0f) * GlobalConstant
					.getSleepTime()) == 0) {
				fireworksFrame = GlobalConstant.getFramesPerSecond(timer);
				float ran_y0 = GlobalConstant.getScreenHeight();
				if (AlgorithmTool.getRandomInt(100) < 50) {
					float ran_y = AlgorithmTool
							.getRandomInt(GlobalConstant.getScreenHeight());
					// This meteor runs from x 0 to twice the screen width and ends at least 50 px
					// above its start. The next one mirrors it, from the right edge to minus the
					// screen width.
					addEffectMeteors(0.0f, ran_y,
							GlobalConstant.getScreenWidth() * 2, ran_y - 50.0f
									- AlgorithmTool.getRandomInt(50),
							AlgorithmTool.getRandomInt(10) + 5, AlgorithmTool
									.getRandomInt(5) * 0.1f + 0.5f);
				}
				if (AlgorithmTool.getRandomInt(100) < 50) {
					float ran_y = AlgorithmTool
							.getRandomInt(GlobalConstant.getScreenHeight());
					addEffectMeteors(GlobalConstant.getScreenWidth(), ran_y,
							-GlobalConstant.getScreenWidth(), ran_y - 50.0f
									- AlgorithmTool.getRandomInt(50),
							AlgorithmTool.getRandomInt(10) + 5,
							0.5f + AlgorithmTool.getRandomInt(5) * 0.1f);
				}
			}
		}
		// 定时添加星光
		if (step >= 3) {
			float timer2 = 150.0f;
			// Adds a starlight at a random scaled point on a period of 150 ms worth of frames.
			if (getRunTime() % (GlobalConstant.getFramesPerSecond(timer2) * GlobalConstant
					.getSleepTime()) == 0) {
				addEffectStarBackGround(AlgorithmTool.getRandomInt(GlobalConstant
						.getScreenWidth() - 20) + 10, AlgorithmTool
						.getRandomInt(GlobalConstant.getScreenHeight() - 20) + 10,
						0.5f + AlgorithmTool.getRandomInt(5) * 0.1f);
			}
		}

		// 定时播放音效
		if (step >= 3) {
			float timer2 = 3000.0f;
			if (getRunTime() % (GlobalConstant.getFramesPerSecond(timer2) * GlobalConstant
					.getSleepTime()) == 0) {
				// Sound 7 repeats on a period of 3000 ms worth of frames.
				AudioTool.setSE((byte) 7);
			}
		}
		// Iterates from the end so that removing the current element does not shift an unvisited
		// one into its index. A meteor or starlight is dropped once its alpha index reaches 255.
		for (int i = effects.size() - 1; i >= 0; i--) {
			BaseEffect effect = effects.elementAt(i);
			effect.run();
			if ((effect instanceof Meteors && ((Meteors) effect).getAlphaIndex() == 255)
					|| (effect instanceof StarBackGound && ((StarBackGound) effect).getAlphaIndex() == 255)) {
				effects.removeElementAt(i);
			}
		}
		// 焰火帧倒计时
		effectFireworks();

		if (isExit()) {
			// Subtracts an integer step per tick. For example, if getFramesPerSecond(150) returned
			// 5, the step is 51: five ticks reach exactly 0, and only the sixth goes negative and
			// triggers the switch.
			alphaMenuIndex -= 255 / GlobalConstant.getFramesPerSecond(150); // 消失速度，常量150时间后彻底消失
			if (alphaMenuIndex < 0) {
				alphaMenuIndex = 0;
				// Clearing the exit flag stops further fading before the state changes.
				setExit(!isExit());
				GameCanvas.setState(LogReward.toState());
			}
		}
		// 菜单消失
		paint.setAlpha(alphaMenuIndex);

	}

	public static int s_WeeK;

	public static int s_Year;
	/**
	 * Slot 0 is the particle count, slots 1 and 2 the computed particle point, slot 9 the angle,
	 * slot 10 the distance limit and slot 11 the drawn distance.
	 */
	private float fireWoksData[] = new float[] { 15,// 焰火点数目
			0,// 焰火內心CX
			0,// 焰火內心CY
			38,// 焰火外圈CX
			37,// 焰火外圈CY
			0,// 焰火内心状态
			0.3f,// 焰火内心缩放
			0.3f,// 焰火外圈缩放
			1200,// 焰火消散时间
			0, 20, 0// 角度 距离
	};
	private float hesuiban_x;
	private float hesuiban_y;
	private float salfe1;
	private float salfe2;
	private float salfe3;
	private float salfe4;

	private int xx1;
	private int xx_next;
	private int index_caihong;
	private int xx2;
	private int xx3;
	private int xx4;
	private int salfe2_n;
	private int salfe3_n;
	private int salfe4_n;

	private int salfe1_n;

	private int index_2;
	private int index_xiamian;
	private int index_xx;
	private int angle;

	/**
	 * 添加星星背景
	 * 
	 * @param x1
	 *            星星位置
	 * @param y1
	 *            星星位置
	 * @param scale2
	 *            星星缩放
	 */
	private void addEffectStarBackGround(float x1, float y1, float scale2) {
		BaseEffect effectStarBackGround = new StarBackGound(x1, y1, scale2);
		effects.addElement(effectStarBackGround);
	}

	private byte step;// 0//1//2//3...
	private boolean isShake;
	private int alphaMenuIndex;
	int[] imgIndex;
	short[][][] frameData;
	short[][] clipData;
	private Vector<liuXing> vc_liuXing;
	private Vector<Xingxing> vc_Xingxing;

	Calendar now = Calendar.getInstance();

	@Override
	protected boolean keyDown(int keyCode) {
		return false;
	}

	@Override
	public boolean onUp(MotionEvent event) {
		// Taps count only after the intro reaches step 3. Later taps do not restart the exit, but
		// each one still plays sound 11. The event is never reported as consumed.
		if (step >= 3) {
			if (!isExit()) {
				setExit(!isExit());
			}

			// 点击音效
			AudioTool.setSE((byte) 11);
		}
		return false;
	}

	private Matrix matrix = new Matrix();
	private Paint paint = new Paint();

	@Override
	public void draw(Canvas canvas, float ax, float ay) {
		ImageTool.drawImage(canvas, 176, x + ax, y + ay,
				(byte) 20);

		// 星星与流星
		for (int i = 0; i < vc_Xingxing.size(); i++) {
			Xingxing tmp = vc_Xingxing.elementAt(i);
			tmp.draw(canvas);
		}
		for (int i = 0; i < vc_liuXing.size(); i++) {
			liuXing tmp = vc_liuXing.elementAt(i);
			tmp.draw(canvas);
		}
		for (int i = 0; i < effects.size(); i++) {
			effects.elementAt(i).draw(canvas, x, y);
		}
		// Moves the wheel image so that (348, 345) sits at the origin, places that point at the
		// screen centre plus 2 by 362, and rotates about the same point by angle.
		matrix.setTranslate(-348, -345);
		matrix.postTranslate(
				(AlgorithmTool.getScreenWidth() / 2) + 2,
				362);
		// 矩阵，旋转图片
		matrix.postRotate(
				angle,
				(AlgorithmTool.getScreenWidth() / 2) + 2,
				362);
		ImageTool.drawImage_matrix(canvas,
				225, matrix);
		ImageTool.drawImage(canvas, 257, AlgorithmTool.getScreenWidth() / 2, 350,
				(byte) 3);
		ImageTool.drawImage(canvas, 63, AlgorithmTool.getScreenWidth() / 2+11, 368,
				(byte) 3);

		// Both side sprites follow index_xx; the right one uses frames 2 and 3 of frameData[5].
		ImageTool.drawCoolEditImage(canvas, imgIndex, clipData,
				frameData[5][index_xx], AlgorithmTool.getScreenWidth() / 2-267, 449);
		ImageTool.drawCoolEditImage(canvas, imgIndex, clipData,
				frameData[5][index_xx+2], AlgorithmTool.getScreenWidth() / 2+270, 428);
		ImageTool.drawCoolEditImage(canvas, imgIndex, clipData,
				frameData[7][index_xiamian], AlgorithmTool.getScreenWidth() / 2, 350);
		ImageTool.drawImage(canvas, 259, AlgorithmTool.getScreenWidth() / 2-1, 441,
				(byte) 3);

		// 四块图片分别绘制,各自纵向缩放
		matrix.setTranslate(-99, -104);
		// Each block is first offset by roughly half its cut size so it centres on the target
		// point. Subtracting xx lifts it while it falls. The y-only scale pivots 99 px below that
		// point, so the stretch is anchored low on the block.
		matrix.postTranslate(
				(AlgorithmTool.getScreenWidth() / 2) - 200,
				323 - xx1);
		// 矩阵，纵向缩放
		matrix.postScale(
				1, 1 + salfe1,
				(AlgorithmTool.getScreenWidth() / 2) - 200,
				323 - xx1 + 99);
		ImageTool.drawCutImage_matrix(canvas, 64, 0, 0,
				197, 206, matrix);
		matrix.setTranslate(-89, -89);
		matrix.postTranslate(
				(AlgorithmTool.getScreenWidth() / 2) - 53,
				295 - xx2);
		// 矩阵，纵向缩放
		matrix.postScale(
				1, 1 + salfe2,
				(AlgorithmTool.getScreenWidth() / 2) - 53,
				295 - xx2 + 99);
		ImageTool.drawCutImage_matrix(canvas, 64, 0,
				206, 180, 177, matrix);
		matrix.setTranslate(-81, -97);
		matrix.postTranslate(
				(AlgorithmTool.getScreenWidth() / 2) + 89,
				297 - xx3);
		// 矩阵，纵向缩放
		matrix.postScale(
				1, 1 + salfe3,
				(AlgorithmTool.getScreenWidth() / 2) + 89,
				297 - xx3 + 99);
		ImageTool.drawCutImage_matrix(canvas, 64, 197,
				0, 162, 190, matrix);
		matrix.setTranslate(-89, -99);
		matrix.postTranslate(
				(AlgorithmTool.getScreenWidth() / 2) + 230,
				340 - xx4);
		// 矩阵，纵向缩放
		matrix.postScale(
				1, 1 + salfe4,
				(AlgorithmTool.getScreenWidth() / 2) + 230,
				340 - xx4 + 99);
		ImageTool.drawCutImage_matrix(canvas, 64, 180,
				190, 179, 206, matrix);

		// index_2 picks one of two 158 px wide frames from the strip, at x 0 or 158.
		ImageTool.drawCutImage_paint(canvas, 258,
				index_2*158, 0, 158, 186, AlgorithmTool.getScreenWidth()/2+222,
				467, (byte) 3,paint);

		// 彩虹
		ImageTool.drawCoolEditImage(canvas, imgIndex, clipData,
				frameData[4][index_caihong],
				AlgorithmTool.getScreenWidth() / 2-150, 200);
		
		if (step >= 3) {
			// 菜单消失后,背景消失
			if (!isIn() && !isExit()) {
				// Dims the prompt below by the flashing offset only while the menu is neither
				// entering nor exiting, so the exit fade that run() sets is left alone.
				paint.setAlpha(255 - usingIndex[2]);
			}
			// 增加闪现效果
			if (!usingBoolean[1]) {
				// Steps 10 per draw call: 0, 10, ..., 250, then 260 is clamped to 255 and the
				// direction flips. Going down, -5 is clamped to 0 and it flips again.
				usingIndex[2] += 10;
				if (usingIndex[2] > 255) {
					usingIndex[2] = 255;
					usingBoolean[1] = !usingBoolean[1];// 反转
				}
			} else {
				usingIndex[2] -= 10;
				if (usingIndex[2] < 0) {
					usingIndex[2] = 0;
					usingBoolean[1] = !usingBoolean[1];// 反转
				}
			}
			float ax1 = x + ax;
			ImageTool.drawImage_paint(canvas, 179,
					GlobalConstant.getScreenWidth() / 2 + ax1,
					y + ay + GlobalConstant.getScreenHeight() - 100,
					(byte) 33, paint);
			// 菜单消失后,背景消失
			if (!isIn() && !isExit()) {
				// Restores full alpha so that only the prompt image is dimmed by the flash.
				paint.setAlpha(255);
			}
		}
	}

	public static boolean is_shanchu;

}
