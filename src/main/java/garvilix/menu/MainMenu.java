/*
 * Runs the main menu screen as a per-frame state machine: run() advances every animation, fade,
 * turn and network step, draw() paints what run() leaves behind, and the touch handlers mostly set
 * flags that run() acts on in later frames. The centre is a three-card carousel whose rotation
 * lives in the static angle field. Each frame run() maps that angle onto three draw slots, and
 * draw() places each slot on an ellipse. The same run() fetches the player's rank and the top list
 * through EgameSns, then downloads the avatars that changed. Many fields are static and shared
 * with other screens, and the constructor resets several of them whenever a menu is built.
 */
package garvilix.menu;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.view.MotionEvent;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.sdk.listener.impl.MyRankInfoReqListener;
import cn.egame.terminal.snsforgame.sdk.listener.impl.PlayersRankReqListener;
import cn.egame.terminal.snsforgame.sdk.model.RankItem;

import belsavia.base.BaseCanvas;
import belsavia.base.effect.BaseEffect;
import belsavia.expand.menu.SimpleMenu;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.InfoTool;
import belsavia.tools.LogTool;
import belsavia.tools.PolygonTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import garvilix.GameCanvas;
import garvilix.button.MainMenuButton;
import garvilix.effect.Meteors;
import garvilix.effect.ReStart;
import garvilix.effect.StarBackGound;
import garvilix.effect.Xingxing;
import garvilix.effect.liuXing;
import garvilix.list.DataList;

public class MainMenu extends SimpleMenu {

	/**
	 * Effects drawn behind the liuXing and Xingxing layers; run() walks this list from the end and
	 * drops each StarBackGound once its alpha index reaches 255.
	 */
	private Vector<BaseEffect> effectsBackGround = new Vector<BaseEffect>();
	/**
	 * Effects drawn after the liuXing and Xingxing layers and before the arrows and cards; the add
	 * helpers put StarBackGound, ReStart and Meteors here, and run() retires each type by its own
	 * alpha test.
	 */
	Vector<BaseEffect> effectsFront = new Vector<BaseEffect>();
	private int fireworksFrame = 0;
	/**
	 * Entry stage of the buttons: runButton() moves it 0 → 1 → 4 as each button comes onto the
	 * screen, skipping 2 and 3, and getStep() hands it to callers.
	 */
	private byte step;
	/**
	 * Menu fade level 0 to 255, raised while isIn() and lowered while isExit(); run() copies it
	 * into paint each frame.
	 */
	private int alphaMenuIndex;
	private float[] titleXY = new float[2];
	/**
	 * Position of the finger hint; static, so it keeps its place across menus until the
	 * constructor resets it to (410, 810).
	 */
	private static int finger_x;
	private static int finger_y;
	/**
	 * 0 while the finger image walks to its target, 1 while the tap image fades out.
	 */
	private static int button_index = 0;
	private int finger_next;
	/**
	 * Frames the finger has spent on its target; more than 5 switches button_index to 1.
	 */
	private int finger_num;

	private MainMenuButton[] buttons;

	/**
	 * Chosen entry; read only when the exit fade bottoms out, where 0, 1 and 8 start play.
	 */
	private byte selectIndex;

	/**
	 * Spin angle in degrees, advanced by 2 per runButton() call and wrapped at 360.
	 */
	private float xx_angle;
	/**
	 * Phase 0 to 4 of the pulse cycle in runButton(), whose value is sftime.
	 */
	private int xctime;
	private float sftime;
	private boolean is_true;

	/**
	 * Slide offsets counted down by 20 per frame in run(); menu_X3 starts only after menu_X
	 * reaches 0.
	 */
	private int menu_X;
	private int menu_X2;
	private int menu_X3;

	/**
	 * Heading from the finger to its target as returned by checkPosition_circleToCircle; run()
	 * moves x by sine and y by minus cosine, so 0 points up the screen.
	 */
	public static int angle_sj = 0;
	/**
	 * Alpha of the tap image, 255 down to 0 in steps of 17.
	 */
	private int alpha_sj;

	final int radiusW;
	final int radiusW2;
	final float radiusH;
	final float radiusH2;

	/**
	 * Resets the carousel, finger hint, fades and rank bookkeeping. The starting slot layout
	 * (cards 185, 186, 184 at 120, 240 and 0 degrees) is the one run() picks for angle below 80
	 * with no left turn, so the first frame matches the steady state.
	 */
	public MainMenu() {
		radiusW = 251;
		radiusW2 = 230;
		radiusH = 200f;
		radiusH2 = 190f;

		img_draw[0] = 185;
		img_draw[1] = 186;
		img_draw[2] = 184;
		img_drawYy[0] = 252;
		img_drawYy[1] = 253;
		img_drawYy[2] = 251;
		// Max scores are read now for the first frame; run() reads them again on every frame.
		num_draw[0] = GameCanvas.getMaxScore3();
		num_draw[1] = GameCanvas.getMaxScore2();
		num_draw[2] = GameCanvas.getMaxScore();
		angle_draw[0] = 120f;
		angle_draw[1] = 240f;
		angle_draw[2] = 0f;

		// initButtons() must come first because it creates the array; only button 0 is started
		// here, and runButton() starts the rest in a chain.
		initButtons();
		buttons[0].setStep((byte) 0);
		step = 0;
		alphaMenuIndex = 0;
		// Paint alpha starts at 0 so the menu can fade in through alphaMenuIndex.
		paint.setAlpha(alphaMenuIndex);
		titleXY[0] = GlobalConstant.getScreenWidth() / 2;
		titleXY[1] = 0;
		setIn(true);
		menu_X = 300;
		menu_X2 = 130;
		menu_X3 = 600;

		angle_num = 0;
		angle_num2 = 0;
		imgIndex = DataList.IMG_OPEN;
		frameData = DataList.F_OPEN;
		clipData = DataList.C_OPEN;

		img_Touch = false;
		img_Touch2 = false;
		img_Touch3 = false;
		touch_Down = 0;
		touh_Up = 0;
		alpha2 = 0;
		alpha3 = 255;
		alpha4 = 255;

		// Overlay alphas in the order run() uses when angle is below 80, so the front card in slot
		// 2 starts with its overlay hidden.
		angle_drawYy[0] = alpha3;
		angle_drawYy[1] = alpha4;
		angle_drawYy[2] = alpha2;

		img_TouchX = false;
		touch_Down = 0;
		touh_Up = 0;
		size = 0f;
		size_time = 0;
		size_time1 = 0;
		size_time2 = 0;
		next = 0;

		alpha = 0;
		alpha2 = 0;
		angle_1 = 0;
		index_xx = 0;
		index_xiamian = 0;
		index_2 = 0;
		index_caihong = 0;

		usingBoolean[0] = false;
		usingIndex[0] = 0;
		usingIndex[1] = 6;

		usingBoolean2[0] = false;
		usingIndex2[0] = 0;
		usingIndex2[1] = 6;
		is_show = false;
		// One liuXing and one Xingxing object live for the whole menu; run() advances them and
		// draw() paints them between the two effect lists.
		vc_liuXing = new Vector<liuXing>();
		vc_liuXing.add(new liuXing(80));
		vc_Xingxing = new Vector<Xingxing>();
		vc_Xingxing.add(new Xingxing(200));

		sd_y = 0f;
		sd_y = 0f;
		sd_num = 0.0f;
		sd_show = false;
		alpha_sj = 255;
		angle_sj = 0;
		// The finger starts here and walks in 5-pixel steps toward (360, 760) until it touches a
		// radius-2 circle at (screen width / 2, 760).
		finger_x = 410;
		finger_y = 810;

		// Picks which card starts in front: 0 puts card 184 in front, 120 card 186, 240 card 185.
		// The checks run in order, so the last true flag wins; with mode1 and mode_bs both set,
		// angle ends at 240.
		if (mode1) {
			angle = 0;
		}
		if (mode2) {
			angle = 120;
		}
		if (mode_bs) {
			angle = 240;
		}
		if (!mode1 && !mode2 && !mode_bs) {
			angle = 0;
		}
		// Emptying the URL list and clearing is_add makes run() build the avatar list again once
		// both rank requests succeed.
		if(!rank.isEmpty())
		{
			rank.clear();
		}
		is_add = false;
	}

	/**
	 * The StarBackGound goes to the background list, where run() removes it when its alpha index
	 * reaches 255.
	 */
	private void addEffectStarBackGround(float x, float y, float scale) {
		BaseEffect baseEffect = new StarBackGound(x, y, scale);
		effectsBackGround.addElement(baseEffect);
	}

