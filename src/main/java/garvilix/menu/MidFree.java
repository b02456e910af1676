/*
 * Shows a menu over a background with six buttons that start their entry one after another, a
 * corner button, and two drawings built from DataList frame data that pulse with a
 * squash-and-stretch effect. run drives everything each frame. It advances the buttons, lets
 * runButton start the next button's entry, and fades the alpha in or out. Once all six buttons
 * have started, it steps the pulse held in scaleIndex, which draw applies as the scale of both
 * drawings. When the exit fade ends, the game returns to its previous state, and every touch event
 * is passed to every button.
 */
package garvilix.menu;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.expand.menu.SimpleMenu;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.LogTool;

import garvilix.GameCanvas;
import garvilix.button.CommonButton;
import garvilix.button.MidFreeButton;
import garvilix.list.DataList;

public class MidFree extends SimpleMenu{

	private MidFreeButton[] buttons;
	private CommonButton[] buttons2;

	/**
	 * Counts the entry hand-offs runButton has made; it stops at 5, which is the signal the pulse
	 * waits for.
	 */
	private byte step; 							
	private int alphaMenuIndex;
	/**
	 * usingBoolean[0] is the pulse phase: false while stretching, true while returning.
	 */
	private boolean[] usingBoolean = new boolean[1];

	/**
	 * Extra x and y scale added to 1 when the two drawings are drawn.
	 */
	private float[] scaleIndex = new float[2];
	/**
	 * True during the pause between cycles of pulses.
	 */
	private boolean is_show;

	/**
	 * usingIndex[0] counts finished pulse rounds; usingIndex[1] counts the frames left in the
	 * current half of a pulse.
	 */
	private short[] usingIndex = new short[2];
	Paint paint = new Paint(); 
	short[][][] frameData;
	/**
	 * Frame counter for the pause.
	 */
	private int pat;
    Matrix matrix;
	short[][] clipData;
	int[] imgIndex;

	public MidFree() {
		setCleanBeforeMenu(false);
		matrix = new Matrix();
		initButtons();
		// Only the first button is started here; runButton starts the rest in turn.
		buttons[0].setStep((byte)0);
		step = 0;
		alphaMenuIndex = 0;
		paint.setAlpha(alphaMenuIndex);
		setIn(true);
		frameData=DataList.F_5Z;
		clipData= DataList.C_5Z;
		imgIndex= DataList.IMG_5Z;
		is_show = false;
		usingBoolean[0]=false;
		usingIndex[0]=0;
		usingIndex[1]=6;
		pat=0;
	}

	private void initButtons() {
		buttons = new MidFreeButton[6];
		buttons[0] = new MidFreeButton(this, 575, 160, 133, 79 , 575, 160 , 0, 0, true);
		buttons[1] = new MidFreeButton(this, 575, 340, 133, 79 , 575, 340 , 1, 1, true);
		buttons[2] = new MidFreeButton(this, 575, 520, 133, 79 , 575, 520 , 2, 2, true);
		buttons[3] = new MidFreeButton(this, 200, 895, 180, 93 , 200, 895 , 3, 3, true);
		buttons[4] = new MidFreeButton(this, 515, 895, 180, 93 , 515, 895 , 4, 4, true);
		buttons[5] = new MidFreeButton(this, 545, 1035, 210, 105 , 545, 1035 , 5, 5, true);
		buttons2 = new CommonButton[1];
		// Placed from the screen size so it stays at the bottom-right corner on any screen.
		buttons2[0] = new CommonButton(this , GlobalConstant.getScreenWidth() - 50 ,  GlobalConstant.getScreenHeight() - 50, 100, 100,6,6,true);
	}

	// starts each button's entry once the previous one has moved on screen
	private void runButton(){
		if(step == 0){
			if(buttons[0].getPosition()[0] < GlobalConstant.getScreenWidth()){
				buttons[1].setStep((byte)0);
				step ++;
			}
		}else if(step == 1){
			if(buttons[1].getPosition()[0] < GlobalConstant.getScreenWidth()){
				buttons[2].setStep((byte)0);
				step ++;
			}
		}else if(step == 2){
			if(buttons[2].getPosition()[0] < GlobalConstant.getScreenWidth()){
				buttons[3].setStep((byte)0);
				step ++;
			}
		}else if(step == 3){   
			if(buttons[3].getPosition()[0] < GlobalConstant.getScreenWidth()){
				buttons[4].setStep((byte)0);
				step ++;
			}
		}else if(step == 4){
			if(buttons[4].getPosition()[0] < GlobalConstant.getScreenWidth()){
				buttons[5].setStep((byte)0);
				step ++;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float drawX, float drawY) {
		// The background and buttons are drawn opaque whatever the fade level.
		paint.setAlpha(255);
		ImageTool.drawImage_paint(canvas, 265,drawX + x,drawY + y,(byte) 20,paint);
		for(int i = 0; i < buttons.length; i ++){
			buttons[i].draw(canvas , x + drawX , y + drawY);
		}
		for(int i = 0; i < buttons2.length; i ++){
			buttons2[i].draw(canvas, x + drawX, y + drawY);
		}

		// Each drawing is scaled by 1 + scaleIndex around its own anchor, so the pulse widens it
		// while flattening it.
		matrix.setTranslate(318,657);
		matrix.postScale(scaleIndex[0]+1, scaleIndex[1]+1,318.0f / GlobalConstant.isAnotherScaleMode(0),657.0f/ GlobalConstant.isAnotherScaleMode(1));
		ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[0][0],paint, matrix);

		if(is_show==true){
			paint.setAlpha(255);
		}else{
			paint.setAlpha(255);
		}
		matrix.setTranslate(318,657);
		if(is_show==true){
			matrix.postScale(scaleIndex[0]+1, scaleIndex[1]+1,318.0f / GlobalConstant.isAnotherScaleMode(0),657.0f/ GlobalConstant.isAnotherScaleMode(1));
		}else{
			matrix.postScale(scaleIndex[0]+1, scaleIndex[1]+1,318.0f / GlobalConstant.isAnotherScaleMode(0),657.0f/ GlobalConstant.isAnotherScaleMode(1));
		}
		ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[0][0],paint, matrix);
		paint.setAlpha(255);
		if(is_show==true){
			paint.setAlpha(255);
		}else{
			paint.setAlpha(255);
		}
		matrix.setTranslate(625,657);
		if(is_show==true){
			matrix.postScale(scaleIndex[0]+1, scaleIndex[1]+1,625.0f / GlobalConstant.isAnotherScaleMode(0),657.0f/ GlobalConstant.isAnotherScaleMode(1));
		}else{
			matrix.postScale(scaleIndex[0]+1, scaleIndex[1]+1,625.0f / GlobalConstant.isAnotherScaleMode(0),657.0f/ GlobalConstant.isAnotherScaleMode(1));
		}
		// The second drawing uses the next frame, at x 625.
		ImageTool.drawCoolEditImage(canvas, imgIndex, clipData, frameData[0][1],paint, matrix);
		paint.setAlpha(255);
	}

