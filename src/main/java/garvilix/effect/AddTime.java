/*
 * Animates image 31, which drops to height DY, then squashes and stretches in stages before
 * settling at normal size. run advances step: 0 drops, 1 plays a fixed flatten-then-recover
 * sequence, 2 plays a damped wobble, and 3 rests, which callers can see through getStep. In
 * setMatrix, scale is the horizontal factor and scale2 the vertical one, with the pivot on the
 * image's bottom edge.
 */
package garvilix.effect;

import android.graphics.Canvas;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

public class AddTime extends EditEffect {
	private byte step;
	/**
	 * usingIndex[0] serves as the per-step frame or cycle counter and is reset to 0 whenever a
	 * step ends.
	 */
	private short[] usingIndex = new short[2];
	private boolean [] usingBoolean=new boolean[1];
	private final float DY=210F;
	private short  w=63,h=62;
	public AddTime(float x,float y) {
		
		super(x, y);
		for(int i=0;i<usingIndex.length;i++){
		     usingIndex[i]=0;
		    }
		super.setScale(1);
		super.setScale2(1);
	}

	public void run() {
		
		super.run();
				
		if(step==0){
			// drop down until reaching DY
			if (y < DY) {
				 // The displacement passed is usingIndex[0] + 50, growing by 5 each frame (50, 55,
				 // 60…). The check below reads the resulting temp position and clamps it to DY.
				 super.setTempDisplacement(0, usingIndex[0]+50);
				 
				usingIndex[0] += 5;
					if (super.getTempPosition()[1] >= DY) {
					super.setTempPosition( super.getTempPosition()[0], DY);
					 step++;
					 usingIndex[0]=0;
					 usingBoolean[0]=false;
				}
			}
		}else if(step==1){
			if(!usingBoolean[0]){
				// Frames 0–4 widen while flattening, each scale gain twice the scale2 loss: scale
				// goes 1 → 1.7 → 1.86 → 1.94 → 1.98 → 2.0 and scale2 goes 1 → 0.65 → 0.57 → 0.53 →
				// 0.51 → 0.5. Frame 5 changes nothing.
				switch(usingIndex[0]){
				case 0:
					super.setScale2(super.getScale2()-0.35f);
					super.setScale(super.getScale()+0.7f);
					break;
				case 1:
					super.setScale2(super.getScale2()-0.08f);
					super.setScale(super.getScale()+0.16f);
					break;
				case 2:
					super.setScale2(super.getScale2()-0.04f);
					super.setScale(super.getScale()+0.08f);
					break;
				case 3:
					super.setScale2(super.getScale2()-0.02f);
					super.setScale(super.getScale()+0.04f);
					break;
				case 4:
					super.setScale2(super.getScale2()-0.01f);
					super.setScale(super.getScale()+0.02f);
					break;
					default:
						break;
				}
				if(super.getScale2()<0.5f){super.setScale2(0.5f);}
				if(super.getScale()>2){super.setScale(2);}
				
				 if(++usingIndex[0]>5){ usingIndex[0]=0;usingBoolean[0]=!usingBoolean[0];}
			}else{
				// Recovery reverses this. Scale drops 0.15 + 0.15 + 0.2 + 0.2 + 0.3 = 1.0 back to
				// 1, and scale2 rises 0.5 back to 1; the clamps below absorb float error.
				switch(usingIndex[0]){
				case 0:
					super.setScale2(super.getScale2()+0.075f);
					super.setScale(super.getScale()-0.15f);
					break;
				case 1:
					super.setScale2(super.getScale2()+0.075f);
					super.setScale(super.getScale()-0.15f);
					break;
				case 2:
					super.setScale2(super.getScale2()+0.1f);
					super.setScale(super.getScale()-0.2f);
					break;
				case 3:
					super.setScale2(super.getScale2()+0.1f);
					super.setScale(super.getScale()-0.2f);
					break;
				case 4:
					super.setScale2(super.getScale2()+0.15f);
					super.setScale(super.getScale()-0.3f);
					break;
					default:
						break;
				}
				if(super.getScale2()>1){super.setScale2(1);}
				if(super.getScale()<1){super.setScale(1);}
				 // by starts at 6, so step 2 opens with a six-frame half cycle.
				 if(++usingIndex[0]>5){ usingIndex[0]=0; by=6; step++;
				 usingBoolean[0]=false;}
			}
		}else if(step==2){
			// damped wobble, weaker with each cycle
			if(!usingBoolean[0]){
				
			// Over each six-frame half cycle scale2 shifts by 0.3 − k·0.2/3 in total and scale by
			// half that the other way, where k = usingIndex[0] counts full cycles. That gives 0.3,
			// 0.233, 0.167, 0.1 for k = 0…3; the next half cycle undoes the shift.
			super.setScale2(super.getScale2() + (0.3f-usingIndex[0]*0.2f/3)/6);
			super.setScale(super.getScale()-(0.15f-usingIndex[0]*0.1f/3)/6);
			
			if(--by<=0){by=6;usingBoolean[0]=!usingBoolean[0]; }
			}else{
			super.setScale2(super.getScale2() -(0.3f-usingIndex[0]*0.2f/3)/6);
			super.setScale(super.getScale()+(0.15f-usingIndex[0]*0.1f/3)/6);
			
				if(--by<=0){by=6; usingBoolean[0]=!usingBoolean[0];usingIndex[0]++;}
			}
			
			
			// After four full cycles both scales are forced to exactly 1 and step becomes 3, where
			// run changes nothing.
			if(usingIndex[0]>3){step++;
			super.setScale(1);
			super.setScale2(1);
			}
		}
		
	}

	private byte by;

	/**
	 * Each axis is divided by its isAnotherScaleMode factor. The first postScale mirrors
	 * horizontally when getCurrentDir is 0.
	 */
	public void setMatrix(float x, float y) {
		getMatrix().setTranslate((x - w / 2) / GlobalConstant.isAnotherScaleMode(0),
						(y - h / 2) /GlobalConstant.isAnotherScaleMode(1));

		getMatrix().postScale(this.getCurrentDir() == 0 ? -1 : 1, 1f,x /GlobalConstant.isAnotherScaleMode(0),y /GlobalConstant.isAnotherScaleMode(1));
		getMatrix().postScale(super.getScale(), super.getScale2(),x /GlobalConstant.isAnotherScaleMode(0),(h/2+ y) /GlobalConstant.isAnotherScaleMode(1));	
	}

	public void draw(Canvas canvas, float OffX, float OffY) {
		setMatrix(x + OffX, y + OffY);
		ImageTool.drawImage_paintAndMatrix(canvas, 31,getPaint(), getMatrix());
			
	}
	public byte getStep() {
		return step;
	}

	
}
