/*
 * Throws a sparkle with random size and velocity and lets gravity pull it down. The constructor
 * picks a scale of 0.3–1.0, a horizontal speed of -500 to 500 and an upward speed of 500 to 2000,
 * and sets SCREEN blending. Each run moves the sparkle by its speed divided by a frame count and
 * adds aspeed, divided the same way, to its vertical speed. draw picks a 30×28 cut of one image by
 * color.
 */
package garvilix.effect;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

public class Star extends EditEffect{
	
	private float startX, startY;
	private float destX, destY;
	
	private float height;
	
	private float speedx, speedy;
	
	private int[] color_img={41,42,43,40,39};
	
	
	
	private short w,h;
	static final int aspeed=4000;
	
	private byte color;
	
	public Star(byte color,float x,float y,float destX,float destY,float height,int speed,float destScale){
		super( x,  y);
		this.color=color;
		
		// For example, a roll of 650 gives scale 0.65.
		this.setScale((AlgorithmTool.getRandomInt(300, 1000)/1000f));
		
		
		this.w=30;
		this.h=28;
		
		this.speedx=AlgorithmTool.getRandomInt(-500, 500);
		// Negated so the sparkle starts moving up, since canvas y grows downward; with a frame
		// count of 30, gravity adds about 133 per tick, so -2000 turns after about 15 ticks.
		this.speedy=-AlgorithmTool.getRandomInt(500, 2000);
		this.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
	}
	
	
	public void run(){
		super.run();
		// Speeds are divided by the frame count for 1000; with a count of 30, speedx 300 moves 10
		// per tick.
		this.setDisplacement(speedx/GlobalConstant.getFramesPerSecond(1000),speedy/GlobalConstant.getFramesPerSecond(1000));
		speedy+=(float)(aspeed/GlobalConstant.getFramesPerSecond(1000));
	}
	
	
	//修改矩阵
	public void setMatrix(float x,float y){
		getMatrix().setTranslate(
				(x-w/2)/GlobalConstant.isAnotherScaleMode(0),
				(y-h/2)/GlobalConstant.isAnotherScaleMode(1));
		getMatrix().postScale(this.getScale(), this.getScale(), x/GlobalConstant.isAnotherScaleMode(0), y/GlobalConstant.isAnotherScaleMode(1));
	}
	
	
	
	public void draw(Canvas canvas, float OX, float OY) {
		setMatrix(this.x+OX,this.y+OY);
		// Any color outside 0–4 draws the same cut as color 4.
		if(color>=0&&color<5){
			switch(this.color){
			case 0:
				
				ImageTool.drawCutImage_paintAndMatrix(
						canvas, 
						304,
						30,
						0,
						30, 
						28, 
						this.getPaint(),
						getMatrix());
				break;
			case 1:
				
				ImageTool.drawCutImage_paintAndMatrix(
						canvas, 
						304,
						60,
						0,
						30, 
						28, 
						this.getPaint(),
						getMatrix());
				break;
			case 2:
				
				ImageTool.drawCutImage_paintAndMatrix(
						canvas, 
						304,
						120,
						0,
						30, 
						28, 
						this.getPaint(),
						getMatrix());
				break;
			case 3:
				
				ImageTool.drawCutImage_paintAndMatrix(
						canvas, 
						304,
						90,
						0,
						30, 
						28, 
						this.getPaint(),
						getMatrix());
				break;
			case 4:
				
				ImageTool.drawCutImage_paintAndMatrix(
						canvas, 
						304,
						0,
						0,
						30, 
						28, 
						this.getPaint(),
						getMatrix());
				break;
			
			
			
			}
		}else{
			ImageTool.drawCutImage_paintAndMatrix(
					canvas, 
					304,
					0,
					0,
					30, 
					28, 
					this.getPaint(),
					getMatrix());
		}
	}
}
