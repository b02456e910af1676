/*
 * Shows one of a set of tutorial and prompt overlays, picked by a static index, and moves between
 * them when a touch is released. Each overlay is built from a dimmed screen with a gap, text
 * panels and an animated finger or slide. The static setTipIndex picks the tip and seeds its start
 * positions. run is called each frame: it advances the intro and banner counters, then the current
 * tip's animation, and draw reads those values. onUp ignores input until run has finished the
 * intro and cleared the "in" flag; it then maps a tap to the next tip, a GameCanvas state or a
 * handler message.
 */
package garvilix.menu;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.expand.menu.SimpleMenu;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.InfoTool;
import belsavia.tools.PolygonTool;

import garvilix.GameCanvas;

/**
 * 描述：新手教学
 */
public class PlayTip extends SimpleMenu {
	/**
	 * Tip ids passed to setTipIndex; each selects one case in onUp, run and draw, and the numbers
	 * do not follow the order tips appear, e.g. TIP_HOW_TO_PLAY (0) leads to 7, then 14, then 6.
	 */
	public static final byte TIP_HOW_TO_PLAY = 0;
	public static final byte TIP_PROP_MAGIC_BOX = 1;
	public static final byte TIP_PROP_MAGIC_CLEAR = 2;
	public static final byte TIP_PROP_MAGIC_STAR = 3;
	public static final byte TIP_MODE2 = 4;
	public static final byte TIP_MODE3 = 5;
	public static final byte TIP_HOW_TO_PLAY2 = 6;
	public static final byte TIP_HOW_TO_PLAY1 = 7;
	public static final byte TIP_PROP_MAGIC_BOX2 = 8;
	public static final byte TIP_MODE2_1 = 9;
	public static final byte TIP_MODE3_1 = 10;
	public static final byte TIP_dlb1 = 11;
	public static final byte TIP_dlb2 = 12;
	public static final byte TIP_OPEN = 13;
	public static final byte TIP_HOW_TO_PLAY3 = 14;
	public static final byte TIP_SangSheng = 15;
	public static final byte TIP_OVER = 16;
	public static final byte TIP_RANK = 17;
	public static final byte TIP_dlb3 = 18;
	public static final byte TIP_FuLi = 19;
	public static final byte TIP_TeHui = 20;
	public static final byte TIP_GG = 21;
	public static final byte TIP_GG2 = 22;
	/**
	 * Used as the draw x of the sliding text strip in TIP_HOW_TO_PLAY, TIP_MODE2 and TIP_MODE3;
	 * static because the static setTipIndex seeds it, after which run lowers it to a stop value.
	 */
	public static int tg_y = 0;

	/**
	 * Static, so every PlayTip instance draws and handles the same tip.
	 */
	private static int tipIndex;// 显示Tip的索引值
	/**
	 * Moving finger position for TIP_HOW_TO_PLAY3; static so setTipIndex can seed it, and run
	 * steps it toward (400, 605).
	 */
	private static int finger_x, finger_y;
	/**
	 * Single-element pulse value and direction flag; once the intro ends, run moves usingIndex[0]
	 * by 10 per frame between 0 and 255, flipping usingBoolean[0] at each end.
	 */
	private short usingIndex[] = new short[1];
	private boolean usingBoolean[] = new boolean[1];
	/**
	 * 0 while the finger shows its first cut, 1 while the second cut fades with alpha2; run sets
	 * and clears it, draw picks the cut from it.
	 */
	private int button_index;
	/**
	 * Release point multiplied by GlobalConstant's scale factors so the hit rectangles can use the
	 * same numbers as draw.
	 */
	private float touchX, touchY;
	private float scale;// 缩放
	private int rotate;// 旋转
	private int alpha;
	Paint paint;
	Matrix matrix;
	private int countEnemy;
	/**
	 * Horizontal scale factor of the banner image, stepped down from 0; only the field default
	 * sets its start, so it runs once per instance.
	 */
	public int tg_scale = 0;
	/**
	 * Base x of image 202 in the banner tips, drawn at tg_x - 156 or tg_x - 144.
	 */
	public int tg_x = 0;
	/**
	 * Alpha of the finger's second cut, lowered by 17 per frame from 255, so a fade lasts 15
	 * frames before the tap cycle resets.
	 */
	private int alpha2 = 255;
	private int angle = 0;
	/**
	 * Frames counted in the current finger cycle; the fade starts once it passes 10, or 5 in
	 * TIP_HOW_TO_PLAY3.
	 */
	private int finger_num = 0;
	/**
	 * Phase of the tap cycle, toggled 0 to 1 and back after each finished fade; both phases run
	 * the same steps.
	 */
	private int finger_next = 0;
	/**
	 * Frames spent resting at open_x == 0 in TIP_OPEN; once it passes 40 the panel slides out.
	 */
	private int open_x2 = 0;
	/**
	 * Slide phase: 0 slides the panel in and holds it, 1 (used by TIP_OPEN only) slides it out.
	 */
	private int open_next = 0;
	/**
	 * Horizontal offset added to the panel positions; starting at -720 and moving 72 per frame,
	 * sliding in takes 10 frames.
	 */
	private int open_x = -720;
	private int runTime;

	public PlayTip() {
		/*
		 * 设置不清空缓存+是否为in菜单
		 */
		setCleanBeforeMenu(false);
		setIn(true);
		// Scale starts at 0.01 so that run's 0.99 spread over the frames ends on exactly 1 after
		// clamping; rotate and alpha rise from 0 in the same way.
		scale = 0.01f;
		rotate = 0;
		alpha = 0;
		paint = new Paint();
		matrix = new Matrix();
	}