	private void addEffectStarFront(float x, float y, float scale) {
		BaseEffect baseEffect = new StarBackGound(x, y, scale);
		effectsFront.addElement(baseEffect);
	}

	/**
	 * ReStart and Meteors effects only go into the front list, the only list where run() has
	 * removal checks for those types.
	 */
	private void addEffectStar(int imgIndex, float x, float y, int speed,
			int anchor, float scale, float destScale) {
		BaseEffect baseEffect = new ReStart(imgIndex, x, y, speed, anchor,
				scale, destScale);
		effectsFront.addElement(baseEffect);
	}

	private void addEffectMeteors(float x, float y, float destX, float destY,
			int speed, float scale) {
		BaseEffect baseEffect = new Meteors(x, y, destX, destY, speed, scale);
		effectsFront.addElement(baseEffect);
	}

	/**
	 * Creates the nine buttons. Buttons 0, 1 and 8 share one centre, half the screen width minus
	 * 40 by half the height plus 150 (on a 720 by 1280 screen, 320 by 790). Buttons 2 to 5 sit at
	 * the same fixed centres draw() uses for the four icons cut from image 231, and button 7 is
	 * the only one whose second x differs from its first.
	 */
	private void initButtons() {
		buttons = new MainMenuButton[9];
		buttons[0] = new MainMenuButton(this, (AlgorithmTool.getScreenWidth() / 2 - 40),
				(AlgorithmTool.getScreenHeight() / 2 - 50 + 200), 334, 120,
				(AlgorithmTool.getScreenWidth() / 2 - 40), (AlgorithmTool.getScreenHeight() / 2 - 50 + 200),
				0, 0, true);
		buttons[1] = new MainMenuButton(this, (AlgorithmTool.getScreenWidth() / 2 - 40),
				(AlgorithmTool.getScreenHeight() / 2 - 50 + 200), 334, 120,
				(AlgorithmTool.getScreenWidth() / 2 - 40), (AlgorithmTool.getScreenHeight() / 2 - 50 + 200),
				1, 1, true);
		buttons[2] = new MainMenuButton(this, 532f, 296f, 180, 150, 532f, 296f, 2,
				2, true);
		buttons[3] = new MainMenuButton(this, 400f, 64f, 180, 150, 400f, 64f, 3, 3,
				true);
		buttons[4] = new MainMenuButton(this, 655f, 340f, 180, 150, 655f, 340f, 4,
				4, true);
		buttons[5] = new MainMenuButton(this, 440f, 186f, 180, 150, 440f, 186f, 5,
				5, true);
		buttons[8] = new MainMenuButton(this, (AlgorithmTool.getScreenWidth() / 2 - 40),
				(AlgorithmTool.getScreenHeight() / 2 - 50 + 200), 334, 120,
				(AlgorithmTool.getScreenWidth() / 2 - 40), (AlgorithmTool.getScreenHeight() / 2 - 50 + 200),
				8, 10, true);
		buttons[6] = new MainMenuButton(this,
				(GlobalConstant.getScreenWidth() - 100),
				(GlobalConstant.getScreenHeight() - 100), 300, 300,
				(GlobalConstant.getScreenWidth() - 100),
				(GlobalConstant.getScreenHeight() - 100), 6, 7, true);
		buttons[7] = new MainMenuButton(this,
				(GlobalConstant.getScreenWidth() - 50), 269f, 195, 95,
				(GlobalConstant.getScreenWidth() / 2), 269f, 8, 8, true);
	}

	/**
	 * Called once per frame from run() after the buttons move. The first part chains the entrance:
	 * once button 0's x is inside the screen width, button 1 starts; once button 1 is in, buttons
	 * 2 and 8 start together and step jumps to 4, after which this part does nothing.
	 */
	private void runButton() {
		if (step == 0) {
			if (buttons[0].getPosition()[0] < GlobalConstant.getScreenWidth()) {
				buttons[1].setStep((byte) 0);
				step++;
			}
		} else if (step == 1) {
			if (buttons[1].getPosition()[0] < GlobalConstant.getScreenWidth()) {
				buttons[2].setStep((byte) 0);
				buttons[8].setStep((byte) 0);
				step = 4;
			}
		}

		// Pulse on sftime: up to 600 by 50 (12 frames), down by 100 (6 frames), up to 300 by 25
		// (12 frames), down by 50 (6 frames) setting is_true, then phase 4 waits for a run time
		// divisible by 750 before starting over.
		switch (xctime) {
		case 0:
			if (sftime < 600) {
				sftime += 50;
			} else {
				sftime = 600;
				xctime++;
			}
			break;
		case 1:
			if (sftime > 0) {
				sftime -= 100;
			} else {
				sftime = 0;
				xctime++;
			}
			break;
		case 2:
			if (sftime < 300) {
				sftime += 25;
			} else {
				sftime = 300;
				xctime++;
			}
			break;
		case 3:
			if (sftime > 0) {
				sftime -= 50;
			} else {
				sftime = 0;
				xctime++;
				is_true = true;
			}
			break;
		case 4:
			if (getRunTime() % 750 == 0) {
				xctime = 0;
			}
			break;

		default:
			break;
		}
		// The reset comes before the increment, so after each call xx_angle lies between 2 and
		// 360.
		if (xx_angle >= 360) {
			xx_angle = 0;
		}
		xx_angle += 2;
	}

