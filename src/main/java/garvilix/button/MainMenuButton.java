/*
 * A main-menu button with no drawing of its own; depending on its type, a tap starts a game, opens
 * a menu or toggles sound. checkTouch marks a press on ACTION_DOWN. On ACTION_UP inside the
 * bounds, while the menu is not moving, it sets the choose flag and plays sound 11, and run()
 * consumes that flag on the next tick and dispatches by type. Static flags shared by every
 * instance hold two more pieces of state. isNewP and isNewP2 open a continue-or-new-game prompt
 * whose buttons checkTouch tests on ACTION_DOWN. isui and istrue are flipped by a fixed area on
 * ACTION_UP and gate the actions of types 2 to 5.
 */
package garvilix.button;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.base.BaseCanvas;
import belsavia.base.BaseState;
import belsavia.expand.button.SimpleButton;
import belsavia.sms.Sms;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.InfoTool;
import belsavia.tools.LogTool;

import garvilix.GameCanvas;
import garvilix.menu.MainMenu;
import garvilix.menu.Play;

public class MainMenuButton extends SimpleButton {
	public final byte STATE_UNPRESSED = 0;
	
	/**
	 * Set by run() when a save exists and Sms entry 0 has succeeded: isNewP for normal mode,
	 * isNewP2 for Bs mode. While either is set, checkTouch handles the prompt's buttons and type 1
	 * does nothing.
	 */
	public static boolean isNewP;
	public static boolean isNewP2;
	
	/**
	 * Flipped together by a tap in the 150x150 area at (673, 49) and cleared by a tap outside the
	 * rectangle that starts at x=720. istrue must be set for types 2 to 5 to act, and those types
	 * clear it after acting.
	 */
	public static boolean isui;
	private static boolean istrue;
	private static boolean isExit;

	public static boolean is_TouchDown;

	private boolean isShake;

	public final byte STATE_PRESSED = 1;

	private BaseState baseState;
	
	public static boolean is_jh;

	private Matrix matrix;

	private MainMenu mainMenu;

	private float dx, dy;

	Paint paint;

	private float scaleX = 0;
	private float scaleY = 0;

	/**
	 * Starts at -1 and is only read back through getStep here.
	 */
	private byte step;

	private short[] usingIndex = new short[2];
	private boolean[] usingBoolean = new boolean[1];

	private float[] scaleIndex = new float[2];

