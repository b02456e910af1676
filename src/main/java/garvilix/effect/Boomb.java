/*
 * Plays two frame animations from the F_EFF_1 data at once. Row 1 is drawn twice, once with
 * setMatrix and once rotated 90 degrees with setMatrix3, and row 2 is drawn once with setMatrix2.
 * Both advance on the same run-time interval. Row 1 stops after one pass and sets is_move2, while
 * row 2 loops and sets is_move on its first wrap.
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

public class Boomb extends EditEffect {


	public Boomb(Play play,float x,float y,boolean is_T) {
		super(x, y);
		this.play=play;
		
		getPaint().setAlpha(255);
		
		next_draw=0;
		is_true=false;
		angle=0;
		this.is_T=is_T;
		
		imgIndex = DataList.IMG_UI_EFF;
		frameData = DataList.F_EFF_1;
		clipData = DataList.C_EFF;
		index = 0;
		index2 = 0;
		is_move = false;
		is_move2 = false;
	}

	public void run() {
		super.run();
		// Frames advance only when run time is a multiple of getFramesPerSecond(60) times
		// getSleepTime().
		if(getRunTime() % (AlgorithmTool.getFramesPerSecond(60) * AlgorithmTool.getSleepTime()) == 0){
			if(!is_move2){
				 // Once is_move2 is set, index stays at 0 and draw skips row 1.
				 if(++index>frameData[1].length-1){
						index=0;
						is_move2=true;
					}
			}
			
			 if(++index2>frameData[2].length-1){
					index2=0;
					is_move=true;
				}
				
		}
	}

	Matrix matrix=new Matrix();
	public void draw(Canvas canvas, float offX, float offY) {
		
		
			
			// The matrix is shared, so each draw call must be preceded by the setMatrix variant
			// for that image.
			if(!is_move2){
				setMatrix(x + offX, y + offY);
				ImageTool.drawCoolEditImage(canvas,imgIndex, clipData, frameData[1][index],getPaint(), getMatrix());
				setMatrix3(x + offX, y + offY);
				ImageTool.drawCoolEditImage(canvas,imgIndex, clipData, frameData[1][index],getPaint(), getMatrix());
			}
		
			setMatrix2(x + offX, y + offY);
			ImageTool.drawCoolEditImage(canvas,imgIndex, clipData, frameData[2][index2],getPaint(), getMatrix());
			
	}
	
	int []imgIndex;
	short[][][] frameData;
	short[][] clipData;
private int index;
private int index2;
public boolean is_move;
public boolean is_move2;
private boolean is_T;
public boolean is_true;
private int angle;
private int next_draw;
	Play play;
	public void setMatrix(float x, float y) {
		getMatrix().setTranslate(x /GlobalConstant.isAnotherScaleMode(0),y /GlobalConstant.isAnotherScaleMode(1));
		// The pivot is the translated point, so the image scales out from where it is placed. With
		// is_T the horizontal factor doubles to 6.
		if(is_T) getMatrix().postScale(6, 3, x /GlobalConstant.isAnotherScaleMode(0), y /GlobalConstant.isAnotherScaleMode(1));
		else getMatrix().postScale(3, 3, x /GlobalConstant.isAnotherScaleMode(0), y /GlobalConstant.isAnotherScaleMode(1));
	}
	// same as setMatrix, but rotated by 90 degrees
	public void setMatrix3(float x, float y) {
		getMatrix().setTranslate(x /GlobalConstant.isAnotherScaleMode(0),y /GlobalConstant.isAnotherScaleMode(1));
		// preRotate turns the image about its own origin before the translation. Because the is_T
		// factors are swapped to 3 by 6, the image's own x-axis is stretched by 6 in both copies,
		// once horizontally and once vertically.
		getMatrix().preRotate(90);
		if(is_T) getMatrix().postScale(3, 6, x /GlobalConstant.isAnotherScaleMode(0), y /GlobalConstant.isAnotherScaleMode(1));
		else getMatrix().postScale(3, 3, x /GlobalConstant.isAnotherScaleMode(0), y /GlobalConstant.isAnotherScaleMode(1));
		}
	
	public void setMatrix2(float x, float y) {
		getMatrix().setTranslate(x /GlobalConstant.isAnotherScaleMode(0),y /GlobalConstant.isAnotherScaleMode(1));
		// Row 2 keeps its natural size and is placed by the translation alone.
		getMatrix().postScale(1, 1, x /GlobalConstant.isAnotherScaleMode(0), y /GlobalConstant.isAnotherScaleMode(1));
	}
}
