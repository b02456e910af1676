/*
 * Drives a rating label of type good, great or perfect. It starts at scale 3 and moves toward
 * destScale by 0.3 per frame while fading in, then holds and fades out. The type only chooses the
 * width and height that setMatrix uses to centre the image.
 */
package garvilix.effect;

import android.graphics.Canvas;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.GlobalConstant;

public class Appraise extends EditEffect {
	public static final byte TYPE_GOOD = 0,TYPE_GREAT = 1,TYPE_PERFECT = 2;

	private int alphaIndex, disappearTime;
	
	private short w,h;
	
	private byte type;

	public Appraise(byte type,float x,float y,float destScale) {
		super(x, y);
		this.type = type;
		
		super.setScale(3);
		this.destScale=destScale;
		alphaIndex=0;
		getPaint().setAlpha(alphaIndex);
		
		disappearTime=0;
		switch(type){
		case TYPE_GOOD:
			w=232;
			h=85;
			break;
		case TYPE_GREAT:
			w=247;
			h=83;
			break;
		case TYPE_PERFECT:
			w=255;
			h=103;
			break;
		}
	}

	public void run() {
		super.run();
			
			// In either direction, scale snaps to destScale and alpha to 255 on the frame it would
			// overshoot. Going from 3 to 1, that is the seventh frame.
			if (getScale() < destScale) {
				//张开
				tempScale = getScale();

				tempScale += 0.3f;

				super.setScale(tempScale);

				if (getScale() > destScale) {
					super.setScale(destScale);
					alphaIndex = 255;
				}
				if (alphaIndex < 255) {
					// The gain of about 34.77 per frame is truncated to int: 34, 68, 102, 136… so
					// alpha reaches 255 on the eighth frame if the snap has not set it first.
					alphaIndex = (int) (alphaIndex + 34.772728F);
					if (alphaIndex > 255) {
						alphaIndex = 255;
					}
				}

			} else if(getScale() > destScale){
				tempScale = getScale();

				tempScale -= 0.3f;
				super.setScale(tempScale);

				if (getScale() < destScale) {
					super.setScale(destScale);
					alphaIndex = 255;
				}
				if (alphaIndex < 255) {
					alphaIndex = (int) (alphaIndex + 34.772728F);
					if (alphaIndex > 255) {
						alphaIndex = 255;
					}
				}
			}else{
				// Once at destScale it holds for getFramesPerSecond(1000) frames. It then
				// subtracts 255 divided by that count (integer division) each frame, clamped at 0.
				disappearTime++;
				if(disappearTime>GlobalConstant.getFramesPerSecond(1000)){
					alphaIndex-=255/GlobalConstant.getFramesPerSecond(1000);
				if (alphaIndex < 0) {
					alphaIndex = 0;
				}}
			}
			
			if(alphaIndex>=0&&alphaIndex<=255) getPaint().setAlpha(alphaIndex);
		
	}
	public void setMatrix(float x, float y) {
		// Translating by half of w and h centres the image on the point, which is also the pivot
		// of both postScale calls.
		getMatrix().setTranslate((x-w/2)/GlobalConstant.isAnotherScaleMode(0),(y - h/2)/GlobalConstant.isAnotherScaleMode(1));
		getMatrix().postScale(this.getCurrentDir() == 0 ? -1 : 1, 1f, x/GlobalConstant.isAnotherScaleMode(0), y/GlobalConstant.isAnotherScaleMode(1));
		getMatrix().postScale(super.getScale(), super.getScale(), x/GlobalConstant.isAnotherScaleMode(0), y/GlobalConstant.isAnotherScaleMode(1));
		
	}

	public void draw(Canvas canvas, float OffX, float OffY) {
	}

	private float destScale;

	public int getAlphaIndex() {
		return alphaIndex;
	}
	
	private float tempScale;

	public float getDestScale() {
		return destScale;
	}
	
}