	public MainMenuButton(
			MainMenu mainMenu,
			float x, float y, int width, int height, float dx, float dy,
			int arrayID, int type, boolean front) {
		super(x, y, width, height);
		paint = new Paint();
		this.mainMenu = mainMenu;

		setStartX(x);
		setStartY(y);
		setArrayID((byte) arrayID);
		setType((byte) type);
		setFront(front);
		setVisible(true);
		setCanTouch(true);
		setLock(false);

		this.dx = dx;
		this.dy = dy;

		// 状态初始化
		baseState = new BaseState() {// 状态机初始化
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

		setStep((byte) -1);

		for (int i = 0; i < usingIndex.length; i++) {
			usingIndex[i] = 0;
		}
		for (int i = 0; i < scaleIndex.length; i++) {
			scaleIndex[i] = 1;
		}

		scaleX = x;
		scaleY = y;
		
		// Every constructor call resets these statics, so building any MainMenuButton closes an
		// open prompt and clears the toggle for all instances.
		isui = false;
		istrue = false;
		isExit = false;
		isNewP = false;
		isNewP2 = false;
	}

	public void run() {
		super.run();
		baseState.run();//运行当前状态机
		// The outer switch has only a default branch, so every type goes through the choose check.
		switch (getType()) {
		default:
			if (isChoose()) {
				setChoose(!isChoose());

				switch (getType()) {
				case 0:
					// Type 0 acts only while the menu angle is 0 or 360, and 360 is normalised to
					// 0; type 1 needs 120 and type 10 needs 240.
					if (MainMenu.angle == 0 || MainMenu.angle == 360) {
						MainMenu.angle = 0;
						
						Play.is_bs = false;
						// 判断是否消耗短信，确定是否执行后续动作
						if (Sms.isTipActive()) {// 判断短信是否触发
							if (!Sms.getSmsSuccess()[0]) {// 判断短信是否成功
								Sms.sendSms((byte) 1);
								is_jh = true;
								break;
							}
						}
						// With a save, a passed Sms check opens the continue-or-new prompt;
						// otherwise the save is dropped and a new game starts at level 0 in state
						// 4 with BGM 1. Without a save, the menu exits with select index 0.
						if (GameCanvas.isModeSave()) {
							if (Sms.getSmsSuccess()[0]) {
								isNewP = true;
								isNewP2 = false;
								MainMenu.mode1 = true;
								MainMenu.mode2 = false;
								MainMenu.mode_bs = false;
							} else {
								GameCanvas.setModeSave(false);
								GameCanvas.setMode((byte) 0);
								GameCanvas.setLevel(0);
								LogTool.logD("ST_PLAY");
								GameCanvas.setState((byte) 4);
								AudioTool.stopBGM();
								AudioTool.setBGM((byte) 1);
								MainMenu.mode1 = true;
								MainMenu.mode2 = false;
								MainMenu.mode_bs = false;

							}
						} else {
							if (!mainMenu.isExit()) {
								mainMenu.setExit(!mainMenu.isExit());
								mainMenu.setSelectIndex((byte) 0);
								MainMenu.mode1 = true;
								MainMenu.mode2 = false;
								MainMenu.mode_bs = false;
							}
						}
					}
					break;
					
				case 1:
					if(MainMenu.angle == 120){
						MainMenu.angle = 120;
						Play.is_bs = false;
						// 判断是否消耗短信，确定是否执行后续动作
						if (!Sms.getSmsSuccess()[0]) {// 判断短信是否成功
							InfoTool.info.sendEmptyMessage(1);
							break;
						}
						if (GameCanvas.isTeach()) {
							InfoTool.info.sendEmptyMessage(1);
							break;
						}
						if(isNewP || isNewP2){
							break;
						}
						if (!mainMenu.isExit()) {
							mainMenu.setExit(!mainMenu.isExit());
							mainMenu.setSelectIndex((byte) 1);
							
							// Entering this menu raises fk_num and saves it at once.
							GameCanvas.fk_num++;
							GameCanvas.save();
						
							MainMenu.mode1 = false;
							MainMenu.mode2 = true;
							MainMenu.mode_bs = false;

						}
					}
					break;

				case 2:
					{
						System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaa");
						// Types 2 to 4 switch to state 6, switch to state 7, or post handler
						// message 0, but only once the toggle has set istrue. Clearing istrue and
						// isui afterwards means one toggle allows one action.
						if (istrue) {
							GameCanvas.setState((byte)6);
							istrue = false;
							isui = false;
						}
					}
					break;
					
				case 3:
					{
						if (istrue) {
							istrue = false;
							isui = false;
							GameCanvas.setState((byte) 7);
						}
					}
					break;
					
				case 4:
					{
						if (istrue) {
							InfoTool.handler.sendEmptyMessage(0);
							istrue = false;
							isui = false;
						}
					}
					break;

				case 5: {
					if (istrue) {
						isui = false;
						// Each volume is flipped separately between 0 and 1, so if only one of
						// them is muted the two swap states instead of both becoming muted.
						if (BaseCanvas.getBGMVolume() != 0) {
							BaseCanvas.setBGMVolume(0.0F);

						} else {
							BaseCanvas.setBGMVolume(1.0F);
						}
						if (BaseCanvas.getSEVolume() != 0) {
							BaseCanvas.setSEVolume(0.0F);
						} else {
							BaseCanvas.setSEVolume(1.0F);
						}
						istrue = false;
					}
				}
					break;
					
				// Unlike type 5, type 6 toggles only the sound-effect volume and does not need
				// istrue.
				case 6: {
					if (BaseCanvas.getSEVolume() != 0) {
						BaseCanvas.setSEVolume(0.0F);
					} else {
						BaseCanvas.setSEVolume(1.0F);
					}
				}
					break;

				case 7:
					GameCanvas.setState((byte) 9);
					break;

				case 10:
					if(MainMenu.angle == 240){
						MainMenu.angle = 240;

						// 判断是否消耗短信，确定是否执行后续动作
						if (!Sms.getSmsSuccess()[0]) {// 判断短信是否成功
							InfoTool.info.sendEmptyMessage(33);
							break;
						}
						if (GameCanvas.isTeach()) {
							InfoTool.info.sendEmptyMessage(33);
							break;
						}
						
						if (MainMenu.angle == 240) {
							{
								
								Play.is_bs = true;
								// Bs mode follows type 0: a Bs save opens the prompt through
								// isNewP2, and otherwise the Bs save is dropped and a new game
								// starts at Bs level 0 with BGM 4. is_bs is set in both cases.
								if (GameCanvas.isModeSave_Bs()) {
									isNewP=false;
									isNewP2=true;
									
									MainMenu.mode1 = false;
									MainMenu.mode2 = false;
									MainMenu.mode_bs = true;

								} else {

									GameCanvas.setModeSave_Bs(false);
									GameCanvas.setMode((byte) 0);
									GameCanvas.setLevel_Bs(0);
									GameCanvas.setState((byte) 4);
									AudioTool.setBGM((byte) 4);

									MainMenu.mode1 = false;
									MainMenu.mode2 = false;
									MainMenu.mode_bs = true;

								}
							}
						}
					}
					break;
				default:
					break;
				}
			}
			break;
		}

	}

	/**
	 * Draws nothing for any type or front setting.
	 */
	public void draw(Canvas canvas, float drawOffsetX, float drawOffsetY) {
		if (isFront()) {
			switch (getType()) {
			default:
				break;
			}
		} else {
			switch (getType()) {
			default:
				break;
			}
		}
	}

	public boolean checkTouch(MotionEvent event) {
		if (isCanTouch() && !isLock() && isFront()) {
			// 获取触屏点坐标
			setTouchX(event.getX() * GlobalConstant.getCrossScale());
			setTouchY(event.getY() * GlobalConstant.getVerticalScale());
			// 判断事件
			switch (event.getAction()) {
			// 触屏
			case MotionEvent.ACTION_DOWN:
				if (AlgorithmTool.isHit_pointToRectangle(getTouchX(),
						getTouchY(), x, y, width, height, 3)
						&& getState() == STATE_UNPRESSED) {
					setTempState(STATE_PRESSED);
				}
				// The prompt is handled on ACTION_DOWN. Its two 239x120 buttons sit at
				// screen-centre x minus 150 and plus 150, and at centre y plus 150. If
				// getScreenWidth() returned 1280 and getScreenHeight() returned 720, the left
				// button would start at (490, 510).
				if (isNewP && !isNewP2) {
					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(),
							getTouchY(),
							AlgorithmTool.getScreenWidth() / 2 - 150, AlgorithmTool.getScreenHeight() / 2 + 300 - 150, 239, 120, 3)) {
						Play.is_bs = false;
						// Continue needs Sms entry 0 passed and a save, and then the menu exits
						// with select index 8. A missing save posts message 8, and a failed check
						// posts message 13.
						if (Sms.getSmsSuccess()[0]) {
							if (GameCanvas.isModeSave()) {
								if(!mainMenu.isExit()){
									mainMenu.setExit(!mainMenu.isExit());
									mainMenu.setSelectIndex((byte) 8);
								
								MainMenu.mode1 = true;
								MainMenu.mode2 = false;
								MainMenu.mode_bs = false;
									}
							} else {
								InfoTool.info.sendEmptyMessage(8);
							}
						} else {
							InfoTool.info.sendEmptyMessage(13);
						}
					}
					// The right button starts a fresh normal game without any check and drops the
					// save.
					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(),
							getTouchY(),
							AlgorithmTool.getScreenWidth() / 2 + 150, AlgorithmTool.getScreenHeight() / 2 + 300 - 150, 239, 120, 3)) {
						Play.is_bs = false;
						GameCanvas.setModeSave(false);
						GameCanvas.setMode((byte) 0);
						GameCanvas.setLevel(0);
						LogTool.logD("ST_PLAY");
						GameCanvas.setState((byte) 4);
						AudioTool.setBGM((byte) 1);

						MainMenu.mode1 = true;
						MainMenu.mode2 = false;
						MainMenu.mode_bs = false;

					}

					// The 58x59 area near the prompt's top right closes the prompt by clearing
					// both flags.
					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(),
							getTouchY(),
							AlgorithmTool.getScreenWidth() / 2 + 250, AlgorithmTool.getScreenHeight() / 2 - 175, 58, 59, 3)) {
						
						isNewP = false;
						isNewP2 = false;						
						
					}

				}
				
				// This block needs isNewP2 set and isNewP clear, the opposite of the block above,
				// so at most one prompt handles a given press.
				if (isNewP2 && !isNewP) {
					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(),
							getTouchY(),
							AlgorithmTool.getScreenWidth() / 2 - 150, AlgorithmTool.getScreenHeight() / 2 + 300 - 150, 239, 120, 3)) {
						// Same layout as the normal prompt, but for Bs mode: it sets is_bs and
						// uses the Bs save and Bs level.
						Play.is_bs = true;
						if (Sms.getSmsSuccess()[0]) {

							if (GameCanvas.isModeSave_Bs()) {

								if(!mainMenu.isExit()){
									mainMenu.setExit(!mainMenu.isExit());
									mainMenu.setSelectIndex((byte) 8);
								
								MainMenu.mode1 = false;
								MainMenu.mode2 = false;
								MainMenu.mode_bs = true;
									}				

							} else {
								InfoTool.info.sendEmptyMessage(8);
							}
						} else {
							InfoTool.info.sendEmptyMessage(13);
						}
					}
					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(),
							getTouchY(),
							AlgorithmTool.getScreenWidth() / 2 + 150, AlgorithmTool.getScreenHeight() / 2 + 300 - 150, 239, 120, 3)) {
						
						Play.is_bs = true;
						
						GameCanvas.setModeSave_Bs(false);
						GameCanvas.setMode((byte) 0);
						GameCanvas.setLevel_Bs(0);
						GameCanvas.setState((byte) 4);
						AudioTool.setBGM((byte) 4);
						

						MainMenu.mode1 = false;
						MainMenu.mode2 = false;
						MainMenu.mode_bs = true;

					}

					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(),
							getTouchY(),
							AlgorithmTool.getScreenWidth() / 2 + 250, AlgorithmTool.getScreenHeight() / 2 - 175, 58, 59, 3)) {
						
						isNewP = false;
						isNewP2 = false;						
						
					}

				}

				break;
			// 离屏
			case MotionEvent.ACTION_UP://抬起
			{
				// A release is ignored while MainMenu.is_Move is set, so a swipe does not count as
				// a tap.
				if (!MainMenu.is_Move) {

					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(),
							getTouchY(), x, y, width, height, 3)
							&& getState() == STATE_PRESSED) {
						setTempState(STATE_UNPRESSED);
						if (!isChoose()) {
							setChoose(true);
						}
						AudioTool.setSE((byte) 11);
					}

				}
			}

			{
				// This area test runs on every release, whether or not the button itself was hit,
				// and it also resets MainMenu.usingIndex2[0]. A release outside both this area and
				// the rectangle starting at x=720 clears both flags.
				if (AlgorithmTool.isHit_pointToRectangle(getTouchX(),
						getTouchY(), 673, 49, 150, 150, 3)) {

					isui = !isui;
					istrue = istrue ? false : true;

					MainMenu.usingIndex2[0] = 0;
				} else if (!AlgorithmTool.isHit_pointToRectangle(getTouchX(),
						getTouchY(), 720, 0, 720, 720, 3)) {
					isui = false;
					istrue = false;
				}
			}

				break;
			default:
				break;
			}
		}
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

	public byte getStep() {
		return step;
	}

	public void setStep(byte step) {
		this.step = step;
	}

}
