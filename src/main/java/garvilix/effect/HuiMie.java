/*
 * Draws a blended streak that stretches from the start point toward a fixed target. The
 * constructor fixes the heading and distance; run widens the streak over time and lengthens it by
 * a quarter of the distance per tick until the hit test reaches the target, then narrows it. draw
 * picks an image cut by color and draws it with a LIGHTEN paint, rotated to the heading.
 */
package garvilix.effect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

import garvilix.menu.Play;

public class HuiMie extends EditEffect{
	public int angle_time;
	public int next_time;
	Paint paint = new Paint();
	Play play;

	private float destX,destY,angle;
	private int juli;

	private int color;
	private byte anchor;

	public float scale2;

	public int rtime,rtime2,rtime3;


	public boolean is_add;
	
	private float rotateAngle;
	
	public float scale;
	
	
	public float scale_time,scale_time2;
	
	
	public HuiMie(Play play,float x,float y,float destX, float destY,int color){
		super(x,y);
		
		this.play = play;
		
		this.destX=destX;
		this.destY=destY;
		
		this.color=color;
		
		this.getPaint().setAlpha(255);
		
		// Heading and distance are fixed here, so later moves of x or y do not re-aim the streak.
		angle=AlgorithmTool.checkPosition_circleToCircle(x, y, destX,destY);
		juli=AlgorithmTool.getJuli(x, y, destX, destY);
		
		is_add=false;
		scale=0;
		scale2=0;
		scale_time=0;
		scale_time2=0;
		
		
		// draw uses this paint, not getPaint(), so alpha set on getPaint() does not reach the
		// drawing.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
	}
  
	
	
	
	
	
	public void run(){
		super.run();
		
		if(!isSprite()){
			
			if(scale!=1){
				 scale_time+=AlgorithmTool.getSleepTime();
				 // scale is accumulated sleep time over 60; with a sleep time of 20 it reaches
				 // exactly 1 after three ticks, where the != 1 guard stops it.
				 scale = scale_time/60f;
			 }
			
			
			// scale2 is both the vertical stretch and the hit radius; with juli 200 it grows by 50
			// per tick.
			scale2+=juli/4f;
			
			
			
		}else{

			scale-=0.1f;
		}
	}
	
	
	public boolean isSprite(){
		return AlgorithmTool.isHit_circleToCircle(x, y, (int)(1*this.scale2), destX, destY, 10);
	}
	 
	 
	
	public void draw(Canvas canvas, float OX, float OY) {		
		setMatrix(this.x+OX,this.y+OY);
		
		
		// Color 5 and any unlisted value draw with the same arguments.
		switch(color){
			case 1:
				ImageTool.drawCutImage_paintAndMatrix(canvas, 217, 0, 0, 72, 1, paint, getMatrix());
				break;
			case 2:
				ImageTool.drawCutImage_paintAndMatrix(canvas, 217, 216, 0, 72, 1, paint, getMatrix());
				break;
			case 3:
				ImageTool.drawCutImage_paintAndMatrix(canvas, 217, 72, 0, 72, 1, paint, getMatrix());
				break;
			case 4:
				ImageTool.drawCutImage_paintAndMatrix(canvas, 217, 144, 0, 72, 1, paint, getMatrix());
				break;
			case 5:
				ImageTool.drawCutImage_paintAndMatrix(canvas, 217, 288, 0, 72, 1, paint, getMatrix());
				break;
			default:
				ImageTool.drawCutImage_paintAndMatrix(canvas, 217, 288, 0, 72, 1, paint, getMatrix());
				break;
			
			
		}
	}
	
	
	public void setMatrix(float x,float y){
		// Scale and rotation pivot on the unshifted (x,y); the 36 offset is half the 72 passed to
		// the draw call.
		getMatrix().setTranslate(
				(x-36)/GlobalConstant.isAnotherScaleMode(0),
				(y-1)/GlobalConstant.isAnotherScaleMode(1));

		//缩放
		
		getMatrix().postScale(
				scale, 
				scale2, 
				x/GlobalConstant.isAnotherScaleMode(0), 
				y/GlobalConstant.isAnotherScaleMode(1));
		
		//旋转到目标方向
		getMatrix().postRotate(
				angle,
				x/GlobalConstant.isAnotherScaleMode(0),
				y/GlobalConstant.isAnotherScaleMode(1));
		
	}
}
