/*
 * Shows a splash image at the screen centre while run() waits for a set time. After 3000 ms worth
 * of frames, run() clears the MainMenu mode flags and angle, switches the game state to 2 and
 * starts background music 0. draw() paints only while isShow is false.
 */
package garvilix.menu;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import belsavia.base.BaseMenu;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.LogTool;

import garvilix.GameCanvas;

public class OpenLoad extends BaseMenu {
	private short usingIndex[] = new short[1];
	private boolean usingBoolean[] = new boolean[1];
	private boolean isShow;
	private boolean isShow2;

	public OpenLoad() {
		for (int i = 0; i < usingIndex.length; i++) {
			usingIndex[i] = 0;
		}
	}

	@Override
	protected boolean keyDown(int keyCode) {
		return false;
	}

	@Override
	protected void run() {
		super.run();

		// The limit is the frame count for 3000 ms times the sleep time, in the same units as
		// getRunTime().
		if (getRunTime() > GlobalConstant
				.getFramesPerSecond(3000.0f) * GlobalConstant.getSleepTime()) {
			LogTool.logD("ST_OPEN");
			MainMenu.mode1 = false;
			MainMenu.mode2 = false;
			MainMenu.mode_bs = false;
			MainMenu.angle = 0;
			GameCanvas.setState((byte) 2);
			AudioTool.setBGM((byte) 0);
		}
	}

	Matrix matrix = new Matrix();
	Paint paint = new Paint();

	@Override
	public void draw(Canvas canvas, float ax, float ay) {
		if (!isShow) {
			// Puts the image point (240, 141) at the origin, so the later translate places that
			// point at the screen centre plus the menu offset.
			matrix.setTranslate(-240, -141);
			// 矩阵，放大缩小图片
			matrix.postScale(1, 1);
			// 将矩阵移动到屏幕中心
			matrix.postTranslate(
					(x + ax) + (GlobalConstant.getScreenWidth() / 2),
					(y + ay) + (GlobalConstant.getScreenHeight() / 2));
			ImageTool.drawImage_matrix(canvas, 169, matrix);
		}

	}

}
