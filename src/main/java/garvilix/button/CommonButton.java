/*
 * A tappable image button that runs a one-shot action chosen by its type when it is released
 * inside its bounds. checkTouch tracks the press state through the BaseState machine and sets the
 * choose flag on a qualifying ACTION_UP. On the next tick run() consumes that flag and dispatches
 * by type: 0 switches the game to state 5 when Play.isMid is set, 1 posts message 20 to
 * InfoTool.handler, and 2 to 6 ask the owning menu to exit. draw() renders image 187 or 192 for
 * types 0 and 1 only.
 */
package garvilix.button;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.base.BaseMenu;
import belsavia.base.BaseState;
import belsavia.expand.button.SimpleButton;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.InfoTool;
import belsavia.tools.LogTool;

import garvilix.GameCanvas;
import garvilix.menu.Play;

public class CommonButton extends SimpleButton{
	public final byte STATE_UNPRESSED = 0;
	public final byte STATE_PRESSED = 1;
	private BaseState baseState;
	private Matrix matrix;
	
	Paint paint;
	BaseMenu baseMenu;
	private float scaleX = 0;
	private float scaleY = 0;
	
	private short[] usingIndex = new short[2];
	private boolean[] usingBoolean = new boolean[1];
	
	private boolean isShake;
	
	/**
	 * Horizontal and vertical scale factors that draw applies around the pivot (scaleX, scaleY);
	 * both start at 1, and run() sets them back to 1.
	 */
	private float[] scaleIndex = new float[2];
	
	public CommonButton(
			BaseMenu baseMenu,
			float x, 
			float y, 
			int width, 
			int height,
			int arrayID,
			int type,
			boolean visible){
		super(x, y, width, height);
		this.baseMenu = baseMenu;
		
		paint = new Paint();
		
		setStartX(x);
		setStartY(y);
		setArrayID((byte) arrayID);
		setType((byte) type);
		setFront(true);
		setVisible(visible);
		setCanTouch(true);
		setLock(false);
		// 状态初始化
		baseState = new BaseState() {
			@Override
			protected void initState(byte newState) {
				switch (newState) {
				case STATE_UNPRESSED:
					break;
				case STATE_PRESSED:
					break;
				}
			}
		};
		setState(STATE_UNPRESSED);
		matrix = new Matrix();
		
		for(int i = 0; i < usingIndex.length; i++){
			usingIndex[i] = 0;
		}
		for(int i = 0; i < scaleIndex.length; i++){
			scaleIndex[i] = 1;
		}
		// The scale pivot stays at the constructor position, while draw translates by the current
		// x and y.
		scaleX = x;
		scaleY = y;
	}
	
