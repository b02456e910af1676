/*
 * Drives one prop button on the Play screen. checkTouch turns touch events into pressed and
 * unpressed states and sets the choose flag; the next run call applies the prop and clears the
 * flag. Each run also moves two guide pointers, which loop toward fixed targets while prop counts
 * 0 and 1 are empty, and updates a pulse value for the button's type. draw renders the button, its
 * count and, for type 1, both pointers. Prop counts, modes and tips live in GameCanvas and the
 * board and replace state in Play, so the button reads and changes shared static state.
 */
package garvilix.button;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.base.BaseState;
import belsavia.expand.button.SimpleButton;
import belsavia.sms.Sms;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.InfoTool;

import java.util.HashMap;

import garvilix.GameCanvas;
import garvilix.menu.Play;

/**
 * The type code selects the behavior: types 0 and 1 spend prop counts 0 and 1 through Play.huiMie
 * and Play.usePropsChange, while types 2 to 6 all draw on prop count 2 and pick a replace code
 * through Play.usePropsReplace.
 */
public class PlayButton extends SimpleButton {
	//基本状态
	public final byte STATE_UNPRESSED = 0, STATE_PRESSED = 1;
	
	/**
	 * Play screen whose board fields, state machine and replace type this button reads and writes.
	 */
	private Play play;
	BaseState baseState;
	
	private int coolingTime;
	
	/**
	 * Pulse value. For types 0 and 1 it swings between 1.0 and 1.1. For types 2 to 6 it counts
	 * from 0 to 360 in steps of 2 while that button's replace code is active.
	 */
	private float [] usingIndex = new float[1];
	/**
	 * Direction of the swing for types 0 and 1: false while rising, true while falling.
	 */
	private boolean [] usingBoolean = new boolean[1];
	
	//矩阵
	private Matrix matrix;
	/**
	 * Kept apart from Play's paint, so changing the alpha for the fading guide image leaves Play's
	 * paint untouched.
	 */
	Paint paint = new Paint();
	
	/**
	 * First guide pointer. It moves toward (550, 320) in mode 1, or (550, 390) otherwise, while
	 * prop count 0 is zero or less.
	 */
	private int finger_x, finger_y;
	/**
	 * Opacity of the first pointer's fade image: starts at 255 and drops by 10 per frame.
	 */
	private int alpha;
	/**
	 * 0 while the pointer moves, 1 while its fade image is shown.
	 */
	private int button_index;
	/**
	 * Tap counter used when a prop count is exactly 10. The first tap only raises it, a second is
	 * needed to spend the prop, and a successful use resets it to 0.
	 */
	private int countNum;
	
	/**
	 * Second pointer, same scheme aimed at (699, 320) or (699, 390), tied to prop count 1.
	 */
	private int finger_x2, finger_y2;
	private int alpha2;
	private int button_index2;
	
	/**
	 * Last direction returned by checkPosition_circleToCircle for each pointer.
	 */
	private int angle,angle2;
	//===========================================================================

