/*
 * Splash screen that fades image 23 in to full opacity, holds it for a time, then fades it out and
 * switches to ST_OPEN_LOAD. Each call to run advances the fade by one step and writes the level
 * into the paint that draw uses.
 */
package garvilix.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import belsavia.base.BaseMenu;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.LogTool;

import garvilix.GameCanvas;
import garvilix.list.StateList;

/**
 * Cp.java
 */
public class Cp extends BaseMenu {
	// Paint
	Paint paint;

	private int alphaMenuIndex ;
	
	public Cp() {
		super();
		paint = new Paint();
		alphaMenuIndex = 0;
		paint.setAlpha(alphaMenuIndex);
		setIn(true);
	}

	@Override
	protected void run() {
		super.run();
		
		if (isIn()) {
			// 进入
			alphaMenuIndex += 255/GlobalConstant.getFramesPerSecond(150);
			// Clamping at 255 ends the fade-in and starts the hold.
			if (alphaMenuIndex > 255) {
				alphaMenuIndex = 255;
				setIn(false);
			}
		} else {
			// The hold ends once the run time exceeds getFramesPerSecond(2000) multiplied by the
			// sleep time. The !isExit() test keeps the toggle below from flipping the flag back
			// off on a later frame.
			if (this.getRunTime() > GlobalConstant.getFramesPerSecond(2000.0f) * GlobalConstant.getSleepTime() && !isExit()){
				setExit(!isExit());
			}
		} 
		
		if(isExit())
		 {
			alphaMenuIndex -= 255/GlobalConstant.getFramesPerSecond(150);
			if(alphaMenuIndex < 0)
			{
				alphaMenuIndex = 0;
				// Clears the exit flag before switching state, so the fade-out does not repeat.
				setExit(!isExit());
				LogTool.logD("ST_OPEN_LOAD");
				GameCanvas.setState(StateList.ST_OPEN_LOAD);
			}
		 }
		paint.setAlpha(alphaMenuIndex);
	}

	@Override
	public void draw(Canvas canvas, float mx, float my) {
		ImageTool.drawImage_paint(canvas, 23, mx + x, my + y, (byte) 20, paint);
	}

	@Override
	protected boolean keyDown(int keyCode) {
		return false;
	}
}