	public void run() {
		super.run();
		// 随状态机一起运行
		baseState.run();
		
		// A choose flag set by checkTouch is consumed here. The shake starts only if one is not
		// already running, and the flag is cleared on the same tick, so each release fires the
		// action once.
		if(isChoose()){
			if(!isShake){
				isShake = !isShake;
				usingBoolean[0] = false;
				usingIndex[0] = 0;
				usingIndex[1] = 6;
			}
			setChoose(!isChoose());
		}
		
		if(isShake){
			// The counter is set to 3, which already passes the > 2 test, so the shake ends and
			// the type action runs on the same tick it started.
			usingIndex[0] = 3;
			if(usingIndex[0] > 2){
				isShake = !isShake;
				scaleIndex[0] = 1;
				scaleIndex[1] = 1;
				
				switch(getType()){
				case 0:
					LogTool.logD("ST_MID_MENU");
					if(Play.isMid){
					GameCanvas.setState((byte) 5);
					}
					break;
				case 1:
					InfoTool.handler.sendEmptyMessage(20);
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					// Exit is requested only once; a null menu, or one that is already exiting, is
					// left alone.
					if(baseMenu != null && !baseMenu.isExit()){
						baseMenu.setExit(!baseMenu.isExit() ? true : false);
					}
					break;
				}
			}
		}
	}
	//画图
	public void draw(Canvas canvas, float drawOffsetX, float drawOffsetY) {
		if(isVisible()){
			switch(getType()){
			case 0:
				// Type 0 draws its image 47 left and 49 up from the button position. Both the
				// translation and the pivot are divided by the per-axis scale-mode factor, so for
				// x=200, offset 0 and factor 1 the image's left edge sits at 153.
				matrix.setTranslate((x + drawOffsetX - 47) / GlobalConstant.isAnotherScaleMode(0), 
						(y + drawOffsetY - 49) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postScale(scaleIndex[0], scaleIndex[1], (scaleX + drawOffsetX ) / GlobalConstant.isAnotherScaleMode(0), 
						(scaleY + drawOffsetY ) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawImage_paintAndMatrix(canvas, 187, paint, matrix);
				break;
			case 1:
				// Type 1 uses offsets 101 and 64 with image 192; every other type draws nothing.
				matrix.setTranslate((x + drawOffsetX - 101) / GlobalConstant.isAnotherScaleMode(0),
						(y + drawOffsetY - 64) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postScale(scaleIndex[0], scaleIndex[1], (scaleX + drawOffsetX ) / GlobalConstant.isAnotherScaleMode(0), 
						(scaleY + drawOffsetY ) / GlobalConstant.isAnotherScaleMode(1));
				if(GlobalConstant.VERSION == 0){
				}
				ImageTool.drawImage_paintAndMatrix(canvas, 192, paint, matrix);
				break;
			}
		}
	}

	//控制
	public boolean checkTouch(MotionEvent event) {
		// Touches are ignored unless the button is touchable, unlocked and in front. Raw event
		// coordinates are multiplied by the global scales before they are hit-tested against
		// getPosition() and the button size.
		if(isCanTouch() && !isLock() && isFront()){
			// 获取触屏点坐标
			setTouchX(event.getX() * GlobalConstant.getCrossScale());
			setTouchY(event.getY() * GlobalConstant.getVerticalScale());
			// 判断事件
			switch (event.getAction()) {
			// 触屏
			case MotionEvent.ACTION_DOWN:
				if (AlgorithmTool.isHit_pointToRectangle(getTouchX(),
						getTouchY(), getPosition()[0], getPosition()[1], width,
						height, 3) && getState() == STATE_UNPRESSED) {//检测是否碰撞
					setTempState(STATE_PRESSED);
				}
				
				
				
				break;
			// 离屏
			case MotionEvent.ACTION_UP:
				// A release counts only if it lands inside the button while it is pressed.
				// Pressing inside and dragging out, which ACTION_MOVE turns back to unpressed,
				// therefore cancels the tap.
				if(AlgorithmTool.isHit_pointToRectangle(getTouchX(),getTouchY(), getPosition()[0], getPosition()[1], width,height, 3) && getState() == STATE_PRESSED){
					setTempState(STATE_UNPRESSED);
					if(!isChoose()){
						setChoose(!isChoose());
					}
					AudioTool.setSE((byte) 11);
				}
				break;
			// 拖动
			case MotionEvent.ACTION_MOVE:
				if(AlgorithmTool.isHit_pointToRectangle(getTouchX(),getTouchY(), getPosition()[0], getPosition()[1], width,height, 3)){
					if(getState() == STATE_UNPRESSED){
						setTempState(STATE_PRESSED);
					}
				}else{
					if(getState() == STATE_PRESSED){
						setTempState(STATE_UNPRESSED);
					}
				}
				break;
			default:
				break;
			}
		}
		// Returns false on every path.
		return false;
	}

	public void setState(byte state) {
		baseState.setState(state);
	}

	protected void setTempState(byte state) {
		baseState.setTempState(state);
	}

	protected byte getState() {
		return baseState.getState();
	}

}