	public PlayButton(Play play, float x, float y, int width, int height,
			int ArrayID, int type, boolean front) {
		// Records the position, sheet index, type and front flag, then leaves the button visible,
		// touchable and unlocked.
		super(x, y, width, height);
		
		this.play = play;
		
		this.setStartX(x);
		this.setStartY(y);
		this.setArrayID((byte) ArrayID);
		this.setType((byte) type);
		this.setFront(front);
		
		this.setVisible(true);
		this.setCanTouch(true);
		this.setLock(false);
		
		this.getType();
		
		coolingTime = 0;

		// initState is empty, so entering either state triggers no setup.
		baseState = new BaseState() { // 状态变化
			protected void initState(byte state) {
				switch (state) {
				case STATE_UNPRESSED:
					break;
				case STATE_PRESSED:
					break;
				}
			}
		};
		setState(STATE_UNPRESSED);
		
		matrix = new Matrix();
		
		// Starts below the 1.0 to 1.1 band. Types 0 and 1 therefore first grow from 0.5 to 1.1 at
		// 0.005 per frame, about 120 frames, before the normal swing begins. A press resets the
		// value to 1.0.
		usingIndex[0] = 0.5f;
		
		//==================引导
		if (GameCanvas.getMode() == 1) {
			// Mode 1 starts both pointers 70 units higher, matching its targets at 320 instead of
			// 390. In both modes each start is 50 below its target, and 50 (first) or 45 (second)
			// to its right.
			finger_x = 600;
			finger_y = 370;
			alpha = 255;
			
			finger_x2 = 744;
			finger_y2 = 370;
			alpha2 = 255;
		}else {
			finger_x = 600;
			finger_y = 440;
			alpha = 255;
			
			finger_x2 = 744;
			finger_y2 = 440;
			alpha2 = 255;
		}
		// Frames spent on the target. Reset here and whenever a pointer loop restarts.
		finger_num = 0;
		finger_num2 = 0;
	}
	
	private int finger_num;
	private int finger_num2;
//===========================================================================