	// 画菜单界面
	@Override
	public void draw(Canvas canvas, float fx, float fy) {
		// Paint order is layer order: background image, background effects, liuXing and Xingxing
		// objects, front effects, arrows, cards, title art, buttons, corner images, covers, isui
		// icons and last the finger hint. Only the background image and the buttons get the fx, fy
		// offset; effects are drawn at x, y.
		ImageTool.drawImage(canvas, 176, x + fx, y + fy,
				(byte) 20);
		for (int i = 0; i < effectsBackGround.size(); i++) {
			effectsBackGround.elementAt(i).draw(canvas, x, y);
		}

		for (int i = 0; i < vc_Xingxing.size(); i++) {
			vc_Xingxing.elementAt(i).draw(canvas);
		}

		for (int i = 0; i < vc_liuXing.size(); i++) {
			vc_liuXing.elementAt(i).draw(canvas);
		}
		for (int i = 0; i < effectsFront.size(); i++) {
			effectsFront.elementAt(i).draw(canvas, x, y);
		}

		// Both arrows use the carousel alpha, which is 0 while the carousel turns, so they show
		// only at rest. They sit at (35, 770) and (685, 770), the rectangles onDown() tests; the
		// right one is mirrored with a -1 x scale about its own point.
		paint.setAlpha(alpha);
		matrix.setTranslate(-35, -38);
		matrix.postTranslate(35, 770);
		ImageTool.drawImage_paintAndMatrix(canvas, 289, paint, matrix);
		matrix.setTranslate(-35, -38);
		matrix.postTranslate(685, 770);
		matrix.postScale(-1f, 1f, 685f / GlobalConstant.isAnotherScaleMode(0),
				770f / GlobalConstant.isAnotherScaleMode(1));
		ImageTool.drawImage_paintAndMatrix(canvas, 289, paint, matrix);
		paint.setAlpha(255);

		// Draws slots 0, 1, 2 in order. When the carousel rests at 0, 120 or 240, every layout
		// branch in run() gives slot 2 the card whose angle is 0, so the front card is painted
		// last and covers the others. Each slot sits on an ellipse of radius 251 by 200 around
		// (width / 2, height / 2 + 100), x from sine and y from cosine of the degree angle, so
		// angle 0 is the lowest point.
		for (int i = 0; i < 3; i++) {
			switch (i) {
			case 0:
				float xd;

				// xd is the distance from the front, 0 to 180 degrees. Scale is 1.0 at the front,
				// 0.6 at 90 and 0.4 at the back; a card at 120 gets 0.4 + 0.2 × 60 / 90 ≈ 0.53.
				// Both formulas give 0.6 at 90, so size changes smoothly as a card passes the
				// side.
				if (angle_draw[i] >= 180f) {
					xd = 360f - angle_draw[i];
				} else {
					xd = angle_draw[i];
				}
				float size;
				if(xd>=90f)
				{
					size = 0.4f + 0.2f * (180f - xd) / 90f;
				}else {
					size = 0.6f + 0.4f * (90f - xd) / 90f;
				}
				float fade;
				if(xd>=90f)
				{
					fade = 0.1f + 0.9f * (180f - xd) / 90f;
				}else {
					fade = 0.1f + 0.9f * (90 - xd) / 90f;
				}
				// Moving the image's anchor point to the origin first makes the scale happen about
				// that point; the scaled card is then moved onto its ellipse position.
				matrix.setTranslate(-328, -507);
				matrix.postScale(size, size);
				matrix.postTranslate(
						(float) (AlgorithmTool.getScreenWidth() / 2) + (float) (AlgorithmTool.sin(angle_draw[i]) * 251),
						(float) (AlgorithmTool.getScreenHeight() / 2 + 100) + (float) (AlgorithmTool.cos(angle_draw[i]) * 200));
				ImageTool.drawImage_matrix(canvas, img_draw[i], matrix);
				
				// The score for this card sits on a smaller ellipse (230 by 190) and is drawn at
				// the card's scale, so it shrinks with the card.
				ImageTool.drawNumberMatrix(
						canvas,
						paint,
						matrix,
						229,
						num_draw[i],
						225f + ((float) (AlgorithmTool.getScreenWidth() / 2 - 167) + (float) (AlgorithmTool.sin(angle_draw[i]) * 230)),
						100f + ((float) (AlgorithmTool.getScreenHeight() / 2 - 270 - 140) + (float) (AlgorithmTool.cos(angle_draw[i]) * 190) + 387f),
						26, 35, 0, 1, size);

				// The matrix is set back to the card placement before the overlay because
				// drawNumberMatrix was handed the same Matrix object.
				matrix.setTranslate(-328, -507);
				matrix.postScale(size, size);
				matrix.postTranslate(
						(float) (AlgorithmTool.getScreenWidth() / 2) + (float) (AlgorithmTool.sin(angle_draw[i]) * 251),
						(float) (AlgorithmTool.getScreenHeight() / 2 + 100) + (float) (AlgorithmTool.cos(angle_draw[i]) * 200));
				// Overlay alpha comes from angle_drawYy, which run() moves by 17 per frame: toward
				// 0 for the front card and toward 255 for the others.
				paint.setAlpha(angle_drawYy[0]);
				ImageTool.drawImage_paintAndMatrix(canvas, img_drawYy[i], paint,
						matrix);
				paint.setAlpha(255);
				break;
			case 1:
				if (angle_draw[i] >= 180f) {
					xd = 360f - angle_draw[i];
				} else {
					xd = angle_draw[i];
				}
				if(xd>=90f)
				{
					size = 0.4f + 0.2f * (180f - xd) / 90f;
				}else {
					size = 0.6f + 0.4f * (90f - xd) / 90f;
				}
				if(xd>=90f)
				{
					fade = 0.1f + 0.9f * (180f - xd) / 90f;
				}else {
					fade = 0.1f + 0.9f * (90 - xd) / 90f;
				}

				matrix.setTranslate(-328, -507);
				matrix.postScale(size, size);
				matrix.postTranslate(
						(float) (AlgorithmTool.getScreenWidth() / 2) + (float) (AlgorithmTool.sin(angle_draw[i]) * 251),
						(float) (AlgorithmTool.getScreenHeight() / 2 + 100) + (float) (AlgorithmTool.cos(angle_draw[i]) * 200));
				ImageTool.drawImage_matrix(canvas, img_draw[i], matrix);
				
				ImageTool.drawNumberMatrix(
						canvas,
						paint,
						matrix,
						229,
						num_draw[i],
						225f + ((float) (AlgorithmTool.getScreenWidth() / 2 - 167) + (float) (AlgorithmTool.sin(angle_draw[i]) * 230)),
						100f + ((float) (AlgorithmTool.getScreenHeight() / 2 - 270 - 140) + (float) (AlgorithmTool.cos(angle_draw[i]) * 190) + 387f),
						 26, 35, 0, 1, size);

				matrix.setTranslate(-328, -507);
				matrix.postScale(size, size);
				matrix.postTranslate(
						(float) (AlgorithmTool.getScreenWidth() / 2) + (float) (AlgorithmTool.sin(angle_draw[i]) * 251),
						(float) (AlgorithmTool.getScreenHeight() / 2 + 100) + (float) (AlgorithmTool.cos(angle_draw[i]) * 200));
				paint.setAlpha(angle_drawYy[1]);
				ImageTool.drawImage_paintAndMatrix(canvas, img_drawYy[i], paint,
						matrix);
				paint.setAlpha(255);
				break;
			case 2:
				if (angle_draw[i] >= 180f) {
					xd = 360f - angle_draw[i];
				} else {
					xd = angle_draw[i];
				}
				if(xd>=90f)
				{
					size = 0.4f + 0.2f * (180f - xd) / 90f;
				}else {
					size = 0.6f + 0.4f * (90f - xd) / 90f;
				}
				if(xd>=90f)
				{
					fade = 0.1f + 0.9f * (180f - xd) / 90f;
				}else {
					fade = 0.1f + 0.9f * (90 - xd) / 90f;
				}

				matrix.setTranslate(-328, -507);
				matrix.postScale(size, size);
				matrix.postTranslate(
						(float) (AlgorithmTool.getScreenWidth() / 2) + (float) (AlgorithmTool.sin(angle_draw[i]) * 251),
						(float) (AlgorithmTool.getScreenHeight() / 2 + 100) + (float) (AlgorithmTool.cos(angle_draw[i]) * 200));
				ImageTool.drawImage_matrix(canvas, img_draw[i], matrix);
				
				ImageTool.drawNumberMatrix(
						canvas,
						paint,
						matrix,
						229,
						num_draw[i],
						225f + ((float) (AlgorithmTool.getScreenWidth() / 2 - 167) + (float) (AlgorithmTool.sin(angle_draw[i]) * 230)),
						100f + ((float) (AlgorithmTool.getScreenHeight() / 2 - 270 - 140) + (float) (AlgorithmTool.cos(angle_draw[i]) * 190) + 387f),
						 26, 35, 0, 1, size);

				matrix.setTranslate(-328, -507);
				matrix.postScale(size, size);
				matrix.postTranslate(
						(float) (AlgorithmTool.getScreenWidth() / 2) + (float) (AlgorithmTool.sin(angle_draw[i]) * 251),
						(float) (AlgorithmTool.getScreenHeight() / 2 + 100) + (float) (AlgorithmTool.cos(angle_draw[i]) * 200));
				paint.setAlpha(angle_drawYy[2]);
				ImageTool.drawImage_paintAndMatrix(canvas, img_drawYy[i], paint,
						matrix);
				paint.setAlpha(255);

				// Only the front slot gets image 179, drawn with the carousel alpha so it appears
				// once the carousel stops, scaled by scaleIndex plus the card's size.
				paint.setAlpha(alpha);
				 matrix.setTranslate(-335/2,-440/2);
					 matrix.postScale(scaleIndex[0]+size, scaleIndex[1]+size);
					 matrix.postTranslate(
								(float) (AlgorithmTool.getScreenWidth() / 2) + (float) (AlgorithmTool.sin(angle_draw[i]) * 251),
								(float) (AlgorithmTool.getScreenHeight() / 2 + 100) + (float) (AlgorithmTool.cos(angle_draw[i]) * 200));
					 ImageTool.drawImage_paintAndMatrix(canvas,
					 179, paint,matrix);
					 paint.setAlpha(255);

				break;
			default:
				break;
			}
		}

		// Title art; each piece is placed, then scaled to 0.8 about its own pivot.
		matrix.setTranslate(-330,-303);
		 matrix.postTranslate(AlgorithmTool.getScreenWidth()/2, 270);
		 matrix.postScale(0.8f,0.8f,AlgorithmTool.getScreenWidth()/2,270);
		 ImageTool.drawImage_matrix(canvas, 257, matrix);

		matrix.setTranslate(-310,-245);
		 matrix.postTranslate(AlgorithmTool.getScreenWidth()/2+11, 288);
		 matrix.postScale(0.8f,0.8f,AlgorithmTool.getScreenWidth()/2+11,288);
		 ImageTool.drawImage_matrix(canvas, 63, matrix);

		matrix.setTranslate(AlgorithmTool.getScreenWidth()/2-267+50,239);
        matrix.postScale(0.8f,0.8f,AlgorithmTool.getScreenWidth()/2-267,289);
		// Two copies of frame index_xx from animation row 5 of the DataList.F_OPEN data, left and
		// right of centre.
		ImageTool.drawCoolEditImage(canvas, imgIndex, clipData,
				frameData[5][index_xx], paint, matrix);

		matrix.setTranslate(AlgorithmTool.getScreenWidth()/2+270-50,218);
        matrix.postScale(0.8f,0.8f,AlgorithmTool.getScreenWidth()/2+270,268);
		ImageTool.drawCoolEditImage(canvas, imgIndex, clipData,
				frameData[5][index_xx], paint, matrix);
		
		matrix.setTranslate(-202, -43);
		 matrix.postTranslate(AlgorithmTool.getScreenWidth()/2, 250);
		 matrix.postScale(0.8f,0.8f,AlgorithmTool.getScreenWidth()/2,250);
		 ImageTool.drawImage_matrix(canvas, 259, matrix);

		 
		matrix.setTranslate(-44,-296);
		matrix.postTranslate(AlgorithmTool.getScreenWidth()/2-200, 323);
		matrix.postScale(0.8f,0.8f,AlgorithmTool.getScreenWidth()/2-200,422);
		// The four pieces are separate rectangles cut from image 64, each drawn at its own place.
		ImageTool.drawCutImage_matrix(canvas, 64, 0, 0, 197, 206 ,matrix);

		 
		matrix.setTranslate(-73,-272);
		matrix.postTranslate(AlgorithmTool.getScreenWidth()/2-53, 295);
		matrix.postScale(0.8f,0.8f,AlgorithmTool.getScreenWidth()/2-53,394);
		ImageTool.drawCutImage_matrix(canvas, 64, 0, 206, 180, 177 ,matrix);

		 
		matrix.setTranslate(-101,-282);
		matrix.postTranslate(AlgorithmTool.getScreenWidth()/2+89, 297);
		matrix.postScale(0.8f,0.8f,AlgorithmTool.getScreenWidth()/2+89,396);
		ImageTool.drawCutImage_matrix(canvas, 64, 197, 0, 162, 190 ,matrix);


		matrix.setTranslate(-144,-299);
		 matrix.postTranslate( AlgorithmTool.getScreenWidth()/2+230, 340);
		 matrix.postScale(0.8f,0.8f,AlgorithmTool.getScreenWidth()/2+230,439);
		ImageTool.drawCutImage_matrix(canvas, 64, 180, 190, 179, 206 ,matrix);

		 
		matrix.setTranslate(-119,-176);
		matrix.postTranslate( AlgorithmTool.getScreenWidth()/2+222, 387);
		matrix.postScale(0.8f,0.8f,AlgorithmTool.getScreenWidth()/2+222,387);
		// index_2 flips between 0 and 1 every 45 ticks in run(), picking one of two 158-pixel-wide
		// frames side by side in image 258.
		ImageTool.drawCutImage_matrix(canvas, 258, index_2 * 158, 0,  158, 186 ,matrix);



		// Buttons come after the title art so they sit on top of it.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].draw(canvas, x + fx, y + fy);
		}

