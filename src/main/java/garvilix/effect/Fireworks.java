/*
 * Moves an image particle along a heading each tick, bending the heading toward horizontal, fading
 * it out over disappearTime and pulling its scale toward destScale. draw rebuilds the matrix from
 * position, facing and scale, then draws imgIndex.
 */
package garvilix.effect;

import android.graphics.Canvas;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

public class Fireworks extends EditEffect{

	/*透明度索引*/
	private int alphaIndex;
	/*图片资源索引*/
	private int imgIndex = -1;
	/*宽高*/
	private short w, h;
	private int speed;/*速度*/
	
	private float angle;
	private float destScale;
	private int disappearTime;
	public Fireworks(int imgIndex,float x, float y, int w,int h, int speed, float scale, float destScale,int disappearTime,float angle) {
		super(x, y);
		this.imgIndex = imgIndex;
		this.w=(short) w;
		this.h=(short) h;
		
		this.speed = speed;
		this.angle=angle;
		this.destScale=destScale;
		this.disappearTime=disappearTime;
		
		this.setScale(scale);
		this.getPaint().setAlpha(255);
	}
	public void run(){
		super.run();
		// x follows sin and y subtracts cos, so angle 0 moves straight up (sin 0 = 0, cos 0 = 1).
		x += speed*AlgorithmTool.sin(angle);
		y -= speed*AlgorithmTool.cos(angle);
		
		//速度为0时缓慢下落
		
		if(speed==0){
			y+=0.2f;
		}
		setPosition(x,y);
		
		//转向
		if(angle>0&&angle<90){
			// Headings strictly inside 0–90 rise by one toward 90, and those strictly inside
			// 270–360 fall toward 270; 0, 90, 270 and values outside these ranges stay fixed.
			angle+=1;
		}else if(angle>270&&angle<360){
			angle-=1;
		}
		//透明度
		if(alphaIndex>0){
			// Alpha uses last tick's alphaIndex, so the first tick stays at 255.
			this.getPaint().setAlpha(255-alphaIndex);
		}
		// Each tick adds 255 divided by the frame count for disappearTime, and the clamp below
		// stops it at 255.
		alphaIndex+=255/GlobalConstant.getFramesPerSecond(disappearTime*1);
		if(alphaIndex>255){
			alphaIndex=255;
		}
		
		//缩放
		if(getScale()<destScale){
			// Scale never rests: it steps 0.005 up when below destScale and 0.005 down otherwise,
			// so it hovers around destScale.
			float scale=getScale();
			scale +=0.005f;
			setScale(scale);
			
		}else{
			float scale=getScale();
			scale -=0.005f;
			setScale(scale);
		}
	}
	
	
	//修改矩阵
	public void setMatrix(float x, float y) {
		//移动矩阵
		getMatrix().setTranslate(
				(x-w/2)/GlobalConstant.isAnotherScaleMode(0), 
				(y-h/2)/GlobalConstant.isAnotherScaleMode(1));
		//按方向翻转
		getMatrix().postScale(
				getCurrentDir()==0?-1:1,1, 
				x/GlobalConstant.isAnotherScaleMode(0), y/GlobalConstant.isAnotherScaleMode(1));
		//缩放
		getMatrix().postScale(
				getScale(),
				getScale(), 
				x/GlobalConstant.isAnotherScaleMode(0),
				y/GlobalConstant.isAnotherScaleMode(1));
	}
	
	/**
	 * 重写绘制方法
	 */
	public void draw(Canvas canvas, float OX, float OY) {
		setMatrix(this.x+OX,this.y+OY);
		ImageTool.drawImage_paintAndMatrix(
				canvas, 
				imgIndex,
				getPaint(),
				getMatrix());
	}
	
	/**获取透明度索引*/
	public int getAlphaIndex(){ return alphaIndex; }
}