	@Override
	public void run() {
		// Called once per frame. Runs the base behavior and state machine first, then both guide
		// pointers, then this type's pulse, and finally any pending tap action.
		super.run();
		baseState.run();
		
		//=======引导=========
			if (GameCanvas.getPropsNum()[0] <= 0) {
				// Pointer and target are tested as circles, with radius 2 given for each.
				if (AlgorithmTool.isHit_circleToCircle(finger_x, finger_y, 2, 550, GameCanvas.getMode() == 1 ? 320 : 390, 2)) {
					// Counts frames on the target. The fade starts on the sixth frame, once the
					// count exceeds 5.
					++finger_num;
					if (finger_num > 5) {
						button_index = 1;
					}
				} else if (button_index == 0){
					// Steps 3 units per frame along the returned angle: x follows the sine and y
					// the negated cosine.
					angle = AlgorithmTool.checkPosition_circleToCircle(finger_x, finger_y, 550, GameCanvas.getMode() == 1 ? 320 : 390);
					finger_x += 3.0 * AlgorithmTool.sin(angle);
					finger_y -= 3.0 * AlgorithmTool.cos(angle);

					this.setPosition(x, y);
				}
				if (button_index == 1) {
					// From 255 the alpha reaches 5 after 25 frames and goes below zero on the
					// 26th. That restarts the loop at the start point with full opacity and a
					// zeroed counter.
					alpha-=10;
					if (alpha <= 0) {
						button_index = 0;
						finger_x = 600;
						finger_num = 0;
						if (GameCanvas.getMode() == 1) {
							finger_y = 370;
						}else {
							finger_y = 440;
						}
						alpha = 255;
					}
				}
			}else {
				// While props are in stock the pointer is held at its start, so the animation
				// begins afresh when the count next drops to zero.
				button_index = 0;
				finger_x = 600;
				finger_num = 0;
				if (GameCanvas.getMode() == 1) {
					finger_y = 370;
				}else {
					finger_y = 440;
				}
				alpha = 255;
			}
			
			if (GameCanvas.getPropsNum()[1] <= 0) {
				// Same loop for the second pointer, against prop count 1 and the target at x 699.
				if (AlgorithmTool.isHit_circleToCircle(finger_x2, finger_y2, 2, 699, GameCanvas.getMode() == 1 ? 320 : 390, 2)) {
					++finger_num2;
					if (finger_num2 > 5) {
						button_index2 = 1;
					}
				} else if (button_index2 == 0){
					angle2 = AlgorithmTool.checkPosition_circleToCircle(finger_x2, finger_y2, 699, GameCanvas.getMode() == 1 ? 320 : 390);
					finger_x2 += 3.0 * AlgorithmTool.sin(angle2);
					finger_y2 -= 3.0 * AlgorithmTool.cos(angle2);

					this.setPosition(x, y);
				}
				if (button_index2 == 1) {
					alpha2-=10;
					if (alpha2 <= 0) {
						button_index2 = 0;
						finger_num2 = 0;
						finger_x2 = 744;
						if (GameCanvas.getMode() == 1) {
							finger_y2 = 370;
						}else {
							finger_y2 = 440;
						}
						alpha2 = 255;
					}
				}
			}else {
				button_index2 = 0;
				finger_x2 = 744;
				if (GameCanvas.getMode() == 1) {
					finger_y2 = 370;
				}else {
					finger_y2 = 440;
				}
				alpha2 = 255;
				finger_num2 = 0;
			}

			// Types 0 and 1 swing only while shown, using the same test as draw. Types 2 to 6
			// count only while Play's replace type equals their own code: 2 to 5, 3 to 4, 4 to 1,
			// 5 to 2, 6 to 3.
			switch (this.getType()) {
			case 0:
				if ((Sms.getSmsSuccess()[0] && !GameCanvas.isTeach()) || GameCanvas.getMode() != 0 || !GameCanvas.getPlayTip(2)) {
					if (!usingBoolean[0]) {
						// At 0.005 per frame each direction takes 20 frames, so a full swing from
						// 1.0 to 1.1 and back takes about 40. Crossing a bound clamps the value
						// and flips the direction.
						usingIndex[0] += 0.005f;
						if (usingIndex[0] > 1.1f) {
							usingIndex[0] = 1.1f;
							usingBoolean[0] = !usingBoolean[0];
						}
					} else {
						usingIndex[0] -= 0.005f;
						if (usingIndex[0] < 1.0f) {
							usingIndex[0] = 1.0f;
							usingBoolean[0] = !usingBoolean[0];
						}
					}
				}
				break;
			case 1:
				if ((Sms.getSmsSuccess()[0] && !GameCanvas.isTeach()) || GameCanvas.getMode() != 0 || !GameCanvas.getPlayTip(3)) {
					if (!usingBoolean[0]) {
						usingIndex[0] += 0.005f;
						if (usingIndex[0] > 1.1f) {
							usingIndex[0] = 1.1f;
							usingBoolean[0] = !usingBoolean[0];
						}
					} else {
						usingIndex[0] -= 0.005f;
						if (usingIndex[0] < 1.0f) {
							usingIndex[0] = 1.0f;
							usingBoolean[0] = !usingBoolean[0];
						}
					}
				}
				break;
			case 2:
				if (play.getReplaceType() == 5) {
					// From 358 the value goes to 360. The next step gives 362, which is reset to 0
					// in the same frame, so the value stays within 0 to 360.
					usingIndex[0] += 2;
					if (usingIndex[0] > 360) {
						usingIndex[0] = 0;
					}
				}
				break;
			case 3:
				if (play.getReplaceType() == 4) {
					usingIndex[0] += 2;
					if (usingIndex[0] > 360) {
						usingIndex[0] = 0;
					}
				}
				break;
			case 4:
				if (play.getReplaceType() == 1) {
					usingIndex[0] += 2;
					if (usingIndex[0] > 360) {
						usingIndex[0] = 0;
					}
				}
				break;
			case 5:
				if (play.getReplaceType() == 2) {
					usingIndex[0] += 2;
					if (usingIndex[0] > 360) {
						usingIndex[0] = 0;
					}
				}
				break;
			case 6:
				if (play.getReplaceType() == 3) {
					usingIndex[0] += 2;
					if (usingIndex[0] > 360) {
						usingIndex[0] = 0;
					}
				}
				break;
			}
		
		// Pending tap set by checkTouch. Clears Play's touch count and fills every cell of the 10
		// by 10 ta grid with 100 before applying this button's prop.
		if(this.isChoose()){
			play.touchNum = 0;
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					play.ta[i][j] = 100;
				}
			}
			switch (this.getType()) {
			case 0:
				// Proceeds only while play tip 2 is off; in that case the bracketed part also
				// holds through its last term.
				if (!GameCanvas.getPlayTip(2) && (Sms.getSmsSuccess()[0] || GameCanvas.isTeach() || GameCanvas.getMode() != 0 || !GameCanvas.getPlayTip(2))) {
					if (!GameCanvas.getPlayTip(2)) {
						if (GameCanvas.getPropsNum()[0] == 0) {
							// With none left, posts message 31 to InfoTool.handler and still goes
							// on to attempt the use below.
							InfoTool.handler.sendEmptyMessage(31);
						}
						// When the count is exactly 10, the first tap only raises countNum to 1
						// and the second, reaching 2, lets the use through. ++countNum runs only
						// in that case, because || short-circuits. Example: with count 10, taps
						// give countNum 1 (no use), then 2 (use, count becomes 9, countNum becomes
						// 0).
						if (GameCanvas.getPropsNum()[0] != 10 || ++countNum >= 2) {
							// The prop is spent only while Play's state is 1 and huiMie reports
							// success; otherwise the count is untouched.
							if (play.getBaseState().getState() == 1 && play.huiMie()) {
								// Pre-decrements the element of the array returned by getPropsNum,
								// then passes the new value to setPropsNum.
								GameCanvas.setPropsNum(0, --GameCanvas.getPropsNum()[0]);
								countNum = 0;
								// When Play.is_bs is set, also sets is_shangSheng and sets
								// is_shangSheng_num to 6.
								if (Play.is_bs) {
									Play.is_shangSheng = true;
									Play.is_shangSheng_num = 6;
								}
								
								new HashMap<String,String>().put("type", "use_huiMie");
							}
						}
					}else{
						if (play.getBaseState().getState() == 1 && play.huiMie()) {
							GameCanvas.setPropsNum(0, --GameCanvas.getPropsNum()[0]);
							countNum = 0;
						}
					}
				}
				
				break;
			case 1:
				// Same flow as type 0 for prop count 1 and play tip 3, with message 32. A
				// successful usePropsChange also moves Play to state 5.
				if (!GameCanvas.getPlayTip(3) && (Sms.getSmsSuccess()[0] || GameCanvas.isTeach() || GameCanvas.getMode() != 0 || !GameCanvas.getPlayTip(3))) {
					if (!GameCanvas.getPlayTip(3)) {
						if (GameCanvas.getPropsNum()[1] == 0) {
							InfoTool.handler.sendEmptyMessage(32);
						}
						if (GameCanvas.getPropsNum()[1] != 10 || ++countNum >= 2) {
							if (play.getBaseState().getState() == 1 && play.usePropsChange()) {
								GameCanvas.setPropsNum(1, --GameCanvas.getPropsNum()[1]);
								play.getBaseState().setState((byte) 5);
								countNum = 0;
							}
						}
					}else{
						if (play.getBaseState().getState() == 1 && play.usePropsChange()) {
							GameCanvas.setPropsNum(1, --GameCanvas.getPropsNum()[1]);
							play.getBaseState().setState((byte) 5);
							countNum = 0;
						}
					}
				}
				break;
			case 2:
				// Every replace button spends prop count 2 and does nothing while Play.if_repStar
				// is set. With none left, message 30 is posted instead.
				if (!Play.if_repStar) {
					if (GameCanvas.getPropsNum()[2] == 0) {
						InfoTool.handler.sendEmptyMessage(30);
					}else{
						// From Play state 1, a successful usePropsReplace with this button's code
						// moves Play to state 6. In state 6 a tap only switches the replace type,
						// without calling usePropsReplace again.
						if (play.getBaseState().getState() == 1) {
							if(play.usePropsReplace((byte) 5)){
								play.getBaseState().setState((byte) 6);
							}
						}else if (play.getBaseState().getState() == 6) {
							play.setReplaceType(5);
						}
					}
				}
				break;
			case 3:
				// Types 3 to 6 repeat the type 2 flow with codes 4, 1, 2 and 3.
				if (!Play.if_repStar) {
					if (GameCanvas.getPropsNum()[2] == 0) {
						InfoTool.handler.sendEmptyMessage(30);
					}else{
						if (play.getBaseState().getState() == 1) {
							if(play.usePropsReplace((byte) 4)){
								play.getBaseState().setState((byte) 6);
							}
						}else if (play.getBaseState().getState() == 6) {
							play.setReplaceType(4);
						}
					}
				}
				break;
			case 4:
				if (!Play.if_repStar) {
					if (GameCanvas.getPropsNum()[2] == 0) {
						InfoTool.handler.sendEmptyMessage(30);
					}else{
						if (play.getBaseState().getState() == 1) {
							if(play.usePropsReplace((byte) 1)){
								play.getBaseState().setState((byte) 6);
							}
						}else if (play.getBaseState().getState() == 6) {
							play.setReplaceType(1);
						}
					}
				}
				break;
			case 5:
				if (!Play.if_repStar) {
					if (GameCanvas.getPropsNum()[2] == 0) {
						InfoTool.handler.sendEmptyMessage(30);
					}else{
						if (play.getBaseState().getState() == 1) {
							if(play.usePropsReplace((byte) 2)){
								play.getBaseState().setState((byte) 6);
							}
						}else if (play.getBaseState().getState() == 6) {
							play.setReplaceType(2);
						}
					}
				}
				break;
			case 6:
				if (!Play.if_repStar) {
					if (GameCanvas.getPropsNum()[2] == 0) {
						InfoTool.handler.sendEmptyMessage(30);
					}else{
						if (play.getBaseState().getState() == 1) {
							if(play.usePropsReplace((byte) 3)){
								play.getBaseState().setState((byte) 6);
							}
						}else if (play.getBaseState().getState() == 6) {
							play.setReplaceType(3);
						}
					}
				}
				break;
			}
			// Reached only while the flag is set, so this clears it and each tap triggers one
			// action.
			this.setChoose(!isChoose() ? true : false);
		}
	}

	/**
	 * Draws only when front. The one matrix is reused for every image, so each branch resets it
	 * with setTranslate before posting further transforms.
	 */
	@Override
	public void draw(Canvas canvas, float moveX, float moveY) {
		if(this.isFront()){
			switch (this.getType()) {
			case 0:
				// Shown when Sms success flag 0 is set outside teach mode, when the mode is not 0,
				// or when play tip 2 is off; run uses the same test for the pulse.
				if ((Sms.getSmsSuccess()[0] && !GameCanvas.isTeach()) || GameCanvas.getMode() != 0 || !GameCanvas.getPlayTip(2)) {
					// Background image 198 at the button position, then icon 246 placed 74 left
					// and 82 up (67 plus 15) and scaled to 0.7 about the button position.
					ImageTool.drawImage(canvas, 198, x + moveX, y + moveY, (byte)3);
					
					matrix.setTranslate((x + moveX - 74) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 67 - 15) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(0.7f, 0.7f, (x + moveX) / GlobalConstant.isAnotherScaleMode(0), (y + moveY) / GlobalConstant.isAnotherScaleMode(1));
					ImageTool.drawImage_paintAndMatrix(canvas, 246, play.getPaint(), matrix);
					
					if (!GameCanvas.getPlayTip(2)) {
						// Prop count digits from sheet 229. The offsets add up to 43 right and 25
						// down of the button.
						ImageTool.drawNumber(canvas, play.getPaint(), 229, GameCanvas.getPropsNum()[0], (x + moveX + 13 - 10 + 10) + 20 + 10, (y + moveY + 23 - 20 + 5) + 17, 26, 35, 1, 2);
						play.getPaint().setTextSize(20);
					}
				}
				break;
			case 1:
				// Same as type 0 with play tip 3, icon 245 and prop count 1 drawn 43 right and 26
				// down. This button also draws both guide pointers.
				if (Sms.getSmsSuccess()[0] && !GameCanvas.isTeach() || GameCanvas.getMode() != 0 || !GameCanvas.getPlayTip(3) ) {
					ImageTool.drawImage(canvas, 198, x + moveX, y + moveY, (byte)3);
					
					matrix.setTranslate((x + moveX - 74) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 67 - 15) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(0.7f, 0.7f, (x + moveX) / GlobalConstant.isAnotherScaleMode(0), (y + moveY) / GlobalConstant.isAnotherScaleMode(1));
					ImageTool.drawImage_paintAndMatrix(canvas, 245, play.getPaint(), matrix);
					
					if (!GameCanvas.getPlayTip(3)) {
						ImageTool.drawNumber(canvas, play.getPaint(), 229, GameCanvas.getPropsNum()[1], (x + moveX + 13 + 10) + 20, (y + moveY + 23 - 12) + 15, 26, 35, 2, 2);
						
						//...引导
						if (GameCanvas.getPropsNum()[0] <= 0) {
							// Moving pointer: the 119 by 137 cut at the origin of sheet 279 is
							// shifted back by about half its size so it centers on the pointer,
							// then scaled to 0.7 about that point.
							if (button_index == 0) {
								matrix.setTranslate(-59, -68);
								matrix.postTranslate(finger_x, finger_y);
								matrix.postScale(0.7f, 0.7f, finger_x / GlobalConstant.isAnotherScaleMode(0), finger_y / GlobalConstant.isAnotherScaleMode(1));
								ImageTool.drawCutImage_matrix(canvas, 279, 0, 0, 119, 137, matrix);
							}else {
								// Fade image: the 130 by 106 cut starting at x 119 is centered on
								// a fixed point, 550 across and 347 or 415 down, with this
								// button's paint carrying the alpha.
								paint.setAlpha(alpha);
								matrix.setTranslate(-65, -53);
								matrix.postTranslate(550, GameCanvas.getMode() == 1 ? 347 : 415);
								matrix.postScale(0.7f, 0.7f, 550.0f / GlobalConstant.isAnotherScaleMode(0), (GameCanvas.getMode() == 1 ? 347 : 415) / GlobalConstant.isAnotherScaleMode(1));
								ImageTool.drawCutImage_paintAndMatrix(canvas, 279, 238 / 2, 0, 260 / 2, 212 / 2, paint, matrix);
								// Restores full opacity for the next use of this paint.
								paint.setAlpha(255);
							}
						}
						
						// Second pointer, drawn the same way at its own position, or at 699 across
						// for the fade.
						if (GameCanvas.getPropsNum()[1] <= 0) {
							if (button_index2 == 0) {
								matrix.setTranslate(-59, -68);
								matrix.postTranslate(finger_x2, finger_y2);
								matrix.postScale(0.7f, 0.7f, finger_x2 / GlobalConstant.isAnotherScaleMode(0), finger_y2 / GlobalConstant.isAnotherScaleMode(1));
								ImageTool.drawCutImage_matrix(canvas, 279, 0, 0, 119, 137, matrix);
							}else {
								paint.setAlpha(alpha2);
								matrix.setTranslate(-65, -53);
								matrix.postTranslate(699, GameCanvas.getMode() == 1 ? 347 : 415);
								matrix.postScale(0.7f, 0.7f, 699.0f / GlobalConstant.isAnotherScaleMode(0), (GameCanvas.getMode() == 1 ? 347 : 415) / GlobalConstant.isAnotherScaleMode(1));
								ImageTool.drawCutImage_paintAndMatrix(canvas, 279, 238 / 2, 0, 260 / 2, 212 / 2, paint, matrix);
								paint.setAlpha(255);
							}
						}
						
						play.getPaint().setTextSize(20);
					}	
				}
				break;
			case 2:
				// Replace icons are 72 by 72 cuts from sheet 191. The column is 0 in mode 0, 144
				// in mode 0 with Play.is_bs, and 72 in mode 1 without it; mode 1 with is_bs
				// matches no branch and draws nothing. The row depends on the type: 288 here, then
				// 216, 0, 72 and 144 for types 3 to 6.
				if (play.getReplaceType() == 5) {
					// Selected: drawn at full size, centered and lifted 15 units.
					matrix.setTranslate((x + moveX - 72 / 2) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 72 / 2 - 15) / GlobalConstant.isAnotherScaleMode(1));
					
					if (GameCanvas.getMode() == 0 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 0 * 2, 144 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 0 && Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 72 * 2, 144 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 1 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 36 * 2, 144 * 2, 72, 72, play.getPaint(), matrix);
				}else{
					// Not selected: centered on the button and scaled to 0.8 about it, so the
					// 72-unit cut spans about 57.6.
					matrix.setTranslate((x + moveX - 72 / 2) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 72 / 2) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(0.8f, 0.8f, (x + moveX) / GlobalConstant.isAnotherScaleMode(0), (y + moveY) / GlobalConstant.isAnotherScaleMode(1));
					
					if (GameCanvas.getMode() == 0 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 0 * 2, 144 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 0 && Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 72 * 2, 144 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 1 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 36 * 2, 144 * 2, 72, 72, play.getPaint(), matrix);
				}
				
				break;
			case 3:
				if (play.getReplaceType() == 4) {
					matrix.setTranslate((x + moveX - 72 / 2) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 72 / 2 - 15) / GlobalConstant.isAnotherScaleMode(1));
					
					if (GameCanvas.getMode() == 0 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 0 * 2, 108 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 0 && Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 72 * 2, 108 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 1 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 36 * 2, 108 * 2, 72, 72, play.getPaint(), matrix);
				}else{
					matrix.setTranslate((x + moveX - 72 / 2) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 72 / 2) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(0.8f, 0.8f, (x + moveX) / GlobalConstant.isAnotherScaleMode(0), (y + moveY) / GlobalConstant.isAnotherScaleMode(1));
					
					if (GameCanvas.getMode() == 0 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 0 * 2, 108 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 0 && Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 72 * 2, 108 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 1 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 36 * 2, 108 * 2, 72, 72, play.getPaint(), matrix);
				}
				break;
			case 4:
				if (play.getReplaceType() == 1) {
					matrix.setTranslate((x + moveX - 72 / 2) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 72 / 2 - 15) / GlobalConstant.isAnotherScaleMode(1));
					
					if (GameCanvas.getMode() == 0 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 0 * 2, 0 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 0 && Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 72 * 2, 0 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 1 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 36 * 2, 0 * 2, 72, 72, play.getPaint(), matrix);
				}else{
					matrix.setTranslate((x + moveX - 72 / 2) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 72 / 2) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(0.8f, 0.8f, (x + moveX) / GlobalConstant.isAnotherScaleMode(0), (y + moveY) / GlobalConstant.isAnotherScaleMode(1));
					
					if (GameCanvas.getMode() == 0 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 0 * 2, 0 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 0 && Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 72 * 2, 0 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 1 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 36 * 2, 0 * 2, 72, 72, play.getPaint(), matrix);
				}
				break;
			case 5:
				if (play.getReplaceType() == 2) {
					matrix.setTranslate((x + moveX - 72 / 2) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 72 / 2 - 15) / GlobalConstant.isAnotherScaleMode(1));
					
					if (GameCanvas.getMode() == 0 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 0 * 2, 36 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 0 && Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 72 * 2, 36 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 1 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 36 * 2, 36 * 2, 72, 72, play.getPaint(), matrix);
				}else{
					matrix.setTranslate((x + moveX - 72 / 2) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 72 / 2) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(0.8f, 0.8f, (x + moveX) / GlobalConstant.isAnotherScaleMode(0), (y + moveY) / GlobalConstant.isAnotherScaleMode(1));
					
					if (GameCanvas.getMode() == 0 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 0 * 2, 36 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 0 && Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 72 * 2, 36 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 1 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 36 * 2, 36 * 2, 72, 72, play.getPaint(), matrix);
				}
				break;
			case 6:
				if (play.getReplaceType() == 3) {
					matrix.setTranslate((x + moveX - 72 / 2) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 72 / 2 - 15) / GlobalConstant.isAnotherScaleMode(1));
					
					if (GameCanvas.getMode() == 0 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 0 * 2, 72 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 0 && Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 72 * 2, 72 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 1 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 36 * 2, 72 * 2, 72, 72, play.getPaint(), matrix);
				}else{
					matrix.setTranslate((x + moveX - 72 / 2) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 72 / 2) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(0.8f, 0.8f, (x + moveX) / GlobalConstant.isAnotherScaleMode(0), (y + moveY) / GlobalConstant.isAnotherScaleMode(1));
					
					if (GameCanvas.getMode() == 0 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 0 * 2, 72 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 0 && Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 72 * 2, 72 * 2, 72, 72, play.getPaint(), matrix);
					if (GameCanvas.getMode() == 1 && !Play.is_bs)ImageTool.drawCutImage_paintAndMatrix(canvas, 191, 36 * 2, 72 * 2, 72, 72, play.getPaint(), matrix);
				}
				break;
			}
		}else{
			this.getType();
		}
	}