	/**
	 * Both branches return false, so presses are not handled here; the tips react only in onUp.
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		if (isIn()) {
			return false;
		}
		return false;
	}

	/**
	 * Moves are ignored the same way as presses.
	 */
	@Override
	public boolean onMove(MotionEvent event) {
		if (isIn()) {
			return false;
		}
		return false;
	}

	/**
	 * While the intro runs the release is dropped; otherwise the current tip tests its tap area
	 * and advances to another tip, sets GameCanvas.baseState or sends a handler message, then
	 * sound effect 11 plays.
	 */
	@Override
	public boolean onUp(MotionEvent event) {
		if (isIn()) {
			return false;
		}
		touchX = event.getX() * GlobalConstant.getCrossScale();
		touchY = event.getY() * GlobalConstant.getVerticalScale();
		switch (tipIndex) {
		case TIP_HOW_TO_PLAY:
			// Tap anywhere: the rectangle starts at 0,0 and spans the full screen size.
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, 0, 0,
					AlgorithmTool.getScreenWidth(),
					AlgorithmTool.getScreenHeight(), 20)) {
				setTipIndex(TIP_HOW_TO_PLAY1);
			}
			break;

		// The target centered at (254, 1226) lies in the lower-left gap draw leaves for this tip,
		// beside the finger at (250, 1220).
		case TIP_PROP_MAGIC_BOX:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, 254, 1226,
					100, 150, 3)) {
				setTipIndex(TIP_PROP_MAGIC_BOX2);
			}
			break;
		// The target is offset by the inherited x and y fields, while draw places the gap and
		// finger at a fixed (500, 360); the two coincide when x and y are 0.
		case TIP_PROP_MAGIC_CLEAR:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, x + 500,
					y + 360, 150, 150, 3)) {
				// The check-then-set only ever turns the prop-0 flag on; a flag already set is
				// left as it is.
				if (!GameCanvas.isUseProp0()) {
					GameCanvas.setUseProp0(!GameCanvas.isUseProp0());
				}
				GameCanvas.baseState.setState((byte) 4);
			}
			break;
		case TIP_PROP_MAGIC_STAR:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, x + 644,
					y + 360, 150, 150, 3)) {
				if (!GameCanvas.isUseProp1()) {
					GameCanvas.setUseProp1(!GameCanvas.isUseProp1());
				}
				GameCanvas.baseState.setState((byte) 4);
				// Besides moving to state 4, passes TIP_OPEN with true to GameCanvas.setPlayTip.
				GameCanvas.setPlayTip(PlayTip.TIP_OPEN, true);
			}
			break;
		// Any release advances; there is no hit test.
		case TIP_MODE2:
			setTipIndex(TIP_MODE2_1);
			break;
		case TIP_MODE3:
			setTipIndex(TIP_MODE3_1);
			break;
		// End of the how-to-play chain (0, 7, 14, 6): a tap in the 144×72 box at (288, 575), the
		// gap draw leaves, moves to state 4 and sets Play.is_play1.
		case TIP_HOW_TO_PLAY2:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, 288, 575,
					144, 72, 20)) {
				GameCanvas.baseState.setState((byte) 4);
				Play.is_play1 = true;
			}
			break;
		case TIP_HOW_TO_PLAY1:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, 0, 0,
					AlgorithmTool.getScreenWidth(),
					AlgorithmTool.getScreenHeight(), 20)) {
				setTipIndex(TIP_HOW_TO_PLAY3);
			}
			break;
		case TIP_PROP_MAGIC_BOX2:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, 308, 677,
					100, 100, 3)) {
				if (!GameCanvas.isUseProp2()) {
					GameCanvas.setUseProp2(!GameCanvas.isUseProp2());
				}
				GameCanvas.baseState.setState((byte) 4);
				GameCanvas.setPlayTip(PlayTip.TIP_OPEN, true);
			}
			break;
		// Both mode follow-ups lead to the sliding TIP_OPEN panel on any release.
		case TIP_MODE2_1:
			setTipIndex(TIP_OPEN);
			break;
		case TIP_MODE3_1:
			setTipIndex(TIP_OPEN);
			break;
		// The three tests are separate ifs, not else-if, so a tap in overlapping areas can both
		// change state and send message 27; the dlb2, dlb3 and FuLi cases use the same layout with
		// other codes and states.
		case TIP_dlb1:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, 635, 275,
					150, 150, 3)) {
				GameCanvas.baseState.setState((byte) 4);
			}
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY,
					AlgorithmTool.getScreenWidth() / 2,
					AlgorithmTool.getScreenHeight() / 2, 606, 600,
					3)) {
				InfoTool.handler.sendEmptyMessage(27);
			}
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY,
					AlgorithmTool.getScreenWidth() / 2, 1105, 334, 120,
					3)) {
				InfoTool.handler.sendEmptyMessage(27);
			}
			break;
		case TIP_dlb2:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, 635, 275,
					150, 150, 3)) {
				GameCanvas.baseState.setState((byte) 4);
			}
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY,
					AlgorithmTool.getScreenWidth() / 2,
					AlgorithmTool.getScreenHeight() / 2, 606, 600,
					3)) {
				InfoTool.handler.sendEmptyMessage(28);
			}
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY,
					AlgorithmTool.getScreenWidth() / 2, 1105, 334, 120,
					3)) {
				InfoTool.handler.sendEmptyMessage(28);
			}
			break;
		// A tap in the same box as TIP_HOW_TO_PLAY2 switches from the moving finger to the tapping
		// finger.
		case TIP_HOW_TO_PLAY3:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, 288, 575,
					144, 72, 20)) {
				setTipIndex(TIP_HOW_TO_PLAY2);
			}
			break;
		case TIP_SangSheng:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, x + 500,
					y + 360, 150, 150, 3)) {
				if (!GameCanvas.isUseProp0()) {
					GameCanvas.setUseProp0(!GameCanvas.isUseProp0());
				}
				GameCanvas.baseState.setState((byte) 4);
			}
			break;
		// Resets the slide counters to -720, phase 0 and pause 0 before showing TIP_OPEN, since
		// setTipIndex leaves them alone, then passes TIP_OPEN with false to GameCanvas.setPlayTip.
		case TIP_OVER:
			setTipIndex(TIP_OPEN);
			open_next = 0;
			open_x = -720;
			open_x2 = 0;
			GameCanvas.setPlayTip(PlayTip.TIP_OPEN, false);
			break;
		case TIP_RANK:
			GameCanvas.baseState.setState((byte) 13);
			break;
		case TIP_dlb3:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, 635, 275,
					150, 150, 3)) {
				GameCanvas.baseState.setState((byte) 13);
			}
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY,
					AlgorithmTool.getScreenWidth() / 2,
					AlgorithmTool.getScreenHeight() / 2, 606, 600,
					3)) {
				InfoTool.handler.sendEmptyMessage(29);
			}
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY,
					AlgorithmTool.getScreenWidth() / 2, 1105, 334, 120,
					3)) {
				InfoTool.handler.sendEmptyMessage(29);
			}
			break;
		case TIP_FuLi:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, 635, 275,
					150, 150, 3)) {
				GameCanvas.baseState.setState((byte) 3);
			}
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY,
					AlgorithmTool.getScreenWidth() / 2,
					AlgorithmTool.getScreenHeight() / 2, 606, 600,
					3)) {
				InfoTool.handler.sendEmptyMessage(33);
			}
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY,
					AlgorithmTool.getScreenWidth() / 2, 1105, 334, 120,
					3)) {
				InfoTool.handler.sendEmptyMessage(33);
			}
			break;
		// Only a tap in the 100×100 box at (585, 375) moves to state 4; any other release sends
		// message 34.
		case TIP_TeHui:
			if (AlgorithmTool.isHit_pointToRectangle(touchX, touchY, 585, 375,
					100, 100, 20)) {
				GameCanvas.baseState.setState((byte) 4);
			} else {
				InfoTool.handler.sendEmptyMessage(34);
			}
			break;
		case TIP_GG:
			GameCanvas.baseState.setState((byte) 3);
			break;
		case TIP_GG2:
			GameCanvas.baseState.setState((byte) 13);
			break;

		}
		// Reached after every release past the intro check, even when no target was hit.
		AudioTool.setSE((byte) 11);
		return false;
	}

	/**
	 * Runs once per frame: first the intro and banner counters, then only the current tip's
	 * animation, so the counters of other tips stay frozen until their tip is shown.
	 */
	@Override
	protected void run() {
		super.run();
		// Each intro value grows by its full range divided by
		// GlobalConstant.getFramesPerSecond(300); if that returned 10, scale would gain 0.099,
		// rotate 108 and alpha 25 per frame. The clamps make them land exactly on 1, 1080 and 255,
		// which the equality test below needs.
		scale += 0.99f / GlobalConstant.getFramesPerSecond(300);
		if (scale > 1) {
			scale = 1;
		}
		rotate += 1080 / GlobalConstant.getFramesPerSecond(300);
		if (rotate > 1080) {
			rotate = 1080;
		}
		alpha += 255 / GlobalConstant.getFramesPerSecond(300);
		if (alpha > 255) {
			alpha = 255;
		}
		// Only when all three intro values sit at their caps does the menu leave its "in" state,
		// which unblocks onUp, and the pulse start.
		if (scale == 1 && rotate == 1080 && alpha == 255) {
			if (isIn()) {
				setIn(!isIn());
			}
			// Pulse trace: 0, 10, …, 250, then 260 is clamped to 255 and the direction flips;
			// coming down, 5 becomes -5, is clamped to 0 and flips again.
			if (!usingBoolean[0]) {
				usingIndex[0] += 10;
				if (usingIndex[0] > 255) {
					usingIndex[0] = 255;
					usingBoolean[0] = !usingBoolean[0];
				}
			} else {
				usingIndex[0] -= 10;
				if (usingIndex[0] < 0) {
					usingIndex[0] = 0;
					usingBoolean[0] = !usingBoolean[0];
				}
			}
		}
		// Steps 0, -144, -288, -432, -576, -720, then stays at -720.
		if (tg_scale > -720) {
			tg_scale = tg_scale - 144;
		} else {
			tg_scale = -720;
		}
		// Reaches 228 after six frames, which fails the test, so the next frame sets 244 and holds
		// it.
		if (tg_x < 224) {
			tg_x = tg_x + 38;
		} else {
			tg_x = 244;
		}
		switch (tipIndex) {
		case TIP_HOW_TO_PLAY:// 游戏玩法
			// From setTipIndex's 960 the strip moves 864, 768, 672, 576, 480 and holds; TIP_MODE2
			// (935 in steps of 86 to 505) and TIP_MODE3 (985 in steps of 106 to 455) also stop
			// after five steps.
			if (tg_y > 480) {
				tg_y = tg_y - 96;
			} else {
				tg_y = 480;
			}
			break;
		case TIP_HOW_TO_PLAY2:
			// Tap cycle: the first cut shows for 10 frames; on frame 11 the fade begins and alpha2
			// drops 17 per frame, reaching 0 on frame 25, which resets the counters and flips
			// finger_next. The prop tips and TIP_SangSheng repeat this block.
			switch (finger_next) {
			case 0:
				finger_num++;
				if (finger_num > 10) {
					button_index = 1;
				}
				if (button_index == 1) {
					alpha2 -= 17;
					if (alpha2 <= 0) {
						finger_num = 0;
						button_index = 0;
						alpha2 = 255;
						finger_next++;
					}
				}
				break;
			case 1:
				finger_num++;
				if (finger_num > 10) {
					button_index = 1;
				}
				if (button_index == 1) {
					alpha2 -= 17;
					if (alpha2 <= 0) {
						finger_num = 0;
						button_index = 0;
						alpha2 = 255;
						finger_next = 0;
					}
				}
				break;
			}

			break;
		case TIP_HOW_TO_PLAY3:
			// The finger travels from (450, 655) toward (400, 605), 5 units per frame along the
			// angle from checkPosition_circleToCircle; the gap is about 70.7, so roughly 14 frames
			// until the radius-2 circles at both points hit.
			if (AlgorithmTool.isHit_circleToCircle(finger_x, finger_y, 2, 400,
					605, 2)) {
				finger_num++;
				// At the target it waits 5 frames, fades over 15, then jumps back to (450, 655)
				// and repeats.
				if (finger_num > 5) {
					button_index = 1;
				}
				if (button_index == 1) {
					alpha2 -= 17;
					if (alpha2 <= 0) {
						finger_num = 0;
						button_index = 0;
						alpha2 = 255;
						finger_x = 450;
						finger_y = 655;
					}
				}
			} else {
				if (button_index == 0) {
					angle = AlgorithmTool.checkPosition_circleToCircle(
							finger_x, finger_y, 400, 605);
					finger_x += 5 * AlgorithmTool.sin(angle);
					finger_y -= 5 * AlgorithmTool.cos(angle);
				}
			}
			break;
		case TIP_PROP_MAGIC_BOX:
		case TIP_PROP_MAGIC_CLEAR:
		case TIP_PROP_MAGIC_STAR:
		case TIP_PROP_MAGIC_BOX2:
			switch (finger_next) {
			case 0:
				finger_num++;
				if (finger_num > 10) {
					button_index = 1;
				}
				if (button_index == 1) {
					alpha2 -= 17;
					if (alpha2 <= 0) {
						finger_num = 0;
						button_index = 0;
						alpha2 = 255;
						finger_next++;
					}
				}
				break;
			case 1:
				finger_num++;
				if (finger_num > 10) {
					button_index = 1;
				}
				if (button_index == 1) {
					alpha2 -= 17;
					if (alpha2 <= 0) {
						finger_num = 0;
						button_index = 0;
						alpha2 = 255;
						finger_next = 0;
					}
				}
				break;
			}

			break;
		case TIP_MODE2:// 游戏玩法2(模式)
			if (tg_y > 505) {
				tg_y = tg_y - 86;
			} else {
				tg_y = 505;
			}
			break;
		case TIP_MODE3:// 游戏玩法3(模式)
			System.out.println(""+tg_y);
			if (tg_y > 455) {
				tg_y = tg_y - 106;
			} else {
				tg_y = 455;
			}
			break;
		// open_x climbs from -720 to 0 in 10 frames and rests until open_x2 passes 40 (41 frames);
		// in phase 1 it climbs again, and the test below fires once it passes 720, at 792, 11
		// frames later.
		case TIP_OPEN:
			switch (open_next) {
			case 0:
				if (open_x < 0) {
					open_x = open_x + 72;
				} else {
					open_x = 0;
					open_x2++;
					if (open_x2 > 40) {
						open_next++;
					}
				}
				break;
			case 1:
				open_x = open_x + 72;
				break;
			}

			// Leaving the tip: move to state 4, set GameCanvas.is_cg and save.
			if (open_x > 720) {
				GameCanvas.baseState.setState((byte) 4);
				GameCanvas.is_cg = true;
				GameCanvas.save();
			}
			break;
		// These tips only slide in and hold at 0; they are left through onUp.
		case TIP_OVER:
		case TIP_RANK:
			switch (open_next) {
			case 0:
				if (open_x < 0) {
					open_x = open_x + 72;
				} else {
					open_x = 0;
				}
				break;
			}
			break;
		// Slides the panel in like TIP_OVER and also runs the tap cycle for the finger at (500,
		// 360).
		case TIP_SangSheng:
			switch (open_next) {
			case 0:
				if (open_x < 0) {
					open_x = open_x + 72;
				} else {
					open_x = 0;
				}
				break;
			}
			switch (finger_next) {
			case 0:
				finger_num++;
				if (finger_num > 10) {
					button_index = 1;
				}
				if (button_index == 1) {
					alpha2 -= 17;
					if (alpha2 <= 0) {
						finger_num = 0;
						button_index = 0;
						alpha2 = 255;
						finger_next++;
					}
				}
				break;
			case 1:
				finger_num++;
				if (finger_num > 10) {
					button_index = 1;
				}
				if (button_index == 1) {
					alpha2 -= 17;
					if (alpha2 <= 0) {
						finger_num = 0;
						button_index = 0;
						alpha2 = 255;
						finger_next = 0;
					}
				}
				break;
			}
			break;
		}

	}

	/**
	 * Draws the current tip at fixed positions, at screen-size expressions or at the fields run
	 * animates; many tips dim the screen with alpha-190 rectangles tiled around a gap that shows
	 * onUp's target.
	 */
	@Override
	public void draw(Canvas canvas, float x, float y) {
		switch (tipIndex) {
		case TIP_HOW_TO_PLAY:// 游戏玩法
			// setTranslate replaces the earlier matrix; the image is then moved to the right edge
			// at mid-height + 140 and scaled horizontally by tg_scale around (720, mid-height +
			// 140).
			matrix.setTranslate(0, -132);
			matrix.postTranslate(AlgorithmTool.getScreenWidth(),
					AlgorithmTool.getScreenHeight() / 2 + 140);
			matrix.postScale(tg_scale, 1, 720,
					AlgorithmTool.getScreenHeight() / 2 + 140);
			ImageTool.drawImage_matrix(canvas, 280, matrix);
			ImageTool.drawImage(canvas, 202, tg_x - 156,
					AlgorithmTool.getScreenHeight() / 2 + 110,
					(byte) 3);
			ImageTool.drawCutImage(canvas, 275, 0, 0,
					478, 154, tg_y, AlgorithmTool.getScreenHeight() / 2 + 140,
					(byte) 3);
			break;
		case TIP_PROP_MAGIC_BOX:
			// The five rectangles leave two gaps, x 288–360 by y 647–719 and the area left of x
			// 514 below y 1151; this tip's target sits in the second, TIP_PROP_MAGIC_BOX2's in the
			// first.
			paint.setAlpha(190);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 647);
			PolygonTool.drawFillRect(canvas, paint, 0, 719, 720, 432);
			PolygonTool.drawFillRect(canvas, paint, 514, 1151, 288, 250);
			PolygonTool.drawFillRect(canvas, paint, 0, 647, 288, 72);
			PolygonTool.drawFillRect(canvas, paint, 360, 647, 360, 72);

			paint.setAlpha(255);
			ImageTool.drawImage(canvas, 276, 260, 960,
					(byte) 3);
			ImageTool.drawCutImage(canvas, 283, 0, 0,
					425, 163, 260, 965, (byte) 3);

			ImageTool.drawImage(canvas, 284, 565,
					1067, (byte) 3);
			// 手指提示
			if (button_index == 0) {
				// While counting, the full first cut is drawn; after that, the second cut at
				// alpha2, and alpha goes back to 255 so later images stay opaque.
				ImageTool.drawCutImage(canvas, 279, 0,
						0, 119, 137, 250, 1220, (byte) 20);
			} else {
				paint.setAlpha(alpha2);
				ImageTool.drawCutImage_paint(canvas, 279,
						119, 0, 130, 106, 250, 1220, (byte) 20, paint);
				paint.setAlpha(255);
			}

			break;
		case TIP_PROP_MAGIC_CLEAR:
			// Gap is x 435–565 by y 290–425, around the (500, 360) target and finger.
			paint.setAlpha(190);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 290);
			PolygonTool.drawFillRect(canvas, paint, 0, 425, 720, 855);
			PolygonTool.drawFillRect(canvas, paint, 0, 290, 435, 135);
			PolygonTool.drawFillRect(canvas, paint, 565, 290, 200, 135);

			paint.setAlpha(255);
			ImageTool.drawImage(canvas, 276, 450, 550,
					(byte) 3);
			ImageTool.drawCutImage(canvas, 283, 0, 166,
					425, 167, 450, 550, (byte) 3);
			ImageTool.drawImage(canvas, 197, 345, 375,
					(byte) 3);

			// 手指提示
			if (button_index == 0) {
				ImageTool.drawCutImage(canvas, 279, 0,
						0, 119, 137, 500, 360, (byte) 20);
			} else {
				paint.setAlpha(alpha2);
				ImageTool.drawCutImage_paint(canvas, 279,
						119, 0, 130, 106, 500, 360, (byte) 20, paint);
				paint.setAlpha(255);
			}

			break;
		case TIP_PROP_MAGIC_STAR:
			// Same layout as TIP_PROP_MAGIC_CLEAR, with the gap moved to x 579–709 and centered
			// near 644.
			paint.setAlpha(190);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 290);
			PolygonTool.drawFillRect(canvas, paint, 0, 425, 720, 855);
			PolygonTool.drawFillRect(canvas, paint, 0, 290, 579, 135);
			PolygonTool.drawFillRect(canvas, paint, 709, 290, 50, 135);

			paint.setAlpha(255);
			ImageTool.drawImage(canvas, 276, 450, 550,
					(byte) 3);
			ImageTool.drawCutImage(canvas, 283, 0, 332,
					425, 166, 450, 550, (byte) 3);
			ImageTool.drawImage(canvas, 197, 489, 375,
					(byte) 3);

			// 手指提示
			if (button_index == 0) {
				ImageTool.drawCutImage(canvas, 279, 0,
						0, 119, 137, 644, 360, (byte) 20);
			} else {
				paint.setAlpha(alpha2);
				ImageTool.drawCutImage_paint(canvas, 279,
						119, 0, 130, 106, 644, 360, (byte) 20, paint);
				paint.setAlpha(255);
			}

			break;
		case TIP_MODE2:// 游戏玩法2(模式)
			matrix.setTranslate(0, -132);
			matrix.postTranslate(AlgorithmTool.getScreenWidth(),
					AlgorithmTool.getScreenHeight() / 2 + 140);
			matrix.postScale(tg_scale, 1, 720,
					AlgorithmTool.getScreenHeight() / 2 + 140);
			ImageTool.drawImage_matrix(canvas, 280, matrix);
			ImageTool.drawImage(canvas, 202, tg_x - 144,
					AlgorithmTool.getScreenHeight() / 2 + 120,
					(byte) 3);
			ImageTool.drawCutImage(canvas, 275, 0, 324,
					430, 171, tg_y, AlgorithmTool.getScreenHeight() / 2 + 140,
					(byte) 3);
			break;
		case TIP_MODE3:// 游戏玩法3（模式）
			matrix.setTranslate(0, -132);
			matrix.postTranslate(AlgorithmTool.getScreenWidth(),
					AlgorithmTool.getScreenHeight() / 2 + 140);
			matrix.postScale(tg_scale, 1, 720,
					AlgorithmTool.getScreenHeight() / 2 + 140);
			ImageTool.drawImage_matrix(canvas, 280, matrix);
			ImageTool.drawImage(canvas, 202, tg_x - 144,
					AlgorithmTool.getScreenHeight() / 2 + 120,
					(byte) 3);
			ImageTool.drawCutImage(canvas, 275, 0, 154,
					525, 170, tg_y, AlgorithmTool.getScreenHeight() / 2 + 140,
					(byte) 3);
			break;
		case TIP_HOW_TO_PLAY2:
			// Only x 288–432 by y 575–647 stays clear, the 144×72 box onUp tests for this tip.
			paint.setAlpha(190);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 575);
			PolygonTool.drawFillRect(canvas, paint, 0, 575, 288, 72);
			PolygonTool.drawFillRect(canvas, paint, 432, 575, 288, 72);
			PolygonTool.drawFillRect(canvas, paint, 0, 647, 720, 633);

			paint.setAlpha(255);

			ImageTool.drawImage(canvas, 276, 260,
					AlgorithmTool.getScreenHeight() - 290,
					(byte) 3);
			ImageTool
					.drawCutImage(
							canvas,
							282,
							0, 0, 426, 112, 260,
							AlgorithmTool.getScreenHeight() - 290,
							(byte) 3);

			ImageTool.drawImage(canvas, 284, 510,
					AlgorithmTool.getScreenHeight() - 326,
					(byte) 3);

			ImageTool.drawImage(canvas, 222, 288, 575);
			ImageTool.drawImage(canvas, 222, 360, 575);
			// 手指提示
			if (button_index == 0) {
				ImageTool.drawCutImage(canvas, 279, 0,
						0, 119, 137, 400, 605, (byte) 20);
			} else {
				paint.setAlpha(alpha2);
				ImageTool.drawCutImage_paint(canvas, 279,
						119, 0, 130, 106, 400, 605,
						(byte) 20, paint);
				paint.setAlpha(255);
			}

			break;
		case TIP_HOW_TO_PLAY1:
			// Gap is x 0–625 by y 85–280; any tap advances, so the gap is shown but not tested.
			paint.setAlpha(190);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 85);
			PolygonTool.drawFillRect(canvas, paint, 0, 280, 720, 1000);
			PolygonTool.drawFillRect(canvas, paint, 625, 85, 100, 195);
			paint.setAlpha(255);

			ImageTool.drawImage(canvas, 276, 300, 480,
					(byte) 3);
			ImageTool
					.drawCutImage(
							canvas,
							282,
							0, 112, 415, 81, 300, 480,
							(byte) 3);

			ImageTool.drawImage(canvas, 285, 350, 315,
					(byte) 3);
			break;
		case TIP_PROP_MAGIC_BOX2:
			paint.setAlpha(190);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 647);
			PolygonTool.drawFillRect(canvas, paint, 0, 719, 720, 432);
			PolygonTool.drawFillRect(canvas, paint, 514, 1151, 288, 250);
			PolygonTool.drawFillRect(canvas, paint, 0, 647, 288, 72);
			PolygonTool.drawFillRect(canvas, paint, 360, 647, 360, 72);

			paint.setAlpha(255);
			ImageTool.drawImage(canvas, 276, 260, 960,
					(byte) 3);
			ImageTool.drawCutImage(canvas, 283, 0, 0,
					425, 163, 260, 965, (byte) 3);
			ImageTool.drawImage(canvas, 284, 565,
					1067, (byte) 3);

			// 手指提示
			if (button_index == 0) {
				ImageTool.drawCutImage(canvas, 279, 0,
						0, 119, 137, 308, 677, (byte) 20);
			} else {
				paint.setAlpha(alpha2);
				ImageTool.drawCutImage_paint(canvas, 279,
						119, 0, 130, 106, 308, 677, (byte) 20, paint);
				paint.setAlpha(255);
			}

			break;
		case TIP_MODE2_1:
			paint.setAlpha(190);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 1280);
			paint.setAlpha(255);

			ImageTool.drawImage(canvas, 276, 465, 690,
					(byte) 3);
			ImageTool
					.drawCutImage(
							canvas,
							282,
							0, 304, 433, 111, 465, 690,
							(byte) 3);

			ImageTool.drawImage(canvas, 197, 118, 690,
					(byte) 3);
			break;
		case TIP_MODE3_1:
			paint.setAlpha(190);
			// Leaves two gaps in the row y 790–862: x 72–216 and x 360–432.
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 790);
			PolygonTool.drawFillRect(canvas, paint, 0, 790, 72, 72);
			PolygonTool.drawFillRect(canvas, paint, 216, 790, 144, 72);
			PolygonTool.drawFillRect(canvas, paint, 432, 790, 288, 72);
			PolygonTool.drawFillRect(canvas, paint, 0, 862, 720, 418);

			paint.setAlpha(255);
			ImageTool.drawImage(canvas, 276, 290, 685,
					(byte) 3);

			ImageTool
					.drawCutImage(
							canvas,
							282,
							0, 193, 414, 111, 290, 685,
							(byte) 3);

			ImageTool.drawImage(canvas, 284, 560,
					845, (byte) 3);

			break;
		case TIP_dlb1:
			PolygonTool
					.drawTranslucentCover(
							canvas,
							paint,
							0,
							0,
							(int) (AlgorithmTool.getScreenWidth() / GlobalConstant
									.isAnotherScaleMode(0)),
							(int) (AlgorithmTool.getScreenHeight() / GlobalConstant
									.isAnotherScaleMode(1)), 150);
			// 绘制对话框背景
			ImageTool.drawImage(canvas, 294,
					AlgorithmTool.getScreenWidth() / 2,
					AlgorithmTool.getScreenHeight() / 2,
					(byte) 3);
			// 绘制游戏角色图
			paint.setAlpha(255);
			// Translating by (-116, -75) and then to (170, 495) puts that point of the image at
			// (170, 495); a scale of 1 keeps it there.
			matrix.setTranslate(-116, -75);
			matrix.postTranslate(170, 495);
			matrix.postScale(1, 1, 170 / GlobalConstant.isAnotherScaleMode(0),
					495 / GlobalConstant.isAnotherScaleMode(1));
			ImageTool
					.drawImage_paintAndMatrix(canvas, 295,
							paint, matrix);
			ImageTool.drawImage(canvas, 297,
					AlgorithmTool.getScreenWidth() / 2, 1105,
					(byte) 3);
			// 绘制高亮角色图
			paint.setAlpha((int) (153 * (900 - getRunTime() % 900) / 900));
			// Highlight pass from phase p = getRunTime() % 900: alpha 153·(900 − p)/900 and scale
			// 1 + p/1800 about the same point, so at p = 450 it draws at alpha 76 and 1.25×,
			// growing and fading each period.
			matrix.setTranslate(-116, -75);
			matrix.postTranslate(170, 495);
			matrix.postScale(
					1 + (float) (getRunTime() % 900) / 1800,
					1 + (float) (getRunTime() % 900) / 1800,
					170 / GlobalConstant.isAnotherScaleMode(0),
					495 / GlobalConstant.isAnotherScaleMode(1));
			ImageTool
					.drawImage_paintAndMatrix(canvas, 295,
							paint, matrix);
			ImageTool.drawImage(canvas, 297,
					AlgorithmTool.getScreenWidth() / 2, 1105,
					(byte) 3);
			break;
		case TIP_dlb2:
		case TIP_dlb3:
			// TIP_dlb2 and TIP_dlb3 look the same; only onUp tells them apart.
			PolygonTool
					.drawTranslucentCover(
							canvas,
							paint,
							0,
							0,
							(int) (AlgorithmTool.getScreenWidth() / GlobalConstant
									.isAnotherScaleMode(0)),
							(int) (AlgorithmTool.getScreenHeight() / GlobalConstant
									.isAnotherScaleMode(1)), 150);
			ImageTool.drawImage(canvas, 296,
					AlgorithmTool.getScreenWidth() / 2,
					AlgorithmTool.getScreenHeight() / 2,
					(byte) 3);
			ImageTool.drawImage(canvas, 297,
					AlgorithmTool.getScreenWidth() / 2, 1105,
					(byte) 3);
			break;
		// TIP_GG and TIP_GG2 look the same; onUp sends them to different states.
		case TIP_GG:
			paint.setAlpha(153);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 1280);
			paint.setAlpha(255);
			ImageTool.drawImage(canvas, 315,
					AlgorithmTool.getScreenWidth() / 2,
					AlgorithmTool.getScreenHeight() / 2,
					(byte) 3);
			break;
		case TIP_GG2:
			paint.setAlpha(153);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 1280);
			paint.setAlpha(255);
			ImageTool.drawImage(canvas, 315,
					AlgorithmTool.getScreenWidth() / 2,
					AlgorithmTool.getScreenHeight() / 2,
					(byte) 3);
			break;
		// All three images share the offset open_x, so they slide together.
		case TIP_OPEN:
			ImageTool
					.drawImage(canvas, 276, open_x + 465,
							690, (byte) 3);
			ImageTool.drawImage(canvas, 298, open_x + 465,
					690, (byte) 3);
			ImageTool.drawImage(canvas, 197, open_x + 118,
					690, (byte) 3);
			break;
		case TIP_HOW_TO_PLAY3:
			paint.setAlpha(190);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 575);
			PolygonTool.drawFillRect(canvas, paint, 0, 575, 288, 72);
			PolygonTool.drawFillRect(canvas, paint, 432, 575, 288, 72);
			PolygonTool.drawFillRect(canvas, paint, 0, 647, 720, 633);
			paint.setAlpha(255);

			ImageTool.drawImage(canvas, 276, 260,
					AlgorithmTool.getScreenHeight() - 290,
					(byte) 3);
			ImageTool
					.drawCutImage(
							canvas,
							282,
							0, 0, 426, 112, 260,
							AlgorithmTool.getScreenHeight() - 290,
							(byte) 3);

			ImageTool.drawImage(canvas, 284, 510,
					AlgorithmTool.getScreenHeight() - 326,
					(byte) 3);

			// While counting, the finger is drawn at its moving position; the fade is drawn at the
			// fixed target (400, 605), where run has stopped it.
			if (button_index == 0) {
				ImageTool.drawCutImage(canvas, 279, 0,
						0, 119, 137, finger_x, finger_y, (byte) 20);
			} else {
				paint.setAlpha(alpha2);
				ImageTool.drawCutImage_paint(canvas, 279,
						119, 0, 130, 106, 400, 605,
						(byte) 20, paint);
				paint.setAlpha(255);
			}

			break;
		case TIP_TeHui:
			PolygonTool
					.drawTranslucentCover(
							canvas,
							paint,
							0,
							0,
							(int) (AlgorithmTool.getScreenWidth() / GlobalConstant
									.isAnotherScaleMode(0)),
							(int) (AlgorithmTool.getScreenHeight() / GlobalConstant
									.isAnotherScaleMode(1)), 150);
			ImageTool.drawImage(canvas, 314,
					AlgorithmTool.getScreenWidth() / 2,
					AlgorithmTool.getScreenHeight() / 2,
					(byte) 3);
			break;
		case TIP_SangSheng:
			paint.setAlpha(190);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 290);
			PolygonTool.drawFillRect(canvas, paint, 0, 425, 720, 855);
			PolygonTool.drawFillRect(canvas, paint, 0, 290, 435, 135);
			PolygonTool.drawFillRect(canvas, paint, 565, 290, 200, 135);

			paint.setAlpha(255);

			// The panel slides with open_x while the gap and finger stay fixed.
			ImageTool.drawImage(canvas, 276, open_x + 465,
					690, (byte) 3);
			ImageTool.drawCutImage(canvas, 307, 0, 0, 427,
					111, open_x + 465, 690, (byte) 3);
			ImageTool.drawImage(canvas, 202, open_x + 118,
					690, (byte) 3);

			if (button_index == 0) {
				ImageTool.drawCutImage(canvas, 279, 0,
						0, 119, 137, 500, 360, (byte) 20);
			} else {
				paint.setAlpha(alpha2);
				ImageTool.drawCutImage_paint(canvas, 279,
						119, 0, 130, 106, 500, 360, (byte) 20, paint);
				paint.setAlpha(255);
			}

			break;
		case TIP_OVER:
			ImageTool.drawImage(canvas, 276, open_x + 465,
					690, (byte) 3);
			ImageTool.drawCutImage(canvas, 307, 0, 111,
					427, 121, open_x + 465, 690, (byte) 3);
			ImageTool.drawImage(canvas, 202, open_x + 118,
					690, (byte) 3);
			break;
		case TIP_RANK:
			paint.setAlpha(190);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 1280);
			paint.setAlpha(255);
			ImageTool.drawImage(canvas, 276, open_x + 465,
					690, (byte) 3);
			ImageTool.drawImage(canvas, 309, open_x + 465,
					690, (byte) 3);
			ImageTool.drawImage(canvas, 202, open_x + 118,
					690, (byte) 3);
			break;
		case TIP_FuLi:
			// Every draw of this tip clears MainMenu.is_fuli3 and calls GameCanvas.save(), not
			// only the first.
			MainMenu.is_fuli3 = false;
			GameCanvas.save();
			paint.setAlpha(153);
			PolygonTool.drawFillRect(canvas, paint, 0, 0, 720, 1280);
			paint.setAlpha(255);
			ImageTool.drawImage(canvas, 296,
					AlgorithmTool.getScreenWidth() / 2,
					AlgorithmTool.getScreenHeight() / 2,
					(byte) 3);
			ImageTool.drawImage(canvas, 297,
					AlgorithmTool.getScreenWidth() / 2, 1105,
					(byte) 3);
			break;
		}
		// Restores full alpha on the shared Paint, which the TIP_dlb1 highlight pass leaves at its
		// pulse value.
		paint.setAlpha(255);
		// 判断动画是否执行完毕
		if (!isIn()) {

			switch (tipIndex) {
			}
		}
	}

	@Override
	protected boolean keyDown(int keyCode) {
		return false;
	}

	/**
	 * Selects the tip and seeds only the start values its animation reads; instance counters such
	 * as finger_next, alpha2, open_x and tg_x are not reset here, so they carry over from the
	 * previous tip.
	 */
	public static void setTipIndex(int tipIndex) {
		PlayTip.tipIndex = tipIndex;
		switch (tipIndex) {
		case TIP_HOW_TO_PLAY:// 游戏玩法
			tg_y = 960;
			break;
		case TIP_PROP_MAGIC_BOX:
			finger_x = 250;
			finger_y = 1220;
			break;
		case TIP_MODE2:
			tg_y = 935;
			break;
		case TIP_MODE3:
			tg_y = 985;
			break;
		case TIP_HOW_TO_PLAY2:
			finger_x = 450;
			finger_y = 655;
			break;
		case TIP_HOW_TO_PLAY3:
			finger_x = 450;
			finger_y = 655;
			break;
		}
	}

}
