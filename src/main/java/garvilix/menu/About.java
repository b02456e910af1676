/*
 * A full-screen about panel that fades in, shows fixed images and nine text lines taken from
 * GameCanvas, then fades back out to whichever state was active before it. Each call to run
 * advances one frame: it updates the button, moves the fade value up while entering or down while
 * exiting, and copies that value into the Paint that draw uses. Touch input is ignored while
 * fading in and is otherwise forwarded to the single button. The exit flag is not set anywhere in
 * this class, so the fade-out starts only when it is set from elsewhere.
 */
package garvilix.menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.expand.menu.SimpleMenu;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.LogTool;
import belsavia.tools.TextTool;

import garvilix.GameCanvas;
import garvilix.button.CommonButton;

/**
 * About.java
 *
 */
public class About extends SimpleMenu {

	private CommonButton buttons[];

	/**
	 * Fade level applied to the paint, kept between 0 and 155 during fades. It starts at 0, so the
	 * first frame is invisible.
	 */
	private int alphaMenuIndex = 0;

	Paint paint;

	public About() {
		setCleanBeforeMenu(false);
		initButtons();
		alphaMenuIndex = 0;
		paint = new Paint();
		paint.setAlpha(alphaMenuIndex);
		// Starts in the fade-in phase, during which touches are ignored.
		setIn(true);
	}

	public void initButtons() {
		buttons = new CommonButton[1];
		buttons[0] = new CommonButton(this, 720.0f, 1280.0f, 300, 300, 3, 3, true);
	}

	@Override
	protected void run() {
		super.run();

		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null)
				buttons[i].run();
		}


		//TODO IN
		if (isIn()) {
			// The step is 155 divided by the frame count, truncated. For example, a count of 10
			// gives 15 per frame, so the level reaches 150 after 10 frames and passes the cap on
			// the 11th.
			alphaMenuIndex += 155 / GlobalConstant.getFramesPerSecond(150);
			// Clamping at 155 and clearing the in flag ends the fade-in, which also lets touches
			// through from then on.
			if (alphaMenuIndex > 155) {
				alphaMenuIndex = 155;
				setIn(false);
			}
		}



		//TODO OUT
		if (isExit()) {
			alphaMenuIndex -= 155 / GlobalConstant.getFramesPerSecond(150);
			if (alphaMenuIndex < 0) {
				alphaMenuIndex = 0;
				// Inside this branch isExit() is true, so this clears the flag and keeps the
				// fade-out from running again on the next frame.
				setExit(!isExit());
				LogTool.logD("lastState : " + GameCanvas.baseState.getLastState());
				// Returns to the previous state recorded by baseState rather than to a fixed
				// state.
				GameCanvas.setState(GameCanvas.baseState.getLastState());

			}
		}
		// Once no fade is running, draw overrides this value and forces the alpha to 255.
		paint.setAlpha(alphaMenuIndex);

	}

	@Override
	public void draw(Canvas canvas, float mx, float my) {
		//方框外
		paint.setAlpha(isIn() || isExit() ? alphaMenuIndex : 255);
		// The panel images all share the paint, so they fade together. Each one is positioned from
		// the screen centre plus x+mx and y+my.
		ImageTool.drawImage_paint(canvas, 176, x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +GlobalConstant.getScreenHeight()/2, (byte) 3, paint);
		

		ImageTool.drawImage_paint(canvas, 178, mx + x, 
				my + y, (byte) 20, paint);

		ImageTool.drawImage_paint(canvas, 46, x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +GlobalConstant.getScreenHeight()/2, (byte) 3, paint);

		ImageTool.drawCutImage_paint(canvas, 301, 0, 92, 272, 92, 
				x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +GlobalConstant.getScreenHeight()/2 - 325, (byte) 3, paint);

		// The text lines are not drawn with the paint, so they keep full strength during fades.
		// They sit 50 pixels apart, starting at y 410.
		TextTool.drawString(canvas, GameCanvas.aboutTitleStr,
				16737095,
		        x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +50+360,
				3);		
		TextTool.drawString(canvas, GameCanvas.aboutStr,
				16737095,
		        x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +100+360,
				3);	

		TextTool.drawString(canvas, GameCanvas.aboutStr1,
				16737095,
		        x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +150+360,
				3);	

		TextTool.drawString(canvas, GameCanvas.aboutStr2,
				16737095,
		        x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +200+360,
				3);	

		TextTool.drawString(canvas, GameCanvas.aboutStr3,
				16737095,
		        x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +250+360,
				3);

		TextTool.drawString(canvas, GameCanvas.aboutStr4,
				16737095,
		        x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +300+360,
				3);	
		TextTool.drawString(canvas, GameCanvas.aboutStr5,
				16737095,
		        x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +350+360,
				3);		
		TextTool.drawString(canvas, GameCanvas.aboutStr6,
				16737095,
		        x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +400+360,
				3);
		TextTool.drawString(canvas, GameCanvas.aboutStr7,
				16737095,
		        x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +450+360,
				3);		
		TextTool.drawString(canvas, GameCanvas.aboutStr8,
				16737095,
		        x + mx +GlobalConstant.getScreenWidth()/2,
				y + my +500+360,
				3);	
		//按钮
		for (int i = 0; i < buttons.length; i++)
			buttons[i].draw(canvas, x, y);


		// Drawn last and with no paint, so this image stays fully opaque on top of the button at
		// the same (720, 1280) point.
		ImageTool.drawImage(canvas, 302, 720, 
				1280, (byte) 40);
	}


	@Override
	public boolean onDown(MotionEvent event) {
		// Touches are dropped during the fade-in but still reach the button during the fade-out.
		if (isIn())
			return false;

		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null)
				buttons[i].checkTouch(event);
		}
		// All three touch handlers return false whatever the button did with the event.
		return false;
	}

	@Override
	public boolean onMove(MotionEvent event) {
		if (isIn())
			return false;

		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null)
				buttons[i].checkTouch(event);
		}
		return false;
	}

	@Override
	public boolean onUp(MotionEvent event) {
		if (isIn())
			return false;

		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null)
				buttons[i].checkTouch(event);
		}
		return false;
	}

	@Override
	protected boolean keyDown(int keyCode) {
		return false;
	}

}
