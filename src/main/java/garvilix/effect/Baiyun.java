/*
 * Moves one of three cut images from image 254, picked by number, toward a destination at a random
 * speed between 3 and 6 per frame. It marks completion in the public is_move flag once it passes
 * the destination.
 */
package garvilix.effect;

import android.graphics.Canvas;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.ImageTool;

import garvilix.menu.Play;

public class Baiyun extends EditEffect {

	private int alphaIndex;
	private int disappearTime ;
	private int imgIndex = -1;

	private int number;
	public float destX;
	public float destY;

	private float angle;
	private int speed;

	private short w, h,spacing;
	public boolean is_move;
	public Baiyun(Play play,int imgIndex, float x, float y,float DestX,float DestY,int NUMBER) {
		super(x, y);

		this.play=play;
		destX=DestX;
		destY=DestY;
		this.imgIndex = imgIndex;
		number = NUMBER;
		super.setScale(1);
		getPaint().setAlpha(255);
		is_move = false;
		speed = AlgorithmTool.getRandomInt(3,6);
	}

	public void run() {
		super.run();
				
				// The angle is recomputed each frame, and the step is always the full speed, so
				// the image does not stop at the destination.
				angle = AlgorithmTool.checkPosition_circleToCircle(x, y, destX, destY);
				x = (float) (x + speed * AlgorithmTool.sin(angle));
				y = (float) (y - speed * AlgorithmTool.cos(angle));
				
				setPosition(x, y);
				
				// finished once past the target on either side of the screen
				if(    destX>720&&x>=destX-50){
					is_move = true;
				}
				if(     destX<0&&x<=destX){
						is_move = true;
					}
	}

	public void draw(Canvas canvas, float offX, float offY) {
		if (imgIndex != -1) {
			// imgIndex only decides whether to draw; the image drawn is always 254. A number other
			// than 1, 2 or 3 draws nothing.
			switch(number){
			case 1:
				ImageTool
				.drawCutImage_paint(canvas, 254, 0, 0, 125, 100, x + offX, y + offY, (byte) 3, getPaint());
				break;
			case 2:
				ImageTool
				.drawCutImage_paint(canvas, 254, 0, 100, 144, 87, x + offX, y + offY, (byte) 3, getPaint());
				break;
			case 3:
				ImageTool
				.drawCutImage_paint(canvas, 254, 124, 0, 53, 48, x + offX, y + offY, (byte) 3, getPaint());
				break;
			
			}
				
		}
	}

	public void setMatrix(float positionX, float positionY) {}
	
	private byte anchor;
	public int getDisappearTime() {
		return disappearTime;
	}
	public int getNumber(){return number;}
	Play play;
}
