/*
 * Plays a frame animation whose frames are chosen by color 1 to 5; any other value keeps F_EFF_1.
 * One frame is advanced at a fixed interval of run time, and is_move is raised when the last frame
 * wraps. draw uses row 0 of the frame data at the current index.
 */
package garvilix.effect;

import android.graphics.Canvas;

import belsavia.expand.effect.EditEffect;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.ImageTool;

import garvilix.list.DataList;
import garvilix.menu.Play;

public class Boom extends EditEffect {

	public  float scale,scale2,scale_time,scale_time2;
	
	public int rtime,rtime2,rtime3,angle_time,next_time;

	public  boolean is_move,is_add,is_T;
	
	private float angle;
	private int juli;
	private float destX;
	private float destY;
	private float rotateAngle;
	private int color;
	Play play;
	public Boom(Play play,float x,float y,int color,boolean is_T) {
		super(x, y);
		this.play=play;
		this.color=color;
		this.is_T=is_T;
		
		getPaint().setAlpha(255);
		
		imgIndex = DataList.IMG_UI_EFF;
		frameData = DataList.F_EFF_1;
		switch (color) {
		case 1:
			frameData = DataList.F_EFF_1;
			break;
		case 2:
			frameData = DataList.F_EFF_2;
			break;
		case 3:
			frameData = DataList.F_EFF_3;
			break;
		case 4:
			frameData = DataList.F_EFF_4;
			break;
		case 5:
			frameData = DataList.F_EFF_5;
			break;
		

		}
		clipData = DataList.C_EFF;
		index = 0;
		is_move=false;
	}

	public void run() {
		super.run();
		// This evaluates as runTime % (getFramesPerSecond(90) * getSleepTime()); the parentheses are needed
		// because % and * bind left to right.
		if(getRunTime() % (AlgorithmTool.getFramesPerSecond(90) * AlgorithmTool.getSleepTime()) == 0){
			 // index wraps to 0 after the last frame of row 0 and sets is_move. The flag stays
			 // true while the animation keeps looping.
			 if(++index>frameData[0].length-1){
					index=0;
					is_move=true;
				}
		}
	}

	public void draw(Canvas canvas, float offX, float offY) {
		// Any exception thrown while drawing is caught and ignored. The image is placed at x and y
		// without offX and offY.
		try{
			
			ImageTool.drawCoolEditImage(canvas,imgIndex, clipData, frameData[0][index], x, y);
			}catch(Exception e){
			}
	}

	public void setMatrix(float positionX, float positionY) {
		
	}

	int []imgIndex;
	short[][][] frameData;
	short[][] clipData;
private int index;

}
