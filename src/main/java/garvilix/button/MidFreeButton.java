/*
 * Draws and animates one menu button and turns a completed tap into a handler message. run() is
 * the per-frame update. After setStep(0), step moves from a slide toward the target x, through a
 * squash-and-stretch and a decaying wobble, to a resting step 3, and every phase shares the scale
 * and counter arrays. checkTouch() tracks press state through the state machine and flags a
 * release inside the bounds with setChoose. The next run() then resets the scale and, for types 0
 * to 5, posts message 20 plus the type. draw() renders the type's sprite region through a matrix
 * built from position, scale and pivot.
 */
package garvilix.button;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import belsavia.base.BaseState;
import belsavia.expand.button.SimpleButton;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.InfoTool;

import garvilix.list.DataList;
import garvilix.menu.MidFree;

public class MidFreeButton extends SimpleButton {
	/*按钮状态*/
	public final byte STATE_UNPRESSED = 0;/*普通状态*/
	/**
	 * Instance byte codes passed to baseState through setState and setTempState.
	 */
	public final byte STATE_PRESSED = 1;/*按下状态*/
	
	private BaseState baseState; /*状态机*/
	MidFree midFree;
	
	private boolean isShake;
	/**
	 * Target x for the step 0 slide; the button is set to exactly this x when the slide ends.
	 */
	private float dx;
	
	/**
	 * Animation phase: -1 idle, 0 slide, 1 squash and stretch, 2 wobble, 3 resting; run() ignores
	 * any value outside 0 to 2.
	 */
	private byte step;
	private Matrix matrix;
	/**
	 * Horizontal and vertical factors passed to matrix.postScale in draw; 1 means normal size.
	 */
	private float scaleIndex[] = new float[2];
	/**
	 * Index 0 is the speed bonus in step 0, the frame counter in step 1 and the finished-cycle
	 * count in step 2; index 1 counts down the six frames of each step 2 half-cycle.
	 */
	private short usingIndex[] = new short[2];
	/**
	 * Marks which half of a two-part phase is running: false for the first half, true for the
	 * second.
	 */
	private boolean usingBoolean[] = new boolean[1];
	/**
	 * Pivot of the scale, later offset by the draw dx and dy.
	 */
	private float scaleX;
	private float scaleY;
	
	/**
	 * Tables handed to ImageTool.drawCoolEditImage for the type 5 overlay; only frameData[0] is
	 * stepped through.
	 */
	short[][][] frameData;
	short[][] clipData;
	int[] imgIndex;
	private int index;
	/**
	 * While true, the type 5 overlay is hidden, and shanguang_num counts those frames.
	 */
	private boolean shanguang;
	private int shanguang_num;
	/**
	 * 构造函数
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public MidFreeButton(MidFree theMidFree, float x, float y, int w, int h, float theDx, float theDy, int theArrayID, int theType, boolean isFront) {
		super(x, y, w, h);
		this.midFree = theMidFree;
		setStartX(x);
		setStartY(y);
		setArrayID((byte)theArrayID);
		setType((byte)theType);
		setFront(isFront);
		setVisible(true);
		setCanTouch(true);
		setLock(false);
		
		/*按钮位置偏移*/
		dx = theDx;
		
		//状态机
		baseState = new BaseState() {	
			//初始化状态
			@Override
			protected void initState(byte type) {
				switch (type) {
				case STATE_UNPRESSED:
					
					break;
				case STATE_PRESSED:
					
					break;
				}
			}
		};
		setState(STATE_UNPRESSED);
		
