/*
 * Shows a two-page help screen that fades in, lets the player swipe or tap arrows between pages
 * laid side by side one screen width apart, and returns to the previous game state once it has
 * faded out. Touch gestures move the inherited drag offset directly. On release, onUp works out
 * which page is nearer and stores the remaining distance in correctX, the target page in helpIndex
 * and the direction in isLeft. Each frame, run calls limitDrag, which eases the offset toward that
 * target and snaps it exactly once the target is reached or passed. A new touch-down cancels any
 * snap in progress.
 */
package garvilix.menu;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.expand.menu.DragMenu;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.LogTool;

import garvilix.GameCanvas;
import garvilix.button.CommonButton;

public class Help extends DragMenu {
	/**
	 * Fade level from 0 to 155, raised while entering and lowered while exiting.
	 */
	private int alphaMenuIndex;
	/**
	 * Page the snap is heading to, 0 or 1, matching a drag offset of -helpIndex * screen width.
	 */
	private int helpIndex;
	/**
	 * True while limitDrag is still easing the offset toward its snap target.
	 */
	private boolean isCorrect;
	private boolean isLeft;
	/**
	 * Remaining gap to the snap target, measured as the offset minus the target. limitDrag moves
	 * by its negation in equal steps.
	 */
	private float correctX;

	private final int HELP_PAGE = 2;
	private CommonButton[] buttons;
	private int runTime;
	private int countEnemy;
	private int button_index;
	private boolean helpShown;
	
	
	Matrix matrix = new Matrix();
	Paint paint = new Paint();
	public Help(){
		setCleanBeforeMenu(false);
		initButtons();
		alphaMenuIndex = 0;
		paint.setAlpha(alphaMenuIndex);
		setIn(true);
	}
	
	public void initButtons(){
		buttons = new CommonButton[1];
		buttons[0] = new CommonButton(this , 720.0f , 1280.0f , 300, 300,3,3,true);
	}
	
	/**
	 * Each call moves the offset by -correctX / getFramesPerSecond(100), so the gap closes in that
	 * many equal steps. The first two branches pull an offset that went past either end back to 0
	 * or to -screen width. The last branch heads for page helpIndex from the side recorded in
	 * isLeft. Reaching or passing the target fixes the offset exactly and ends the snap.
	 */
	public void limitDrag(){
		if(isCorrect == true){
			if (getTempDragX() > 0) {	
				setTempDragDisplacement(-correctX/GlobalConstant.getFramesPerSecond(100), 0);					
				if ( getTempDragX() <= 0) {
					setDragPosition(0, getDragY());
					isCorrect = false;
				}
				return;
			} else if (getTempDragX() < - GlobalConstant.getScreenWidth()) {
				setTempDragDisplacement(-correctX/GlobalConstant.getFramesPerSecond(100), 0);
				if ( getTempDragX() >= - GlobalConstant.getScreenWidth()) {
					setDragPosition( - GlobalConstant.getScreenWidth(), getDragY());
					isCorrect = false;
				}
				return;
			}else{
				if(isLeft ==true){
					setTempDragDisplacement(-correctX/GlobalConstant.getFramesPerSecond(100), 0);
					if ( getTempDragX() >= - helpIndex * GlobalConstant.getScreenWidth()) {
						setDragPosition(-helpIndex * GlobalConstant.getScreenWidth(), getDragY());
						isCorrect = false;
					}
				}else{
					setTempDragDisplacement(-correctX/GlobalConstant.getFramesPerSecond(100), 0);
					if ( getTempDragX() <= - helpIndex * GlobalConstant.getScreenWidth()) {
						setDragPosition(-helpIndex * GlobalConstant.getScreenWidth(), getDragY());
						isCorrect = false;
					}
				}
			}
		}
	}
	
