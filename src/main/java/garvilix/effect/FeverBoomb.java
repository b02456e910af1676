/*
 * Plays a one-shot frame animation from the DataList open tables. run steps a frame index only on
 * ticks where run time divides evenly by the FPS-derived interval. draw renders
 * frameData[2][index] through a matrix placed at the position plus the camera offset. Once the
 * last frame is reached, index holds there and is_move turns true for good.
 */
package garvilix.effect;

import android.graphics.Canvas;
import android.graphics.Matrix;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

import garvilix.list.DataList;
import garvilix.menu.Play;

public class FeverBoomb extends EditEffect{
	public boolean is_true;
	int[] imgIndex;
	short[][][] frameData;
	short[][] clipData;
	
	private int index;
	public boolean is_move;
	
	private boolean t;
	
	Play play;
	
	
	
	Matrix matrix = new Matrix();


	public FeverBoomb(Play play,float x,float y,boolean T){
		super( x,  y);
		
		this.play=play;
		
		this.t=T;
		
		
		
		this.getPaint().setAlpha(255);
		
		imgIndex = DataList.IMG_OPEN;
		frameData = DataList.F_OPEN;
		clipData = DataList.C_OPEN;
		
		this.is_move=false;
		
	}
	
	
	
	public void run(){
		super.run();
		

		if(this.getRunTime()%(AlgorithmTool.getFramesPerSecond(30) * AlgorithmTool.getSleepTime())==0){
		
			if(!is_move){
				// Only row 2 of frameData is the frame sequence, so with 5 entries index stops at
				// 4.
				if(++index>frameData[2].length-1){
					index = frameData[2].length-1;
					is_move=true;
				}
			}
			
		
		}
		
	}
	
	public void draw(Canvas canvas, float OX, float OY) {
		setMatrix(this.x+OX,this.y+OY);
			
		
		ImageTool.drawCoolEditImage(
				canvas, 
				imgIndex,
				clipData, 
				frameData[2][index], 
				getPaint(),
				getMatrix());
	}
	
	public void setMatrix(float x,float y){
		getMatrix().setTranslate(
				x/GlobalConstant.isAnotherScaleMode(0),
				y/GlobalConstant.isAnotherScaleMode(1));
		
		// T from the constructor picks natural size or double size, scaled around the translated
		// point.
		if(t){
			getMatrix().postScale(1,1, x/GlobalConstant.isAnotherScaleMode(0) , y/GlobalConstant.isAnotherScaleMode(1));
		}else{
			getMatrix().postScale(2,2, x/GlobalConstant.isAnotherScaleMode(0) , y/GlobalConstant.isAnotherScaleMode(1));
		}
		
	}
}
