/*
 * Pulses a spinning effect's scale. run steps scale toward destScale by 0.2 without passing it,
 * holds it there for more than the one-second frame count, then sets destScale to 0.1 so the
 * effect shrinks back. Rotation advances 20 per tick, and draw only rebuilds the matrix.
 */
package garvilix.effect;

import android.graphics.Canvas;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.GlobalConstant;

public class Props extends EditEffect {
	
	private float rotateAngle, destScale;
	/** 宽高 */
	private short w, h;
	private int disappearTime;
	

	public Props(float x, float y, float destScale) {
		super(x, y);
		this.setScale(0.1f);
		this.destScale = destScale;

		this.getPaint().setAlpha(255);
		
		disappearTime=0;

		this.w = 86;
		this.h = 86;
	}

	/**
	 * 重写运行方法
	 */
	public void run() {
		super.run();
		

		
		if (getScale() < destScale) {
			// Growing from 0.1 to 1.0 goes 0.3, 0.5, 0.7, 0.9, then clamps to 1.0.
			float tempScale = getScale() + 0.2f;
			this.setScale(tempScale);
			if (getScale() > destScale){
				this.setScale(destScale);
			}
			
			
			
		} else if(getScale() > destScale){
			float tempScale = getScale() - 0.2f;
			this.setScale(tempScale);
			if (getScale() < destScale){
				this.setScale(destScale);
			}
		} else {
			// The clamps make scale equal destScale exactly, so this counter runs only while scale
			// is at rest; after shrinking to 0.1 it keeps counting.
			if(++disappearTime>GlobalConstant.getFramesPerSecond(1*1000)){
				//你就消失吧
				destScale=0.1f;

			}
		}
		rotateAngle += 20;

		// 如果大于360度
		if (rotateAngle > 360) {
			// Wraps only above 360, so 360 itself is kept: 340 goes to 360, then 380 wraps to 20.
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
	
	
	public float getDestScale(){
		return destScale;
	}
	
	public int getDisappearTime(){
		return disappearTime;
	}
	
}
