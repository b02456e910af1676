/*
 * Shows a rating label that rises one unit per frame while it fades in and then out. draw cuts the
 * label for its type out of image 299. step is 0 while fading in, 1 while fading out and 2 once
 * fully transparent, and callers can read it through getStep.
 */
package garvilix.effect;

import android.graphics.Canvas;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

public class Appraise2 extends EditEffect {
	private short[] usingIndex = new short[2];
	private boolean[] usingBoolean = new boolean[1];
	public static final byte TYPE_GOOD = 0, TYPE_GREAT = 1, TYPE_PERFECT = 2;

	private int alphaIndex;

	private short w, h;
	private byte step;
	private byte type;

	public Appraise2(byte type, float x, float y, float destScale) {
		super(x, y);
		this.type = type;

		super.setScale(0.1f);
		this.destScale = destScale;
		alphaIndex = 0;
		getPaint().setAlpha(alphaIndex);
		step = 0;
		for (int i = 0; i < usingIndex.length; i++) {
			usingIndex[i] = 0;
		}
	}

	public void run() {
		super.run();
		
		// fade in, then fade out while drifting upwards
		if (step == 0 && alphaIndex < 255) {
			alphaIndex += 14;
			if (alphaIndex > 255) {
				alphaIndex = 255;
				step++;
			}
		}
		if (step == 1 && alphaIndex > 0) {
			alphaIndex -= 14;
			if (alphaIndex < 0) {
				alphaIndex = 0;
				step++;
			}}
	
		// y decreases every frame whatever the step, so the label keeps rising even after it is
		// invisible.
		y--;
		setPosition(x, y);
		
		if(alphaIndex>=0&&alphaIndex<=255) getPaint().setAlpha(alphaIndex);
	}

	public void setMatrix(float x, float y) {
		getMatrix().setTranslate((x - w / 2) / GlobalConstant.isAnotherScaleMode(0),
				(y - h / 2) / GlobalConstant.isAnotherScaleMode(1));
		getMatrix().postScale(this.getCurrentDir() == 0 ? -1 : 1, 1f,
				x / GlobalConstant.isAnotherScaleMode(0), y / GlobalConstant.isAnotherScaleMode(1));
		getMatrix().postScale(super.getScale(), super.getScale2(),
				x / GlobalConstant.isAnotherScaleMode(0), y / GlobalConstant.isAnotherScaleMode(1));
	}

	public void draw(Canvas canvas, float OffX, float OffY) {
		// Each type cuts a different rectangle from image 299 and draws it with anchor 3; any
		// other type value draws nothing.
		switch (type) {
		case TYPE_GOOD:
			ImageTool
					.drawCutImage_paint(canvas, 299, 0, 0, 184, 103, x + OffX,
							y + OffY, (byte) 3, getPaint());
			break;
		case TYPE_GREAT:
			ImageTool
					.drawCutImage_paint(canvas, 299, 184, 0, 332, 110, x
							+ OffX, y + OffY, (byte) 3, getPaint());
			break;
		case TYPE_PERFECT:
			ImageTool
					.drawCutImage_paint(canvas, 299, 0, 110, 395, 110, x
							+ OffX, y + OffY, (byte) 3, getPaint());
			break;
		}
	}

	public int getAlphaIndex() {
		return alphaIndex;
	}

	private float destScale;

	public float getDestScale() {
		return destScale;
	}

	public byte getStep() {
		return step;
	}

}