	@Override
	protected void run() {
		super.run();
		for(int i = 0; i < buttons.length; i ++){
			if(buttons[i] != null)
				buttons[i].run();
		}
		for(int i = 0; i < buttons2.length; i ++){
			if(buttons2[i] != null)
				buttons2[i].run();
		}
		// Runs after the buttons have moved this frame, so it sees their current positions.
		runButton();
		if(isIn()) {			
			alphaMenuIndex += 155/GlobalConstant.getFramesPerSecond(150);
			if(alphaMenuIndex > 155){
				alphaMenuIndex = 155;
				setIn(false);
			}
		}
		if(isExit()){
			alphaMenuIndex -= 155/GlobalConstant.getFramesPerSecond(150);
			if(alphaMenuIndex < 0){
				alphaMenuIndex = 0;
				setExit(!isExit());
				LogTool.logD("lastState : " + GameCanvas.baseState.getLastState());
				GameCanvas.setState(GameCanvas.baseState.getLastState());
			}
		}
		paint.setAlpha(alphaMenuIndex);

		// squash-and-stretch pulse, weaker each round, then a pause
		if(!is_show){
			// The pulse starts only once runButton has reached step 5, after all six buttons have
			// started.
			if(step>4){
				if (usingBoolean[0]==false) {
					// Each half lasts 6 frames, so round r widens x by 0.3 - 0.2r/3 in total and
					// shrinks y by 0.15 - 0.1r/3. Rounds 0, 1 and 2 widen x by 0.3, about 0.233
					// and about 0.167.
					scaleIndex[0] += (0.3f - (usingIndex[0] * 0.2f / 3)) / 6;
					scaleIndex[1] -= (0.15f - (usingIndex[0] * 0.1f / 3)) / 6;
					usingIndex[1]--;
					if (usingIndex[1] <= 0) {
						usingIndex[1] = 6;
						usingBoolean[0] = !usingBoolean[0];
					}
				} else {
					// The return half undoes the same amounts, bringing the scale back toward 1,
					// and then counts a finished round.
					scaleIndex[0] -= (0.3f - (usingIndex[0] * 0.2f / 3)) / 6;
					scaleIndex[1] += (0.15f - (usingIndex[0] * 0.1f / 3)) / 6;
					usingIndex[1]--;
					if (usingIndex[1] <= 0) {
						usingIndex[1] = 6;
						usingBoolean[0] = !usingBoolean[0];
						usingIndex[0]++;
						// After the third round, the pulse pauses.
						if (usingIndex[0] > 2) {
							is_show = true;
						}
					}
				}
			}
		}
		if(is_show){
			pat++;
			// The pause lasts 51 frames, counting the frame it began on. Then all pulse counters
			// reset, so the next cycle starts again at full strength.
			if(pat>50){
				is_show = false;
				usingBoolean[0]=false;
				usingIndex[0]=0;
				usingIndex[1]=6;
				pat=0;
			}
		}
	}

	@Override
	protected boolean keyDown(int keyCode) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Every event goes to all buttons, including during the fades.
		for(int i = 0; i < buttons.length; i ++){
			if(buttons[i] != null)
				buttons[i].checkTouch(e);
		}
		for(int i = 0; i < buttons2.length; i ++){
			if(buttons2[i] != null)
				buttons2[i].checkTouch(e);
		}
		return false;
	}

	@Override
	public boolean onMove(MotionEvent e) {
		for(int i = 0; i < buttons.length; i ++){
			if(buttons[i] != null)
				buttons[i].checkTouch(e);
		}
		for(int i = 0; i < buttons2.length; i ++){
			if(buttons2[i] != null)
				buttons2[i].checkTouch(e);
		}
		return false;
	}

	@Override
	public boolean onUp(MotionEvent e) {
		for(int i = 0; i < buttons.length; i ++){
			if(buttons[i] != null)
				buttons[i].checkTouch(e);
		}
		for(int i = 0; i < buttons2.length; i ++){
			if(buttons2[i] != null)
				buttons2[i].checkTouch(e);
		}
		return false;
	}

	/**
	 * Exposes the menu's paint, whose alpha run updates each frame.
	 */
	public Paint getPaint() {
		return paint;
	}

}
