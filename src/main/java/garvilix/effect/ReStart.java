/*
 * Launches a spinning image particle at a random near-upward heading. Each tick it moves speed
 * units along that heading, fades and spins 20, while its scale stays at the constructor value.
 * draw rebuilds the matrix from position, scale and spin, then draws imgIndex.
 */
package garvilix.effect;

import android.graphics.Canvas;
import android.graphics.Matrix;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

import garvilix.menu.Play;

public class ReStart extends EditEffect{
	private float destX,destY,angle;
	
	Matrix matrix = new Matrix();

	private int imgIndex = -1;
	float tx[]=new float[10];
	float ty[]=new float[10];
	
	private byte anchor;
	
	public int alphaIndex;				//透明度
	private float rotateAngle;
	private int speed;
	private float destScale;
	
	Play play;
	
 	
	public ReStart(int imgIndex,float x,float y,int speed,int anchor,float scale,float destScale){
		super( x,  y);
		
		
		this.imgIndex = imgIndex;
		
		
		this.speed=speed;
		this.anchor = (byte) anchor;
		this.destScale=destScale;
		
		this.setScale(scale);
		this.getPaint().setAlpha(255);
		
		// With x following sin and y subtracting cos, 0–70 leans right of straight up and 290–350
		// leans left.
		if(AlgorithmTool.getRandomBoolean()){
			this.angle = AlgorithmTool.getRandomInt(0, 70); 
		}else{
			this.angle = AlgorithmTool.getRandomInt(290, 350); 
		}
	}
	
	public void run(){
		super.run();
		
		//透明度
		if(alphaIndex>0){
			this.getPaint().setAlpha(255-alphaIndex);
		}
		// Alpha lags one tick, and 3 per tick reaches 255 after 85 ticks.
		alphaIndex+=3;
		
		if(alphaIndex>255){
			alphaIndex = 255;
		}
		
		rotateAngle += 20;
		
		//如果大于360度
		if(rotateAngle>360){
			rotateAngle-=360;
		}
		
		
		
		
		
		x += speed*AlgorithmTool.sin(angle);
		y -= speed*AlgorithmTool.cos(angle);
		setPosition(x,y);
		
		
		
	}
	
	public boolean isSprite(){
		// Tests a 5-radius circle at the position against a 5-radius circle at (destX, destY).
		return AlgorithmTool.isHit_circleToCircle(x, y, 5, destX, destY, 5);
	}
	 
	 
	
	public void draw(Canvas canvas, float OX, float OY) {
		setMatrix(this.x+OX,this.y+OY);
		
		//绘制
		ImageTool.drawImage_paintAndMatrix(canvas, imgIndex, getPaint(), getMatrix());
	}
	
	//	修改矩阵
	public void setMatrix(float x,float y){
		// Scale and rotation pivot on the unshifted (x,y), not on the point moved back by 16.
		getMatrix().setTranslate(
				(x-16)/GlobalConstant.isAnotherScaleMode(0), 
				(y-16)/GlobalConstant.isAnotherScaleMode(1));
		
		//缩放
		getMatrix().postScale(
				getScale(), 
				getScale(), 
				x/GlobalConstant.isAnotherScaleMode(0),
				y/GlobalConstant.isAnotherScaleMode(1));
		
		//旋转
		getMatrix().postRotate(
				rotateAngle,
				x/GlobalConstant.isAnotherScaleMode(0),
				y/GlobalConstant.isAnotherScaleMode(1));
		
		
	}
	
}