	@Override
	protected void run() {
		super.run();
		
		// Accumulates frame sleep time. button_index steps through 0 to 4 whenever runTime / 30 is
		// a multiple of getFramesPerSecond(30).
		runTime += GlobalConstant.getSleepTime();
		countEnemy = runTime / 30;
		if(countEnemy % GlobalConstant.getFramesPerSecond(30) == 0){
			button_index ++;
			if(button_index > 4){
				button_index = 0;
			}
		}
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				buttons[i].run();
			}
		}
		if(isIn()) {
			// Integer step of 155 / getFramesPerSecond(150). Once the level passes 155 it is
			// clamped and the entry fade ends.
			alphaMenuIndex += 155/GlobalConstant.getFramesPerSecond(150);
			if(alphaMenuIndex > 155){
				alphaMenuIndex = 155;
				setIn(false);
			}
		}
		if(isExit()){
			alphaMenuIndex -= 155/GlobalConstant.getFramesPerSecond(150);
			// When the exit fade drops below 0, the menu hands control back to whichever state was
			// active before it.
			if(alphaMenuIndex < 0){
				alphaMenuIndex = 0;
				setExit(!isExit());
				LogTool.logD("lastState : " + GameCanvas.baseState.getLastState());
				GameCanvas.setState(GameCanvas.baseState.getLastState());
			}
		}
		paint.setAlpha(alphaMenuIndex);
		// Called after the fade code, so snapping goes on every frame, including during the fades.
		limitDrag();
	}

	@Override
	public void draw(Canvas canvas, float drawX, float drawY) {
	
		// Outside the fades the background is drawn fully opaque; during them it uses the alpha
		// set in run.
		if(!isIn()&&!isExit()){
			paint.setAlpha(255);
		}
		ImageTool.drawImage_paint(canvas, 176, x + drawX + GlobalConstant.getScreenWidth() / 2, y + drawY + GlobalConstant.getScreenHeight() / 2, (byte) 3, paint);
		if(!isIn()&& !isExit()){
			paint.setAlpha(255);
		}
		for (int i = 0; i < HELP_PAGE; i++) {
			// Page i sits i screen widths to the right, shifted by the drag offset, so an offset
			// of -screen width brings the second page to the centre.
			ImageTool.drawImage_paint(canvas, 46, x + drawX + GlobalConstant.getScreenWidth() / 2 + i * GlobalConstant.getScreenWidth() + getDragX(), y + drawY + GlobalConstant.getScreenHeight() / 2 + getDragY(), (byte) 3, paint);
						
			ImageTool.drawCutImage_paint(canvas, 301, 0, 0, 272, 92, x + drawX + GlobalConstant.getScreenWidth() / 2 + i * GlobalConstant.getScreenWidth() + getDragX(), y + drawY + GlobalConstant.getScreenHeight() / 2 + getDragY() - 325,  (byte) 3 , paint);
			paint.setAlpha(isIn() || isExit() ? alphaMenuIndex : 255);
			// The arrows stay at fixed screen positions, matching the tap areas checked in onUp at
			// (35,640) and (685,640).
			matrix.setTranslate(-35, -38);
			matrix.postTranslate(35, 640);
			ImageTool.drawImage_paintAndMatrix(canvas, 289, paint, matrix);
			// the right arrow is the left one mirrored horizontally
			matrix.setTranslate(-35, -38);
			matrix.postTranslate(685, 640);
			matrix.postScale(-1, 1, 685.0f / GlobalConstant.isAnotherScaleMode(0), 640.0f / GlobalConstant.isAnotherScaleMode(1));
			ImageTool.drawImage_paintAndMatrix(canvas, 289, paint, matrix);
			paint.setAlpha(isIn() || isExit() ? alphaMenuIndex : 255);

			// The last page uses a different picture and cut size from the earlier ones.
			if(i < HELP_PAGE - 1){
				ImageTool.drawCutImage(canvas, 47, 0, 0, 415, 510, x + drawX + GlobalConstant.getScreenWidth() / 2 + i * GlobalConstant.getScreenWidth() + getDragX(), y + drawY + GlobalConstant.getScreenHeight() / 2 + getDragY(), (byte) 3);
			} else {
				ImageTool.drawCutImage(canvas, 48, 0, 0, 433, 460, x + drawX + GlobalConstant.getScreenWidth() / 2 + i * GlobalConstant.getScreenWidth() + getDragX(), y + drawY + GlobalConstant.getScreenHeight() / 2 + getDragY(), (byte) 3);
			}
		}
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].draw(canvas,x + drawX, y + drawY);
		}
		
		ImageTool.drawImage(canvas, 302, 720, 1280, (byte) 40);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Touches are ignored while fading in. Clearing isCorrect stops any snap, so the page
		// stays under the finger.
		if(!isIn()){	
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i] != null) {
					buttons[i].checkTouch(e);
				}
			}
			isCorrect = false;
			return false;
		}
		return false;
	}

	@Override
	public boolean OnScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
			// The drag follows the finger horizontally only; vertical movement is dropped.
			setTempDragDisplacement(-distanceX, 0);
			System.out.println(" "+distanceX);
		return false;
	}

	@Override
	public boolean onMove(MotionEvent e) {				
		if(!isIn()){
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i] != null) {
					buttons[i].checkTouch(e);
				}
			}
		}
		return false;
	}

	@Override
	public boolean onUp(MotionEvent e) {
		
		if(!isIn()){
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i] != null) {
					buttons[i].checkTouch(e);
				}
			}
			// Picks the snap target from where the drag was released.
			isCorrect = true;
			
			if (getTempDragX() > 0) {
				correctX = getTempDragX();
			} else if(getTempDragX() < - GlobalConstant.getScreenWidth()){
				correctX = getTempDragX() + 1 * GlobalConstant.getScreenWidth();
			} else {
				// On a 720-wide screen, an offset of -300 leaves -300, which is above -360, so the
				// page snaps back to page 0 with correctX -300. An offset of -500 leaves -500, so
				// it goes on to page 1 with correctX 720 - 500 = 220.
				if((getTempDragX()) % GlobalConstant.getScreenWidth() > -GlobalConstant.getScreenWidth() / 2){
					correctX = (getTempDragX()) % GlobalConstant.getScreenWidth();
					helpIndex = Math.abs((int)((getTempDragX()) / GlobalConstant.getScreenWidth()));
					isLeft = true;
				}else{
					correctX = GlobalConstant.getScreenWidth() + (getTempDragX()) % GlobalConstant.getScreenWidth();
					helpIndex = Math.abs((int)((getTempDragX()) / GlobalConstant.getScreenWidth())) + 1;
					isLeft = false;
				}
			}
			
			// A tap on the left arrow while on page 1 overrides the swipe result. Nudging the
			// offset 30 right and recomputing makes it snap back to page 0: for example, -720
			// becomes -690, giving correctX -690 and helpIndex 0.
			if (helpIndex == 1 && AlgorithmTool.isHit_pointToRectangle(e.getX() * GlobalConstant.getCrossScale(), e.getY() * GlobalConstant.getVerticalScale(), 35, 640, 75, 75, 3)) {
				setTempDragDisplacement(30, 0);
				correctX = (getTempDragX()) % GlobalConstant.getScreenWidth();
				helpIndex = Math.abs((int)((getTempDragX()) / GlobalConstant.getScreenWidth()));
				isLeft = true;
			}
			// Likewise, the right arrow on page 0 nudges the offset 30 left so it snaps to page 1:
			// 0 becomes -30, giving correctX 690 and helpIndex 1.
			if (helpIndex == 0 && AlgorithmTool.isHit_pointToRectangle(e.getX() * GlobalConstant.getCrossScale(), e.getY() * GlobalConstant.getVerticalScale(), 685, 640, 75, 75, 3)) {
				setTempDragDisplacement(-30, 0);
				correctX = GlobalConstant.getScreenWidth() + (getTempDragX()) % GlobalConstant.getScreenWidth();
				helpIndex = Math.abs((int)((getTempDragX()) / GlobalConstant.getScreenWidth())) + 1;
				isLeft = false;
			}
			
		}
		return false;
	}

	@Override
	protected boolean keyDown(int keyCode) {
		return false;
	}
}
