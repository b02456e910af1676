/*
 * Draws a blended streak from the start point to a fixed target that appears at full size at once:
 * the first run sets width to 1 and length to the full distance juli. Once the hit test passes, it
 * holds for two ticks and then narrows by 0.1 per tick down to zero, and draw fades it once it is
 * below half width. isCanRecycle reports the effect as finished when it is hit and fully narrowed.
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

public class MoFa extends EditEffect{
	int count;

	Paint paint = new Paint();
	Play play;

	private float destX,destY,angle,angle2;
	private int juli;

	private int color;
	private byte anchor;

	public float scale2,scale3;

	public boolean is_add;
	
	
	public int moFa_x,moFa_y;
	
	public float scale,scale_time;
	public float scale_time2;
	private float speed;
	private int a;
	
	public MoFa(Play play,float x,float y,float destX, float destY,int moFa_x,int moFa_y,int color){
		super(x,y);

		this.count = 0;
		
		this.play = play;
		
		this.destX=destX;
		this.destY=destY;
		
		
		this.moFa_x=moFa_x;
		this.moFa_y=moFa_y;
		
		this.color=color;
		
		this.getPaint().setAlpha(255);
		
		angle=AlgorithmTool.checkPosition_circleToCircle(x, y, destX,destY);
		angle2=AlgorithmTool.checkPosition_circleToCircle(destX,destY,x, y);
		
		is_add=false;
		scale=0;
		scale2=0;
		scale3=0;
		scale_time=0;
		scale_time2=0;
		
		juli = AlgorithmTool.getJuli(x, y, destX, destY);
		// juli is divided by a random factor of 1.5 to 2.0; for example, juli 300 with a roll of
		// 180 gives about 166.7.
		this.speed = this.juli / (AlgorithmTool.getRandomInt(150, 200) / 100f);
		a = 0;

		
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
	}
	
	
	public void run(){
		super.run();
		
		if(!isSprite()){
			 if(scale!=1){
				 scale_time+=AlgorithmTool.getSleepTime();
				scale = 1;
			 }
			 // Adding juli and then clamping makes scale2 equal juli from the first tick on.
			 scale2+=juli;
			 if(scale2 > juli) scale2 = juli;
		}else{
			// Post-increment means count reads 0 and 1 on the first two hit ticks, so narrowing
			// starts on the third.
			if(count++ >= 2){
				scale -= 0.1f;
				// The clamp lets the 0.1 float steps land on exactly 0, which isCanRecycle needs.
				if(scale < 0) scale = 0;
			}
		}
	}
	
	public boolean isSprite(){
		return AlgorithmTool.isHit_circleToCircle(x, y, (int)(1*this.scale2), destX, destY, 10);
	}
	 
	 
	
	public void draw(Canvas canvas, float OX, float OY) {		
		setMatrix(this.x+OX,this.y+OY);
		
		//是否碰撞了
		if(isSprite() && scale < 0.5){
			// Below half width, alpha is proportional to scale; for example, scale 0.25 gives 127.
			int alpha = (int) (255f * scale / 0.5f);
			paint.setAlpha(alpha);
		}
		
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
		
		// Restores full opacity so the fade applies only to this draw.
		paint.setAlpha(255);
	}
	
	
	public void setMatrix(float x,float y){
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
	
	@Override
	public boolean isCanRecycle(){
		return isSprite() && scale == 0;
	}
	
}