		matrix.setTranslate(-134,-142);
		 matrix.postTranslate(130, AlgorithmTool.getScreenHeight()-142);
		 ImageTool.drawImage_matrix(canvas, 181, matrix);
		 
		 // The bottom-right image pulses: run() swings sd_x and sd_y between 0 and 0.1, so it
		 // grows up to 10 percent about its own corner point.
		 matrix.setTranslate(-134,-142);
		 matrix.postTranslate(AlgorithmTool.getScreenWidth()-130, AlgorithmTool.getScreenHeight()-142);
		 matrix.postScale(1f+sd_x, 1f+sd_y,
					(AlgorithmTool.getScreenWidth()-130)* GlobalConstant.isAnotherScaleMode(0), (AlgorithmTool.getScreenHeight()-142)
							* GlobalConstant.isAnotherScaleMode(1));
		 ImageTool.drawImage_matrix(canvas, 180, matrix);

		// While MainMenuButton.isNewP or isNewP2 is set, a cover of alpha 200 and its images go
		// over everything; run() stops updating buttons and the touch handlers skip their menu
		// logic meanwhile.
		if (MainMenuButton.isNewP || MainMenuButton.isNewP2) {
			PolygonTool.drawTranslucentCover(canvas, paint, 0, 0, (int) (AlgorithmTool.getScreenWidth()/ GlobalConstant.isAnotherScaleMode(0)), (int) (AlgorithmTool.getScreenHeight()
					/ GlobalConstant.isAnotherScaleMode(1)), 200);
			ImageTool.drawImage(canvas, 232, AlgorithmTool.getScreenWidth() / 2,
					AlgorithmTool.getScreenHeight() / 2 - 100, (byte) 3);
			ImageTool.drawImage(canvas, 233, AlgorithmTool.getScreenWidth() / 2,
					AlgorithmTool.getScreenHeight() / 2 - 100, (byte) 3);
			ImageTool.drawCutImage(canvas, 236, 0, 0, 239, 120,
					(AlgorithmTool.getScreenWidth() / 2 - 150),
					(AlgorithmTool.getScreenHeight() / 2 + 300 - 150), (byte) 3);

			ImageTool.drawCutImage(canvas, 236, 0, 120, 239, 120,
					(AlgorithmTool.getScreenWidth() / 2 + 150),
					(AlgorithmTool.getScreenHeight() / 2 + 300 - 150), (byte) 3);
			ImageTool.drawImage(canvas, 268, AlgorithmTool.getScreenWidth() / 2 + 250,
					AlgorithmTool.getScreenHeight() / 2 - 175, (byte) 3);
		}

		// A lighter cover of alpha 100 dims the menu while MainMenuButton.isui is set.
		if (MainMenuButton.isui == true) {
			PolygonTool.drawTranslucentCover(canvas, paint, 0, 0, (int) (AlgorithmTool.getScreenWidth()/ GlobalConstant.isAnotherScaleMode(0)), (int) (AlgorithmTool.getScreenHeight()
					/ GlobalConstant.isAnotherScaleMode(1)), 100);
		}

		
		// Image 248 at the top right wobbles by scaleIndex2, which run() animates for three
		// shrinking rounds and then holds at 0.
		matrix.setTranslate(-47,-49);
		matrix.postTranslate(673, 49 );
		matrix.postScale(1f+scaleIndex2[0], 1f+scaleIndex2[1], 673,49);		
		ImageTool.drawImage_matrix(canvas, 248, matrix);

		 // These five images scale by size about (720, 0). run() keeps size at 0 while isui is
		 // false, scaling them to nothing, so they appear only while isui is set.
		 matrix.setTranslate(-202,-203);
		 matrix.postTranslate(518, 203);
		 matrix.postScale(size,size,720,0);
		 ImageTool.drawImage_matrix(canvas, 230, matrix);
		 
		 matrix.setTranslate(-55,-56);
		 matrix.postTranslate(400, 64);
		 matrix.postScale(size,size,720,0);
		 ImageTool.drawCutImage_matrix(canvas, 231, 111, 113, 111, 113,matrix);

		 matrix.setTranslate(-55,-56);
		 matrix.postTranslate(440, 186);
		 matrix.postScale(size,size,720,0);
		 // The sound icon shows one of two cuts depending on whether the background music volume
		 // is 0.
		 if (BaseCanvas.getBGMVolume() != 0){
		 ImageTool.drawCutImage_matrix(canvas, 231, 0, 0, 111, 113,matrix);
		 }else
		 {
			 ImageTool.drawCutImage_matrix(canvas, 231, 111, 0, 111, 113,matrix);
		 }
		 
		 matrix.setTranslate(-55,-56);
		 matrix.postTranslate(532, 296);
		 matrix.postScale(size,size,720,0);
		 ImageTool.drawCutImage_matrix(canvas, 231, 222, 113, 111, 113,matrix);
		 
		 matrix.setTranslate(-55,-56);
		 matrix.postTranslate(655, 340);
		 matrix.postScale(size,size,720,0);
		 ImageTool.drawCutImage_matrix(canvas, 231, 222, 0, 111, 113,matrix);
		 
