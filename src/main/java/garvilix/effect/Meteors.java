/*
 * Moves a spinning particle toward a fixed target, re-aiming every tick. For the first second's
 * worth of ticks it grows toward destScale, then it shrinks toward 0.1 and fades out by 10 alpha
 * per tick. draw only rebuilds the matrix from position, facing, scale and spin.
 */
package garvilix.effect;

import android.graphics.Canvas;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;

public class Meteors extends EditEffect {

	/** 透明度索引 */
	private int alphaIndex;
	private float rotateAngle, destX, destY,angle;
	private int speed;
	private float destScale;
	/** 宽高 */
	private short w, h;
	private int appearTime;	

	public Meteors(float x, float y, float destX, float destY, int speed,float destScale) {
		super(x, y);
		
		this.destX=destX;
		this.destY=destY;
		
		this.speed=speed;

		this.setScale(0.1f);
		this.destScale=destScale;

		this.w = 86;
		this.h = 86;
		this.getPaint().setAlpha(255);
		
		appearTime=0;
	}

	/**
	 * 重写运行方法
	 */
	public void run() {
		
		super.run();
		// Recomputing the heading each tick keeps the particle steering at the target as it moves.
		angle=AlgorithmTool.checkPosition_circleToCircle(x, y, destX,destY);
		
		
		x += speed*AlgorithmTool.sin(angle);
		y -= speed*AlgorithmTool.cos(angle);
		setPosition(x,y);

		
		// appearTime counts ticks; with a frame count of 30, shrinking and fading start on the
		// 31st tick.
		if(++appearTime >GlobalConstant.getFramesPerSecond(1*1000)){
			
			if(getScale() > 0.1f){
				float scale=getScale();
				scale -=0.01f;
				setScale(scale);
			}
			
			if (alphaIndex > 0) {
				this.getPaint().setAlpha(255 - alphaIndex);
			}
			// Alpha lags one tick and reaches the 255 clamp after 26 steps (260 clamped to 255).
			alphaIndex += 10;
			if (alphaIndex > 255) {
				alphaIndex = 255;
			}
		} else{
			if(getScale() < destScale){
				float scale=getScale();
				// Steps of 0.05 from 0.1 can pass destScale; for example, a target of 0.42 ends at
				// 0.45.
				scale +=0.05f;
				setScale(scale);
			}
		}
		

		rotateAngle += 20;

		// 如果大于360度
		if (rotateAngle > 360) {
			rotateAngle -= 360;
		}

	}

	// 修改矩阵
	public void setMatrix(float x, float y) {
		// 移动矩阵
		getMatrix().setTranslate((x - w / 2)
				/ GlobalConstant.isAnotherScaleMode(0),
				(y - h / 2) / GlobalConstant.isAnotherScaleMode(1));
		// 按方向翻转
		getMatrix().postScale(
				getCurrentDir() == 0 ? -1 : 1, 1,
				x / GlobalConstant.isAnotherScaleMode(0),
				y / GlobalConstant.isAnotherScaleMode(1));
		// 缩放
		getMatrix().postScale(getScale(), getScale(),
				x / GlobalConstant.isAnotherScaleMode(0),
				y / GlobalConstant.isAnotherScaleMode(1));

		// 旋转
		getMatrix().postRotate(
				rotateAngle,
				x / GlobalConstant.isAnotherScaleMode(0),
				y / GlobalConstant.isAnotherScaleMode(1));
	}

	/**
	 * 重写绘制方法
	 */
	public void draw(Canvas canvas, float OX, float OY) {
		setMatrix(this.x + OX, this.y + OY);
		
		
	}
	
	/*获取透明度索引*/
	public int getAlphaIndex(){ return alphaIndex; }
}
