/*
 * Moves a score number from its start point toward a destination, adds its value to the play total
 * once it arrives, then fades it out after a wait. Each run call steers the position along the
 * angle to the destination and eases the scale toward destScale. draw renders the digits of number
 * with the shared paint and the current scale.
 */
package garvilix.effect;

import android.graphics.Canvas;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.ImageTool;

import garvilix.menu.Play;

public class AddScore extends EditEffect {

	private int alphaIndex;
	private int disappearTime ;
	private int imgIndex = -1;

	private int number;
	private float destX;
	private float destY;

	private float angle;
	private int speed;

	private short w, h,spacing;
	public AddScore(Play play,int imgIndex, float x, float y,float DestX,float DestY,int NUMBER,int ImageMan_W, int ImageMan_H,int ImageMan_Spacing,int SPEED,int ANCHOR,boolean ADD,float scale,float DestScale,int DisappearWaitTime) {
		super(x, y);

		this.play=play;
		destX=DestX;
		destY=DestY;
		this.imgIndex = imgIndex;
		w = (short) ImageMan_W;
		h = (short) ImageMan_H;
		spacing = (short) ImageMan_Spacing;
		number = NUMBER;
		speed = SPEED;
		anchor = (byte) ANCHOR;
		is_add = ADD;
		destScale = DestScale;
		disappearWaitTime = DisappearWaitTime;
		super.setScale(scale);
		getPaint().setAlpha(255);
	}

	public void run() {
		super.run();
			// The angle is recomputed every frame from the current position, so the path keeps
			// homing in; x advances by speed·sin and y by −speed·cos of that angle.
			tempC = AlgorithmTool.checkPosition_circleToCircle(x, y, destX, destY);
				x = (float) (x + speed * AlgorithmTool.sin(tempC));
				y = (float) (y - speed * AlgorithmTool.cos(tempC));

				// Arrival is judged only by passing above destY, which assumes the destination
				// lies above the start. The position then snaps to the destination.
				if (y < destY) {
					
					x=destX;
					y=destY;
					// the score is added once, on the first frame after arrival
					if(disappearTime==0 && is_add){
						play.addRunTotalScore(number);
						is_add = false;
					}
					// After disappearWaitTime frames, alphaIndex climbs 10, 20, 30… and alpha is
					// set to 255 − alphaIndex one frame behind, so the paint reaches 0 about 26
					// frames later. disappearTime counts these fade frames and is read through
					// getDisappearTime.
					if(--disappearWaitTime<=0){
					disappearWaitTime=0;
					disappearTime++;
					if(alphaIndex>0) getPaint().setAlpha(255-alphaIndex);
					alphaIndex += (10);
					if (alphaIndex > 255) {alphaIndex = 255;}}
				}
				setPosition(x, y);

			// Scale moves 0.01 per frame toward destScale; with no equal case it then keeps
			// stepping back and forth around that value.
			if(getScale()<destScale){
			super.setScale(getScale()+0.01f);
			}else{
				super.setScale(getScale()-0.01f);
				
			}
		
	}

	public void draw(Canvas canvas, float offX, float offY) {
		if (imgIndex != -1) {
				ImageTool
				.drawNumberMatrix(canvas,getPaint(),getMatrix(), imgIndex, number, x + offX, y + offY, w, h, spacing, anchor, getScale());
}
	}

	public void setMatrix(float positionX, float positionY) {}
	
	private float destScale;
	private int disappearWaitTime;
	private byte anchor;
	private boolean is_add;
	private float tempC;
	public int getDisappearTime() {
		return disappearTime;
	}
	public int getNumber(){return number;}
	Play play;
}