		matrix = new Matrix();
		// -1 matches no phase in run(), so the button stays still until a caller sets step 0.
		step = -1;
		for (int i = 0; i < usingIndex.length; i++) {
			usingIndex[i] = 0;
		}
		for(int i = 0; i < scaleIndex.length; i++){
			scaleIndex[i] = 1;
		}
		// The pivot starts at the button's own position; steps 0 and 1 move it when they finish.
		scaleX = x;
		scaleY = y;
		frameData = DataList.F_SD;
		clipData = DataList.C_SD;
		imgIndex = DataList.IMG_OSD;
		shanguang = false;
		shanguang_num = 0;
	}
	
	@Override
	public void run() {
		super.run();
		baseState.run();
		switch (getType()) {
		default:
			break;
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			/*按钮位置偏移缓冲*/
			if(step == 0){
				// Speed grows by 5 each frame. From x 500 to dx 300, the moves are 25, 30, 35, 40,
				// 45 and 50, so the sixth frame reaches 275 and the button is set to dx.
				if(x > dx){
					x -= usingIndex[0] + 25;
					usingIndex[0] += 5;
					setPosition(x, y);
					if(x <= dx){
						setPosition(dx, y);
						// Arriving from the right puts the pivot 148 left of x; the branch below
						// mirrors this for an arrival from the left.
						scaleX = x - 148;
						usingIndex[0] = 0;
						usingBoolean[0] = false;
						step++;
					}
				}
				if(x < dx){
					x += usingIndex[0] + 25;
					usingIndex[0] += 5;
					setPosition(x, y);
					if(x >= dx){
						setPosition(dx, y);
						scaleX = x + 148;
						usingIndex[0] = 0;
						usingBoolean[0] = false;
						step++;
					}
				}
			}/*缩放*/
			else if(step == 1){
				// In the first half, the x decrements over cases 0 to 4 sum to 0.5 and the y
				// increments to 1.0, giving 0.5 and 2; the clamps absorb float drift. Case 5
				// changes nothing, so each half lasts six frames.
				if(!usingBoolean[0]){
					switch (usingIndex[0]) {
					case 0:
						scaleIndex[0] -= 0.35f;
						scaleIndex[1] += 0.7f;
						AudioTool.setSE((byte) 11);
						break;
					case 1:
						scaleIndex[0] -= 0.08f;
						scaleIndex[1] += 0.16f;
						break;
					case 2:
						scaleIndex[0] -= 0.04f;
						scaleIndex[1] += 0.08f;
						break;
					case 3:
						scaleIndex[0] -= 0.02f;
						scaleIndex[1] += 0.04f;
						break;
					case 4:
						scaleIndex[0] -= 0.01f;
						scaleIndex[1] += 0.02f;
						break;
					}
					if(scaleIndex[0] < 0.5f){
						scaleIndex[0] = 0.5f;
					}
					if(scaleIndex[1] > 2){
						scaleIndex[1] = 2;
					}
					usingIndex[0] ++;
					if(usingIndex[0] > 5){
						usingIndex[0] = 0;
						usingBoolean[0] = !usingBoolean[0];
					}
				}
				else{
					// In the second half, 0.075+0.075+0.1+0.1+0.15 restores x by 0.5 and y drops
					// by 1.0, which brings both back to 1.
					switch (usingIndex[0]) {
					case 0:
						scaleIndex[0] += 0.075f;
						scaleIndex[1] -= 0.15f;
						break;
					case 1:
						scaleIndex[0] += 0.075f;
						scaleIndex[1] -= 0.15f;
						break;
					case 2:
						scaleIndex[0] += 0.1f;
						scaleIndex[1] -= 0.2f;
						break;
					case 3:
						scaleIndex[0] += 0.1f;
						scaleIndex[1] -= 0.2f;
						break;
					case 4:
						scaleIndex[0] += 0.15f;
						scaleIndex[1] -= 0.3f;
						break;
					}
					if(scaleIndex[0] > 1){
						scaleIndex[0] = 1;
					}
					if(scaleIndex[1] < 1){
						scaleIndex[1] = 1;
					}
					usingIndex[0] ++;
					if(usingIndex[0] > 5){
						usingIndex[0] = 0;
						// Arms the six-frame countdown that step 2 needs and moves the pivot back
						// to x.
						usingIndex[1] = 6;
						step ++;
						scaleX = x;
						usingBoolean[0] = false;
					}
				}
			}/*弹性缩放缓冲*/
			else if(step == 2){
				if(!usingBoolean[0]){
					// Each half-cycle moves the x scale by 0.3 minus 0.0667 per finished cycle,
					// and the y scale by half that in the other direction. Cycle 0 swings 0.3 and
					// cycle 3 swings 0.1, so the wobble decays.
					scaleIndex[0] += (0.3f - usingIndex[0] * 0.2f / 3.0f) / 6.0f;
					scaleIndex[1] -= (0.15f - usingIndex[0] * 0.1f / 3.0f) / 6.0f;
					usingIndex[1] --;
					if(usingIndex[1] <= 0){
						usingIndex[1] = 6;
						usingBoolean[0] = !usingBoolean[0];
					}
				}
				else{
					scaleIndex[0] -= (0.3f - usingIndex[0] * 0.2f / 3.0f) / 6.0f;
					scaleIndex[1] += (0.15f - usingIndex[0] * 0.1f / 3.0f) / 6.0f;
					usingIndex[1] --;
					if(usingIndex[1] <= 0){
						usingIndex[1] = 6;
						usingBoolean[0] = !usingBoolean[0];
						// A cycle is counted only after its return half, when the scale is back
						// near 1.
						usingIndex[0] ++;
					}
				}
				// Four cycles of twelve frames (48 frames) end the wobble, and the scale is forced
				// to exactly 1 to drop float error.
				if(usingIndex[0] > 3){
					step ++;
					scaleIndex[0] = 1;
					scaleIndex[1] = 1;
				}
			}
			break;
		}
		
		switch (getType()) {
		default:
			break;
		case 5:
			// Advances the overlay frame only when run time is a multiple of the product of the
			// two AlgorithmTool values, and never during the pause.
			if(getRunTime() % (AlgorithmTool.getFramesPerSecond(60) * AlgorithmTool.getSleepTime()) == 0 && !shanguang){
				index ++;
				if(index > frameData[0].length - 1){
					index = 0;
					shanguang = true;
				}
			}
			if(shanguang){
				shanguang_num ++;
				// shanguang_num already reaches 1 on the call that starts the pause, so the pause
				// clears on the 31st call, counting that one.
				if(shanguang_num > 30){
					shanguang = false;
					shanguang_num = 0;
				}
			}
			break;
		}
		
		/*被选中后重置缩放状态*/
		if(isChoose()){
			// Consumes the choice flagged by checkTouch: clearing it makes one tap send one
			// message, and the counters of the running phase restart.
			if(!isShake){
				isShake = !isShake;
				usingBoolean[0] = false;
				usingIndex[0] = 0;
				usingIndex[1] = 6;
			}
			setChoose(!isChoose());
		}
		
		/*按类型发送对应消息*/
		if(isShake){
			// Runs in the same call that set isShake, so the scale reset and the message come
			// within one frame of the tap.
			scaleIndex[0] = 1;
			scaleIndex[1] = 1;
			isShake = !isShake;
			switch (getType()) {
			default:
				break;
			case 0:
				InfoTool.handler.sendEmptyMessage(20);
				break;
			case 1:
				InfoTool.handler.sendEmptyMessage(21);
				break;
			case 2:
				InfoTool.handler.sendEmptyMessage(22);
				break;
			case 3:
				InfoTool.handler.sendEmptyMessage(23);
				break;
			case 4:
				InfoTool.handler.sendEmptyMessage(24);
				break;
			case 5:
				InfoTool.handler.sendEmptyMessage(25);
				break;
			}
		}
	}

	/**
	 * Draws only in front. Each type centres its region on x,y by subtracting half its width and
	 * height (66/39, 90/46, 104/52), then scales around the offset pivot. Every coordinate is
	 * divided by the per-axis value from GlobalConstant.isAnotherScaleMode.
	 */
	@Override
	public void draw(Canvas canvas, float dx, float dy) {
		if (isFront()) {
				switch (getType()) {
				default:
					break;
				case 0:/*历史*/
					matrix.setTranslate((x + dx - 66) / GlobalConstant.isAnotherScaleMode(0), (y + dy - 39) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(scaleIndex[0], scaleIndex[1], (scaleX + dx) / GlobalConstant.isAnotherScaleMode(0), (scaleY + dy) / GlobalConstant.isAnotherScaleMode(1));
					ImageTool.drawCutImage_matrix(canvas, 267, 0, 0, 133, 79, matrix);
					break;
				case 1:/*怪物*/
					matrix.setTranslate((x + dx - 66) / GlobalConstant.isAnotherScaleMode(0), (y + dy - 39) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(scaleIndex[0], scaleIndex[1], (scaleX + dx) / GlobalConstant.isAnotherScaleMode(0), (scaleY + dy) / GlobalConstant.isAnotherScaleMode(1));
					ImageTool.drawCutImage_matrix(canvas, 267, 0, 0, 133, 79, matrix);
					break;
				case 2:/*横版*/
					matrix.setTranslate((x + dx - 66) / GlobalConstant.isAnotherScaleMode(0), (y + dy - 39) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(scaleIndex[0], scaleIndex[1], (scaleX + dx) / GlobalConstant.isAnotherScaleMode(0), (scaleY + dy) / GlobalConstant.isAnotherScaleMode(1));
					ImageTool.drawCutImage_matrix(canvas, 267, 0, 0, 133, 79, matrix);
					break;
				case 3:/*魔塔*/
					matrix.setTranslate((x + dx - 90) / GlobalConstant.isAnotherScaleMode(0), (y + dy - 46) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(scaleIndex[0], scaleIndex[1], (scaleX + dx) / GlobalConstant.isAnotherScaleMode(0), (scaleY + dy) / GlobalConstant.isAnotherScaleMode(1));
					ImageTool.drawCutImage_matrix(canvas, 267, 133, 0, 180, 93, matrix);
					break;
				case 4:/*防土*/
					matrix.setTranslate((x + dx - 90) / GlobalConstant.isAnotherScaleMode(0), (y + dy - 46) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(scaleIndex[0], scaleIndex[1], (scaleX + dx) / GlobalConstant.isAnotherScaleMode(0), (scaleY + dy) / GlobalConstant.isAnotherScaleMode(1));
					ImageTool.drawCutImage_matrix(canvas, 267, 133, 0, 180, 93, matrix);
					break;
				case 5:/*无尽*/
					matrix.setTranslate((x + dx - 104) / GlobalConstant.isAnotherScaleMode(0), (y + dy - 52) / GlobalConstant.isAnotherScaleMode(1));
					matrix.postScale(scaleIndex[0], scaleIndex[1], (scaleX + dx) / GlobalConstant.isAnotherScaleMode(0), (scaleY + dy) / GlobalConstant.isAnotherScaleMode(1));
					ImageTool.drawCutImage_matrix(canvas, 267, 0, 93, 209, 104, matrix);
					// The overlay is skipped during the pause, so it vanishes between animation
					// loops.
					if(!shanguang){
						ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[0][index], 550.0f, 1040.0f);
					}
					break;
				}
			
		}
	}

	/**
	 * Acts only when the button can be touched, is unlocked and is in front, and scales the touch
	 * before hit-testing it against x, y, width and height. It returns false in every case.
	 */
	@Override
	public boolean checkTouch(MotionEvent motionEvent) {
		if (isCanTouch() && !isLock() && isFront()) {
			setTouchX(motionEvent.getX() * GlobalConstant.getCrossScale());
			setTouchY(motionEvent.getY() * GlobalConstant.getVerticalScale());
			
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press inside enters the pressed state. Moving out cancels it and moving back
				// in presses again, so a release counts only if it ends inside while pressed.
				if(AlgorithmTool.isHit_pointToRectangle(getTouchX(), getTouchY(), x, y, width, height, 3)){
					if(getState() == STATE_UNPRESSED){
						setTempState(STATE_PRESSED);
					}
					
				}
				break;
			case MotionEvent.ACTION_UP:
				if(AlgorithmTool.isHit_pointToRectangle(getTouchX(), getTouchY(), x, y, width, height, 3)){
					if(getState() == STATE_PRESSED){
						setTempState(STATE_UNPRESSED);
						
						// Flags the choice for the next run() and plays sound 11, the same sound
						// the squash plays when it starts.
						if (!isChoose()) {
							setChoose(!isChoose());
						}
						AudioTool.setSE((byte) 11);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(AlgorithmTool.isHit_pointToRectangle(getTouchX(), getTouchY(), x, y, width, height, 3)){
					if(getState() == STATE_UNPRESSED){
						setTempState(STATE_PRESSED);
					}
				}
				else {
					if(getState() == STATE_PRESSED){
						setTempState(STATE_UNPRESSED);
					}
				}
				break;
			}
		}
		
		return false;
	}

	public void setState(byte type) {
		baseState.setState(type);
	}

	protected void setTempState(byte type) {
		baseState.setTempState(type);
	}

	protected byte getState() {
		return baseState.getState();
	}

	public byte getStep() {
		return step;
	}

	/**
	 * Writing 0 starts the slide; any other value jumps straight to that phase with the current
	 * counters and scale.
	 */
	public void setStep(byte step) {
		this.step = step;
	}
}
