/*
 * Grows a 64 by 64 sprite from a scale of 0.1, holds it, then shrinks and fades it. The hold
 * length is a random value from 500 to 1000 passed to getFramesPerSecond, so separate instances
 * vanish at different times. setMatrix centres the box on the point, mirrors it when
 * getCurrentDir() is 0, and applies the current scale.
 */
package garvilix.effect;

import android.graphics.Canvas;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

public class TiShi extends EditEffect {

	private int alphaIndex;
	private float destScale;
	private short w, h;

	private int time;

	public TiShi(float x, float y, float destScale) {
		super(x, y);
		this.setScale(0.1f);
		this.destScale = destScale;
		w = (short) 64;
		h = (short) 64;

		getPaint().setAlpha(255);

		appearTime = 0;

		// The hold length is drawn once here, so an instance keeps it for its whole life.
		time = AlgorithmTool.getRandomInt(500, 1000);
	}

	private int appearTime;

	public void run() {
		super.run();
		if (++appearTime > GlobalConstant.getFramesPerSecond(time)) {
			if (getScale() > 0.1f) {
				setScale(getScale() - 0.01f);
			}
			// Opacity trails the index by one call: index 0 leaves 255, index 100 gives 155, and
			// after the cap at 255 the paint reaches 0.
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
		ImageTool.drawImage_paintAndMatrix(canvas, 264, getPaint(),
				getMatrix());
	}

	public int getAlphaIndex() {
		return alphaIndex;
	}

}
