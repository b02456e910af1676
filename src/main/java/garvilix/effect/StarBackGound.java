/*
 * Grows a sprite from a scale of 0.1 toward destScale, holds it for a fixed delay, then shrinks
 * and fades it. Each run call advances that state, and draw rebuilds the matrix from it through
 * setMatrix.
 */
package garvilix.effect;

import android.graphics.Canvas;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

public class StarBackGound extends EditEffect {

	private int alphaIndex;
	private float destScale;
	private short w, h;

	public StarBackGound(float x, float y, float destScale) {
		super(x, y);
		this.setScale(0.1f);
		this.destScale = destScale;
		w = (short) 38;
		h = (short) 48;

		getPaint().setAlpha(255);

		appearTime = 0;
	}

	private int appearTime;

	public void run() {
		super.run();
		// The delay counts run calls against getFramesPerSecond(2000). Before it ends the scale
		// climbs 0.05 per call, so the last step can pass destScale by less than 0.05.
		if (++appearTime > GlobalConstant.getFramesPerSecond(2000)) {
			if (getScale() > 0.1f) {
				setScale(getScale() - 0.01f);
			}
			// Opacity uses the index from the previous call, so the first fade call leaves it at
			// 255. Index 10 gives 245, and after the index is capped at 255 the next call sets
			// opacity to 0.
			if (alphaIndex > 0) {
				getPaint().setAlpha((int) (255 - alphaIndex));
			}
			alphaIndex += 10;
			if (alphaIndex > 255) {
				alphaIndex = 255;
			}
		} else {
			if (getScale() < destScale) {
				setScale(getScale() + 0.05f);
			}
		}
	}

	public void setMatrix(float x, float y) {
		// Divides each axis by isAnotherScaleMode, then mirrors when getCurrentDir() is 0, and
		// scales about the same point so the image stays centred.
		getMatrix()
				.setTranslate(
						(float) (x - w / 2)
								/ GlobalConstant.isAnotherScaleMode(0),
						(float) (y - h / 2)
								/ GlobalConstant.isAnotherScaleMode(1));
		getMatrix().postScale(
				getCurrentDir() == 0 ? -1 : 1,
				1,
				(float) x / GlobalConstant.isAnotherScaleMode(0),
				(float) y / GlobalConstant.isAnotherScaleMode(1));
		getMatrix()
				.postScale(getScale(), getScale(),
						(float) x / GlobalConstant.isAnotherScaleMode(0),
						(float) y / GlobalConstant.isAnotherScaleMode(1));
	}

	public void draw(Canvas canvas, float addX, float addY) {

		setMatrix(x + addX, y + addY);
		ImageTool.drawImage_paintAndMatrix(canvas, 303, getPaint(),
				getMatrix());
	}

	public int getAlphaIndex() {
		return alphaIndex;
	}

}