		// The finger hint shows only while is_first_open is false: the walking finger image first,
		// then the tap image at (width / 2, 760) fading with alpha_sj.
		if (is_first_open == false) {
			if (button_index == 0) {
				ImageTool.drawCutImage(canvas, 279, 0, 0, 119, 137, finger_x,
						finger_y, (byte) 20);
			} else {
				paint.setAlpha(alpha_sj);
				ImageTool.drawCutImage_paint(canvas, 279, 119, 0, 130, 106,
						AlgorithmTool.getScreenWidth() / 2, 760f, (byte) 20, this.paint);
				paint.setAlpha(255);
			}
		}
	}

	/**
	 * Set from the EgameSns success callbacks. Until a flag is set, run() issues that request
	 * again on every frame; as instance fields they start false for every new menu.
	 */
	private boolean rankLoaded = false;
	private boolean myRankLoaded = false;

	/**
	 * Per-frame update, in this order: is_fuli3 check, finger hint, liuXing and Xingxing objects,
	 * buttons, effects, menu fades and the exit action, the carousel turn and slot layout, isui
	 * and wobble scales, rank requests and avatar download, the corner pulse, then is_fuli4 and
	 * is_fuli2.
	 */
	@Override
	protected void run() {
		super.run();
		// Switches to state 10 with tip 19 and clears is_fuli2, so the is_fuli2 branch at the end
		// of this method does not fire this frame; is_fuli3 itself is not cleared here.
		if (is_fuli3 == true) {
			GameCanvas.baseState.setState((byte) 10);
			PlayTip.setTipIndex(19);
			is_fuli2 = false;
		}

		// Finger hint: while off target the image steps 5 pixels along angle_sj. Once on target it
		// counts frames; from the sixth it switches to the tap image, whose alpha falls by 17 to 0
		// in 15 frames, after which the finger restarts at (410, 810).
		if (!is_first_open) {
			if (AlgorithmTool.isHit_circleToCircle(finger_x, finger_y, 2,
					AlgorithmTool.getScreenWidth() / 2, 760f, 2)) {
				finger_num++;

				if (finger_num > 5) {
					button_index = 1;
				}

				if (button_index == 1) {
					alpha_sj -= 17;

					if (alpha_sj <= 0) {
						finger_num = 0;
						button_index = 0;
						alpha_sj = 255;
						finger_x = 410;
						finger_y = 810;
					}
				}

			} else {
				if (button_index == 0) {
					angle_sj = AlgorithmTool.checkPosition_circleToCircle(
							finger_x, finger_y, 360f, 760f);
					finger_x = (int) (finger_x + 5.0
							* AlgorithmTool.sin(angle_sj));
					finger_y = (int) (finger_y - 5.0
							* AlgorithmTool.cos(angle_sj));
				}
			}
		}

		for (int i = 0; i < vc_liuXing.size(); i++) {
			liuXing l = vc_liuXing.elementAt(i);
			l.run();
		}

		for (int i = 0; i < vc_Xingxing.size(); i++) {
			Xingxing l = vc_Xingxing.elementAt(i);
			l.run();
		}

		// Every 45th run tick index_2 toggles between 0 and 1, and index_caihong steps through the
		// length of animation row 4, wrapping to 0.
		if ((getRunTime() % 45) == 0) {
			index_2++;
			if (index_2 > 1) {
				index_2 = 0;
			}
			index_caihong++;
			if (index_caihong > frameData[4].length - 1) {
				index_caihong = 0;
			}
		}

		// Buttons freeze while isNewP or isNewP2 is set.
		if (!MainMenuButton.isNewP && !MainMenuButton.isNewP2) {
			for (int index = 0; index < buttons.length; ++index) {
				if (null != buttons[index]) {
					buttons[index].run();
				}
			}
		}
		// runButton() comes after the buttons move, so a button entering this frame advances step
		// this frame.
		runButton();

		// Walking from the end means removeElement only shifts elements that have already been run
		// this frame.
		for (int i = effectsBackGround.size() - 1; i >= 0; i--) {
			effectsBackGround.elementAt(i).run();
			if (AlgorithmTool.hasInterface(effectsBackGround.elementAt(i),
					StarBackGound.class)) {
				StarBackGound effect = (StarBackGound) effectsBackGround
						.elementAt(i);
				if (effect.getAlphaIndex() == 255) {
					effectsBackGround.removeElement(effect);
				}
			}
		}
		// Same backwards walk; each effect type is removed by its own alpha check, ReStart at >=
		// 255 and the others at exactly 255.
		for (int i = effectsFront.size() - 1; i >= 0; i--) {
			effectsFront.elementAt(i).run();
			if (AlgorithmTool.hasInterface(effectsFront.elementAt(i),
					StarBackGound.class)) {
				StarBackGound effect = (StarBackGound) effectsFront
						.elementAt(i);
				if (effect.getAlphaIndex() == 255) {
					effectsFront.removeElement(effect);
				}
			} else if (AlgorithmTool.hasInterface(effectsFront.elementAt(i),
					ReStart.class)) {
				ReStart effect = (ReStart) effectsFront.elementAt(i);
				if (effect.alphaIndex >= 255) {
					effectsFront.removeElement(effect);
				}
			} else if (AlgorithmTool.hasInterface(effectsFront.elementAt(i),
					Meteors.class)) {
				Meteors effect = (Meteors) effectsFront.elementAt(i);
				if (effect.getAlphaIndex() == 255) {
					effectsFront.removeElement(effect);
				}
			}
		}

		if ((getRunTime() % (GlobalConstant
				.getFramesPerSecond(330f) * GlobalConstant.getSleepTime())) == 0) {
			fireworksFrame = GlobalConstant.getFramesPerSecond(300);
			float posY = GlobalConstant.getScreenHeight();
			if (AlgorithmTool.getRandomInt(100) < 50) {
				float destX = AlgorithmTool.getRandomInt(GlobalConstant
						.getScreenHeight());
			}
			if (AlgorithmTool.getRandomInt(100) < 50) {
				float destY = AlgorithmTool.getRandomInt(GlobalConstant
						.getScreenHeight());
			}
		}

		if (step >= 4
				&& (getRunTime() % (GlobalConstant
						.getFramesPerSecond(150f) * GlobalConstant
						.getSleepTime())) == 0) {
			for (int index = 0; index < 2; ++index) {
			}
		}

		// Fade-in adds 255 divided by the frame count for 150, using integer division. With a
		// count of 5 the step is 51: 51, 102, … 255, then the next step overshoots, is clamped to
		// 255 and ends the fade.
		if (isIn() == true) {
			alphaMenuIndex += (255 / GlobalConstant.getFramesPerSecond(150));
			if (alphaMenuIndex > 255) {
				alphaMenuIndex = 255;
				setIn(false);
			}

		}

		// Fade-out; once below 0 the exit flag is cleared and selectIndex decides the action.
		// Choices 0 and 8 set mode 0 and state 4 with BGM 4 when Play.is_bs is set, BGM 1
		// otherwise; choice 1 sets mode 1 with BGM 2; any other value only ends the fade.
		if (isExit() == true) {
			alphaMenuIndex -= (255 / GlobalConstant.getFramesPerSecond(150));
			if (alphaMenuIndex < 0) {
				alphaMenuIndex = 0;
				setExit(!isExit());

				switch (selectIndex) {
				case 0:
					GameCanvas.setMode((byte) 0);
					LogTool.logD("ST_PLAY");
					GameCanvas.setState((byte) 4);
					AudioTool.stopBGM();
					if (Play.is_bs) {
						AudioTool.setBGM((byte) 4);
					} else {
						AudioTool.setBGM((byte) 1);
					}
					break;
				case 1:
					GameCanvas.setMode((byte) 1);
					LogTool.logD("ST_PLAY");
					GameCanvas.setState((byte) 4);
					AudioTool.stopBGM();
					AudioTool.setBGM((byte) 2);
					break;
				case 8:
					GameCanvas.setMode((byte) 0);
					GameCanvas.setState((byte) 4);
					AudioTool.stopBGM();
					if (Play.is_bs) {
						AudioTool.setBGM((byte) 4);
					} else {
						AudioTool.setBGM((byte) 1);
					}

					break;
				default:
					break;
				}

			}

		}

		paint.setAlpha(alphaMenuIndex);

		// menu_X reaches 0 after 15 frames (300 / 20); only then does menu_X3 start, reaching 0
		// after 30 more.
		if (menu_X > 0) {
			menu_X -= 20;
		} else {
			menu_X = 0;
		}

		if (menu_X <= 0) {
			if (menu_X3 > 0) {
				menu_X3 -= 20;
			} else {
				menu_X3 = 0;
			}
		}

		// Only 1 and -1 are assigned in this class; larger magnitudes are folded back to one step
		// in the same direction.
		if (touch_Num > 3) {
			touch_Num = 1;
		}
		if (touch_Num < -3) {
			touch_Num = -1;
		}

		// img_Touch3 is a one-shot set when a turn begins: the target is fixed once as angle plus
		// 120 times the direction. A right turn from 240 targets 360; a left turn from 0 targets
		// -120, which the next check turns into 240.
		if (img_Touch3 == true) {
			angle_num = angle + touch_Num * 120;
			img_Touch3 = !img_Touch3;
		}
		// Out-of-range targets map back to a rest position: below 0 becomes 240 for either
		// direction, above 360 becomes 120 on a left turn and 0 on a right turn.
		if (img_Touch2 == true) {

			if (angle_num < 0) {
				angle_num = 240;
			}
			if (angle_num > 360) {
				angle_num = 120;
			}

		}
		if (img_Touch == true) {

			if (angle_num < 0) {
				angle_num = 240;
			}
			if (angle_num > 360) {
				angle_num = 0;
			}

		}

		// A turn moves 10 degrees per frame and ends on the 12th frame, when angle snaps to the
		// target. Right from 240: 250, 260 … 350, then 360, which the wrap below turns into 0 in
		// the same frame.
		if (img_Touch == true) {
			angle_num2 += 10;
			angle += 10;
			if (angle_num2 >= 120) {
				angle = angle_num;
				img_Touch = false;
				angle_num2 = 0;
			}
		}

		// Left turns mirror this; from 0 the first step gives -10, which the wrap below turns into
		// 359, then 349 … until the 12th frame snaps to 240.
		if (img_Touch2 == true) {
			angle_num2 -= 10;
			angle -= 10;
			if (angle_num2 <= -120) {
				angle = angle_num;
				img_Touch2 = false;
				angle_num2 = 0;
			}
		}

		if (angle > 359) {
			angle = 0;
		}
		if (angle < 0) {
			angle = 359;
		}

		// The other two cards sit 120 and 240 degrees ahead, wrapped: with angle 240, angle2 is 0
		// and angle3 is 120.
		angle2 = angle + 120;
		if (angle2 >= 359) {
			angle2 = angle2 - 360;
		}

		angle3 = angle + 240;
		if (angle3 >= 359) {
			angle3 = angle3 - 360;
		}

		// Maps card angles, images, overlay images and scores onto draw slots. The ranges depend
		// on direction (img_TouchX is true after a left turn), so slots are reassigned at
		// different points of a right and a left turn. In each range the card at 0 when resting
		// lands in slot 2; its overlay alpha falls by 17 per frame while the other two rise, 15
		// frames end to end.
		if (!img_TouchX) {
			if (angle < 80 || angle >= 320) {
				img_draw[0] = 185;
				img_draw[1] = 186;
				img_draw[2] = 184;
				img_drawYy[0] = 252;
				img_drawYy[1] = 253;
				img_drawYy[2] = 251;
				num_draw[0] = GameCanvas.getMaxScore3();
				num_draw[1] = GameCanvas.getMaxScore2();
				num_draw[2] = GameCanvas.getMaxScore();
				angle_draw[0] = angle2;
				angle_draw[1] = angle3;
				angle_draw[2] = angle;

				if (alpha2 > 0) {
					alpha2 -= 17;
				} else {
					alpha2 = 0;
				}

				if (alpha3 < 255) {
					alpha3 += 17;
				} else {
					alpha3 = 255;
				}

				if (alpha4 < 255) {
					alpha4 += 17;
				} else {
					alpha4 = 255;
				}

				angle_drawYy[0] = alpha3;
				angle_drawYy[1] = alpha4;
				angle_drawYy[2] = alpha2;
			}
			if (angle >= 80 && angle < 200) {
				img_draw[0] = 184;
				img_draw[1] = 185;
				img_draw[2] = 186;
				img_drawYy[0] = 251;
				img_drawYy[1] = 252;
				img_drawYy[2] = 253;
				num_draw[0] = GameCanvas.getMaxScore();
				num_draw[1] = GameCanvas.getMaxScore3();
				num_draw[2] = GameCanvas.getMaxScore2();
				angle_draw[0] = angle;
				angle_draw[1] = angle2;
				angle_draw[2] = angle3;

				if (alpha4 > 0) {
					alpha4 -= 17;
				} else {
					alpha4 = 0;
				}

				if (alpha3 < 255) {
					alpha3 += 17;
				} else {
					alpha3 = 255;
				}

				if (alpha2 < 255) {
					alpha2 += 17;
				} else {
					alpha2 = 255;
				}

				angle_drawYy[0] = alpha2;
				angle_drawYy[1] = alpha3;
				angle_drawYy[2] = alpha4;
			}
			// Angle exactly 200 matches neither this range nor the one before, so the previous
			// frame's layout stays for that frame.
			if (angle > 200 && angle < 320) {
				img_draw[0] = 186;
				img_draw[1] = 184;
				img_draw[2] = 185;
				img_drawYy[0] = 253;
				img_drawYy[1] = 251;
				img_drawYy[2] = 252;
				num_draw[0] = GameCanvas.getMaxScore2();
				num_draw[1] = GameCanvas.getMaxScore();
				num_draw[2] = GameCanvas.getMaxScore3();
				angle_draw[0] = angle3;
				angle_draw[1] = angle;
				angle_draw[2] = angle2;

				if (alpha3 > 0) {
					alpha3 -= 17;
				} else {
					alpha3 = 0;
				}

				if (alpha2 < 255) {
					alpha2 += 17;
				} else {
					alpha2 = 255;
				}

				if (alpha4 < 255) {
					alpha4 += 17;
				} else {
					alpha4 = 255;
				}

				angle_drawYy[0] = alpha4;
				angle_drawYy[1] = alpha2;
				angle_drawYy[2] = alpha3;
			}
		} else {
			if (angle < 50 || angle >= 290) {
				img_draw[0] = 186;
				img_draw[1] = 185;
				img_draw[2] = 184;
				img_drawYy[0] = 253;
				img_drawYy[1] = 252;
				img_drawYy[2] = 251;
				num_draw[0] = GameCanvas.getMaxScore2();
				num_draw[1] = GameCanvas.getMaxScore3();
				num_draw[2] = GameCanvas.getMaxScore();
				angle_draw[0] = angle3;
				angle_draw[1] = angle2;
				angle_draw[2] = angle;

				if (alpha2 > 0) {
					alpha2 -= 17;
				} else {
					alpha2 = 0;
				}

				if (alpha3 < 255) {
					alpha3 += 17;
				} else {
					alpha3 = 255;
				}

				if (alpha4 < 255) {
					alpha4 += 17;
				} else {
					alpha4 = 255;
				}

				angle_drawYy[0] = alpha4;
				angle_drawYy[1] = alpha3;
				angle_drawYy[2] = alpha2;
			}
			// Angle exactly 170 matches none of the three ranges in this group, so the previous
			// layout stays for that frame.
			if (angle > 170 && angle < 290) {
				img_draw[0] = 184;
				img_draw[1] = 186;
				img_draw[2] = 185;
				img_drawYy[0] = 251;
				img_drawYy[1] = 253;
				img_drawYy[2] = 252;
				num_draw[0] = GameCanvas.getMaxScore();
				num_draw[1] = GameCanvas.getMaxScore2();
				num_draw[2] = GameCanvas.getMaxScore3();
				angle_draw[0] = angle;
				angle_draw[1] = angle3;
				angle_draw[2] = angle2;

				if (alpha3 > 0) {
					alpha3 -= 17;
				} else {
					alpha3 = 0;
				}

				if (alpha2 < 255) {
					alpha2 += 17;
				} else {
					alpha2 = 255;
				}

				if (alpha4 < 255) {
					alpha4 += 17;
				} else {
					alpha4 = 255;
				}

				angle_drawYy[0] = alpha2;
				angle_drawYy[1] = alpha4;
				angle_drawYy[2] = alpha3;
			}
			if (angle >= 50 && angle < 170) {
				img_draw[0] = 185;
				img_draw[1] = 184;
				img_draw[2] = 186;
				img_drawYy[0] = 252;
				img_drawYy[1] = 251;
				img_drawYy[2] = 253;
				num_draw[0] = GameCanvas.getMaxScore3();
				num_draw[1] = GameCanvas.getMaxScore();
				num_draw[2] = GameCanvas.getMaxScore2();
				angle_draw[0] = angle2;
				angle_draw[1] = angle;
				angle_draw[2] = angle3;

				if (alpha4 > 0) {
					alpha4 -= 17;
				} else {
					alpha4 = 0;
				}

				if (alpha3 < 255) {
					alpha3 += 17;
				} else {
					alpha3 = 255;
				}

				if (alpha2 < 255) {
					alpha2 += 17;
				} else {
					alpha2 = 255;
				}

				angle_drawYy[0] = alpha3;
				angle_drawYy[1] = alpha2;
				angle_drawYy[2] = alpha4;
			}
		}

		// The carousel alpha used by the arrows and the front highlight rises by 17 per frame only
		// at an exact rest value; any other angle drops it to 0 at once and resets usingBoolean
		// and usingIndex. onDown() accepts touches only on the same angles.
		switch (angle) {
		case 0:
			if (alpha >= 255) {
				alpha = 255;
			} else {
				alpha += 17;
			}
			break;
		case 120:
			if (alpha >= 255) {
				alpha = 255;
			} else {
				alpha += 17;
			}
			break;
		case 240:
			if (alpha >= 255) {
				alpha = 255;
			} else {
				alpha += 17;
			}
			break;
		case 360:
			if (alpha >= 255) {
				alpha = 255;
			} else {
				alpha += 17;
			}
			break;
		default:
			alpha = 0;
			usingBoolean[0] = false;
			usingIndex[0] = 0;
			usingIndex[1] = 6;
			break;
		}

		// While isui is set, size goes from 0 to 1 over 90 time units, eases to 0.9 over 45 and
		// back to 1 over 45, each counter growing by the sleep time per frame. Clearing isui
		// zeroes size and every counter, so the next time it is set the sequence replays.
		if (MainMenuButton.isui == true) {
			switch (next) {
			case 0:
				if (size_time < 90) {
					size_time += AlgorithmTool.getSleepTime();
				} else {
					next++;
				}
				size = (float) size_time / 90 * (float) 1;
				break;
			case 1:
				if (size_time1 < 45) {
					size_time1 += AlgorithmTool.getSleepTime();
				} else {
					next++;
				}
				size = 1 - (float) size_time1 / 45 * (float) 0.1;
				break;
			case 2:
				if (size_time2 < 45) {
					size_time2 += AlgorithmTool.getSleepTime();
				} else {
					next++;
				}
				size = (float) 0.9 + (float) size_time2 / 45 * (float) 0.1;
				break;
			default:
				break;
			}
		} else {
			size = 0;
			size_time = 0;
			size_time1 = 0;
			size_time2 = 0;
			next = 0;
		}

		// Wobble in three rounds, usingIndex2[0] 0 to 2. Each round spends 6 frames widening x and
		// narrowing y, then 6 frames back, with an x step per frame of 0.05, then about 0.039,
		// then about 0.028. After the third round both scales stay 0; the constructor resets
		// usingIndex2, so each new menu replays it.
		if (usingIndex2[0] < 3) {
			if (!usingBoolean2[0]) {
				scaleIndex2[0] += (0.3f - usingIndex2[0] * 0.2f
						/ 3)
						/ 6;
				scaleIndex2[1] -= (0.15f - usingIndex2[0] * 0.1f
						/ 3)
						/ 6;
				usingIndex2[1]--;
				if (usingIndex2[1] <= 0) {
					usingIndex2[1] = 6;
					usingBoolean2[0] = !usingBoolean2[0];
				}
			} else {
				scaleIndex2[0] -= (0.3f - usingIndex2[0] * 0.2f
						/ 3)
						/ 6;
				scaleIndex2[1] += (0.15f - usingIndex2[0] * 0.1f
						/ 3)
						/ 6;
				usingIndex2[1]--;
				if (usingIndex2[1] <= 0) {
					usingIndex2[1] = 6;
					usingBoolean2[0] = !usingBoolean2[0];
					usingIndex2[0]++;
				}
			}
		} else {
			scaleIndex2[0] = 0;
			scaleIndex2[1] = 0;
		}

		// The player's own avatar URL goes into url[0], leaving url[1] to url[10] for the top
		// list.
		if (!myRankLoaded) {
			EgameSns.fetchMyRankInfo(new MyRankInfoReqListener() {

				@Override
				public void onSuccess(RankItem arg0) {
					name2 = arg0.getNickname();
					score2 = arg0.getScore();
					rank2 = arg0.getRank();
					arg0.getAvatar();
					url[0] = arg0.getAvatar();
					myRankLoaded = true;
				}

				@Override
				public void onFailed(String arg0) {
					System.out.println("失败");
				}
			});
		}
		if (!rankLoaded) {
			// At most 10 entries are copied, entry i going to name[i], score[i] and url[i + 1];
			// myw_num keeps the count for the loops that follow.
			EgameSns.fetchRank(0, new PlayersRankReqListener() {

				@Override
				public void onSuccess(ArrayList arg0) {
					myw_num = arg0.size();
					if (myw_num > 10) {
						myw_num = 10;
					}
					for (int i = 0; i < myw_num; i++) {
						name[i] = ((RankItem) arg0.get(i)).getNickname();
						score[i] = ((RankItem) arg0.get(i)).getScore();
						url[i + 1] = ((RankItem) arg0.get(i)).getAvatar();
					}

					rankLoaded = true;
				}

				@Override
				public void onFailed(String arg0) {
					System.out.println("失败");
				}
			});
		}

		// Runs once per menu after both requests succeed. It collects into rank the avatar URLs of
		// list positions whose name differs from the one saved in name_two, and name_url records
		// each one's url index. A slot never filled before holds null, and equals(null) is false,
		// so it counts as changed.
		if (!is_add && rankLoaded && myRankLoaded) {
			int a = 0;
			// Only the first time (is_mySelf false) does the player's own avatar go in first with
			// index 0. Example: changes at positions 0 and 3 give rank [url[0], url[1], url[4]]
			// and name_url [0, 1, 4]. Later passes add only changed positions, from name_url[0]
			// on.
			if(!is_mySelf)
			{
				name_url[a] = 0;
				rank.add(url[0]);
				is_mySelf  = true;
				
				for (int i = 0; i < myw_num; i++) {
					if (!name[i].equals(name_two[i])) {
						a++;
						name_url[a] = i + 1;
						rank.add(url[i + 1]);
					}

				}
				
				for (int i = 0; i < myw_num; i++) {
					name_two[i] = name[i];
				}
				BaseCanvas.save();
			}else
			{
				for (int i = 0; i < myw_num; i++) {
					if (!name[i].equals(name_two[i])) {
						name_url[a] = i + 1;
						rank.add(url[i + 1]);
						a++;
					}
				}
			}
			// The current names become the baseline for the next comparison, then
			// BaseCanvas.save() is called.
			for (int i = 0; i < myw_num; i++) {
				name_two[i] = name[i];
			}
			BaseCanvas.save();
			is_add = true;
			
			// With nothing to fetch the list is ready at once; otherwise is_show2 stays false
			// until the download below finishes.
			if(rank.size() == 0)
			{
				is_show2 = true;
				System.out.println("无变动");
			}else
			{
				System.out.println("有变动");
				is_show2 = false;
			}
			DownloadService.DEFAULT_TASK_EXECUTOR = DownloadService.newFixedThreadPool(1);
		// is_show2 stays false until the download, started once per list, reports onFinish.
		// onDown checks it before opening the rank screen.
		if (!is_show2) {
			System.out.println("下载中");
			// Downloads every URL in rank into ALBUM_PATH. onFailed only logs, so is_show2 stays
			// false and onDown() keeps sending message 34 instead of setting state 13.
			DownloadService downloadService = new DownloadService(ALBUM_PATH,
					rank,

					new DownloadService.DownloadStateListener() {

						@Override
						public void onFinish() {
							is_show2 = true;
							System.out.println("下载成功");

						}

						@Override
						public void onFailed() {
							System.out.println("下载失败");
						}
					});

			downloadService.startDownload();
		}
		}

		 // Corner pulse: sd_x and sd_y grow by 0.01 per frame to 0.1, shrink back to 0, then stay
		 // at 0 while sd_num counts 46 frames before the next pulse.
		 if(!sd_show)
		 {
			 sd_x +=0.01f;
			 if(sd_x>0.1f)
			 {
				 sd_x = 0.1f;
			 }
			 
			 sd_y +=0.01f;
			 if(sd_y>0.1f)
			 {
				 sd_y = 0.1f;
				 sd_show = true;
			 }
		 }else
		 {
			 sd_x -=0.01f;			
			 if(sd_x<=0f)
			 {
				 sd_x = 0f;
			 }
			 sd_y -=0.01f;
			 if(sd_y<=0f)
			 {
				 sd_y = 0f;
				 sd_num++;
				 if(sd_num>45)
				 {
					 sd_show  = false;
					 sd_num = 0.0f;
				 }
			 }
			
		 }
		 
		 

		 // is_fuli4 takes priority and shows tip 21; otherwise is_fuli2 shows tip 19 only when
		 // is_fuli_nofufei is also set. Each branch clears its own flag, so it fires once.
		 if(is_fuli4 == true)
		 {
			 GameCanvas.baseState.setState((byte)10);		
			PlayTip.setTipIndex(21);
			is_fuli4 = false;
		 }else   if (is_fuli2 == true) {
				if (is_fuli_nofufei) {
					GameCanvas.baseState.setState((byte) 10);
					PlayTip.setTipIndex(19);
					is_fuli2 = false;
				}
			}

	}

	/**
	 * X of the last press in raw event pixels; 0 means no press is pending, which onUp() checks
	 * before treating a release as a swipe.
	 */
	private float touch_Down;
	/**
	 * True during a right turn, with angle increasing; img_Touch2 marks a left turn.
	 */
	private boolean img_Touch;
	private int angle_num;
	/**
	 * Degrees turned so far: up to 120 on a right turn, down to -120 on a left one.
	 */
	private int angle_num2;

	private float touch_Move;
	private float touh_Up;

	/**
	 * Any key forwards an empty message 0 to InfoTool.handler and is not consumed here.
	 */
	@Override
	protected boolean keyDown(int keyCode) {
		InfoTool.handler.sendEmptyMessage(0);
		return false;
	}

	/**
	 * Turn direction: 1 for right, -1 for left.
	 */
	private int touch_Num;

	/**
	 * Touches count only at a rest angle, so taps during a turn are ignored. When accepted, every
	 * button sees the event; unless isNewP or isNewP2 is set, the arrows start a turn (only once
	 * is_first_open is true), the press x is kept for swipes, and the rectangle at (0, 1050) sets
	 * state 13 or sends message 34.
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		is_Move = false;

		boolean key = true;

		switch (angle) {
		case 0:
			key = true;
			break;
		case 120:
			key = true;
			break;
		case 240:
			key = true;
			break;
		case 360:
			key = true;
			break;
		default:
			key = false;
			break;
		}

		if (key) {
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i] != null) {
					buttons[i].checkTouch(event);
				}
			}
			if (!MainMenuButton.isNewP && !MainMenuButton.isNewP2) {
				if (is_first_open) {
					// Hit tests multiply event coordinates by the GlobalConstant scales, so they
					// compare against the same numbers draw() uses for the arrows.
					if (AlgorithmTool.isHit_pointToRectangle(event.getX()
							* GlobalConstant.getCrossScale(), event.getY()
							* GlobalConstant.getVerticalScale(),
							35f, 770f, 75,75, 3)) {
						img_Touch2 = true;
						img_Touch3 = true;
						touh_Up = 0;
						touch_Down = 0;
						img_TouchX = true;
						touch_Num = -1;
					} 
					if (AlgorithmTool.isHit_pointToRectangle(
							event.getX() * GlobalConstant.getCrossScale(),
							event.getY()
									* GlobalConstant.getVerticalScale(),
							685f, 770f, 75,75, 3)) {
						img_Touch = true;
						img_Touch3 = true;
						touh_Up = 0;
						touch_Down = 0;
						img_TouchX = false;
						touch_Num = 1;
					}
				}
				MainMenuButton.is_TouchDown = false;
				// Recorded even after an arrow press; onUp() still ignores it as a swipe because
				// the turn flags are already set.
				touch_Down = event.getX();

				 // is_show2 is true once the avatar list was empty or fully downloaded; until then
				 // the press only sends message 34.
				 if (AlgorithmTool.isHit_pointToRectangle(
				 event.getX() * GlobalConstant.getCrossScale(),
				 event.getY() * GlobalConstant.getVerticalScale(), 0f,
				 1050f, 210, 230)) {
					 if(is_show2 == true)
					 {
						 GameCanvas.setState((byte)13);
					 }else
					 {
						 InfoTool.info.sendEmptyMessage(34);
					 }
					 return false;
				 }
			}
			return false;
		}
		return false;
	}

	private boolean img_Touch2;
	private boolean img_Touch3;

	/**
	 * Sets is_Move once the finger is more than 10 raw pixels right of the press.
	 */
	@Override
	public boolean onMove(MotionEvent event) {
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				buttons[i].checkTouch(event);
			}
		}
		if (!MainMenuButton.isNewP && !MainMenuButton.isNewP2) {
			touch_Move = event.getX();
			if ((touch_Move - touch_Down) > 0
					&& Math.abs(touch_Move - touch_Down) > 10) {
				is_Move = true;
			}
		}

		return false;

	}

	/**
	 * A release more than 15 raw pixels right of the press starts a right turn, and more than 15
	 * left a left turn, with the same flags the arrows set. It applies only when is_first_open is
	 * true, no turn is running and a press was recorded.
	 */
	@Override
	public boolean onUp(MotionEvent event) {

		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				buttons[i].checkTouch(event);
			}
		}
		if (!MainMenuButton.isNewP && !MainMenuButton.isNewP2) {
			touh_Up = event.getX();

			if (is_first_open) {
				if (!img_Touch && !img_Touch2) {
					if (!MainMenuButton.isNewP && !MainMenuButton.isNewP2) {

						if (touch_Down != 0) {
							if ((touh_Up - touch_Down) > 0
									&& Math.abs(touh_Up - touch_Down) > 15) {
								img_Touch = true;
								img_Touch3 = true;
								touh_Up = 0;
								touch_Down = 0;
								img_TouchX = false;
								touch_Num = 1;
							}

							if ((touh_Up - touch_Down) < 0
									&& Math.abs(touh_Up - touch_Down) > 15) {
								img_Touch2 = true;
								img_Touch3 = true;
								touh_Up = 0;
								touch_Down = 0;
								img_TouchX = true;
								touch_Num = -1;
							}
						}
					}

				}
			}

			
			MainMenuButton.is_TouchDown = false;
		}
		return false;
	}

	/**
	 * Kept until the exit fade ends, when run() acts on it.
	 */
	public void setSelectIndex(byte select) {
		selectIndex = select;
	}

	public byte getStep() {
		return step;
	}

	private int index_xx;
	private int index_xiamian;
	private int index_2;
	private int index_caihong;
	private int angle_1;
	/**
	 * Per-slot image, overlay image and score, rewritten by run() every frame from the current
	 * angle.
	 */
	private int[] img_draw = new int[3];
	private int[] img_drawYy = new int[3];
	private int[] num_draw = new int[3];
	private boolean[] usingBoolean = new boolean[1];
	private float[] scaleIndex = new float[2];
	private short[] usingIndex = new short[2];
	private boolean[] usingBoolean2 = new boolean[1];
	private float[] scaleIndex2 = new float[2];
	private int angle2;
	private int angle3;
	/**
	 * Per-slot angle in degrees that draw() turns into position and scale; angle_drawYy holds the
	 * per-slot overlay alpha.
	 */
	private float[] angle_draw = new float[3];
	private int[] angle_drawYy = new int[3];
	/**
	 * Overlay alphas that follow the cards; run() copies them into angle_drawYy in the order of
	 * the current slot layout.
	 */
	private int alpha4;
	private int alpha3;
	private int alpha2;
	int del_time = 0;
	/**
	 * Shared by every draw call; each placement starts with setTranslate, which replaces the
	 * previous matrix.
	 */
	Paint paint = new Paint();
	Matrix matrix = new Matrix();

	/**
	 * True after a left turn; selects which angle ranges run() uses for the slot layout.
	 */
	private boolean img_TouchX;
	/**
	 * Scale of the isui images, 0 while isui is false.
	 */
	private float size;
	private int size_time;
	private int size_time1;
	private int size_time2;
	private int next;
	private int alpha = 0;
	int[] imgIndex;
	short[][][] frameData;
	short[][] clipData;
	private boolean is_show;
	private Vector<liuXing> vc_liuXing;
	private Vector<Xingxing> vc_Xingxing;
	/**
	 * Avatar URLs: index 0 is the player, 1 to 10 the top list positions.
	 */
	static String[] url = new String[11];

	/**
	 * Set once the avatar list has been built for this menu; the constructor clears it.
	 */
	public static boolean is_add;
	public static List<String> rank = new ArrayList<String>();
	/**
	 * False while the finger hint shows; arrows and swipes work only once it is true.
	 */
	public static boolean is_first_open;
	public static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/xc_Star2/";
	public static String[] name = new String[10];
	/**
	 * Names from the previous comparison; a change at a position queues that position's avatar.
	 */
	public static String[] name_two = new String[10];
	/**
	 * True once the avatars are downloaded or none needed fetching.
	 */
	public static boolean is_show2 = false;
	/**
	 * url index for each entry of rank, in the same order.
	 */
	public static int[] name_url = new int[11];
	public static int[] score = new int[10];
	public static boolean is_mySelf;
	public static String name2 = null;
	public static int score2 = 0;
	public static int rank2 = 0;
	public static int myw_num;
	public static int myw_num2;
	public static boolean mode1;
	public static boolean mode2;
	public static boolean mode_bs;
	/**
	 * Carousel rotation in degrees, kept within 0 to 359 by run() and resting at 0, 120 or 240.
	 */
	public static int angle;
	public static boolean is_fuli2;
	public static boolean is_fuli_fufei;
	public static boolean is_fuli_nofufei;
	public static boolean is_fuli3;
	public static boolean is_fuli4;
	public static boolean is_fuli5;
	public static boolean is_Move;
	/**
	 * Wobble state: [0] counts finished rounds, [1] frames left in the current half.
	 */
	public static short[] usingIndex2 = new short[2];
	private float sd_x;
	private float sd_y;
	private float sd_num;
	private boolean sd_show;	
	
}