//===========================================================================

	@Override
	public boolean checkTouch(MotionEvent event) {
		// Handles only touchable, unlocked, front buttons. Touch coordinates are multiplied by the
		// cross and vertical scales before the hit test against the button rectangle.
		if (this.isCanTouch() && !this.isLock() && this.isFront()) {
			this.setTouchX(event.getX() * GlobalConstant.getCrossScale());
			this.setTouchY(event.getY() * GlobalConstant.getVerticalScale());

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (AlgorithmTool.isHit_pointToRectangle(this.getTouchX(), this.getTouchY(),
						x, y, width, height, 3)) {
					// A press inside arms the button and resets the pulse to 1.0, so the swing
					// restarts from its lower bound.
					if (this.getState() == STATE_UNPRESSED) {
						this.setTempState(STATE_PRESSED);

						for (int i = 0; i < usingIndex.length; i++) {
							usingIndex[i] = 1.0f;
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (AlgorithmTool.isHit_pointToRectangle(this.getTouchX(), this.getTouchY(),
							x, y, width, height, 3)) {
					// A release inside counts only if the button reads as pressed, so a drag that
					// left the rectangle and was unpressed by a move does not fire. On a counted
					// release, the choose flag is set for run to act on and sound effect 11 plays.
					if (this.getState() == STATE_PRESSED) {
						this.setTempState(STATE_UNPRESSED);

						if (!this.isChoose()) {
							this.setChoose(this.isChoose() ? false : true);
						}
						
						AudioTool.setSE((byte) 11);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving back inside re-arms the press; moving outside clears it.
				if (AlgorithmTool.isHit_pointToRectangle(this.getTouchX(), this.getTouchY(),
						x, y, width, height, 3)) {
					if (this.getState() == STATE_UNPRESSED) {
						this.setTempState(STATE_PRESSED);

					}
				} else {
					if (this.getState() == STATE_PRESSED) {
						this.setTempState(STATE_UNPRESSED);

					}
				}
				break;
			}
		}
		
		// Returns false whether or not the touch hit the button.
		return false;
	}
	
//===========================================================================

	public int getCoolingTime() {
		return coolingTime;
	}

	public void setCoolingTime(int coolingTime) {
		this.coolingTime = coolingTime;
	}

//===========================================================================

	public void setState(byte state) {
		// Delegates to baseState, whose initState here does nothing for either state.
		baseState.setState(state);
	}

	/**
	 * Requests a state through baseState; checkTouch uses this rather than setState.
	 */
	protected void setTempState(byte tempState) {
		baseState.setTempState(tempState);
	}

	/**
	 * Reads the current state from baseState; checkTouch compares it with the two state constants.
	 */
	protected byte getState() {
		return baseState.getState();
	}
}
