/*
 * Runs one in-game menu button whose type picks its action. Each frame, run moves a slide-in or
 * drop animation and a squash-and-wobble scale tween forward. Once checkTouch has marked the
 * button chosen, run fires that type's action on the midMenu, GameCanvas or the volumes. The
 * static flags isBack and isNew are shared by all instances and cleared by each construction.
 * While either flag is set, checkTouch treats later lifts as confirm or cancel taps on two fixed
 * boxes below the screen centre.
 */
package garvilix.button;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.base.BaseCanvas;
import belsavia.base.BaseState;
import belsavia.expand.button.SimpleButton;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.LogTool;

import garvilix.GameCanvas;
import garvilix.menu.MidMenu;
import garvilix.menu.Play;

//游戏菜单按钮
public class MidMenuButton extends SimpleButton
{
	/**
	 * Animation phase: 0 slides, 1 squashes, 2 wobbles, 3 rests. It starts at -1, so the type 0 to
	 * 4 tween waits for setStep. Finishing the slide jumps straight to 3.
	 */
	private byte step;
	private MidMenu midMenu;
	private BaseState baseState;
	public final byte STATE_UNPRESSED = 0;
	public final byte STATE_PRESSED = 1;
	private Matrix matrix;
	/**
	 * usingIndex[0] counts frames or cycles of the current phase, usingIndex[1] counts down the
	 * six frames of each wobble half, and usingBoolean[0] marks a phase's second half.
	 */
	private short[] usingIndex = new short[2];
	/**
	 * Two scale factors, 1 at rest; the squash takes the first to 0.5 and the second to 2.
	 */
	private float[] scaleIndex = new float[2];
	private boolean[] usingBoolean = new boolean[1];
	private float scaleX, scaleY;
	private float dx, dy;
	private boolean isShake;
	private boolean isui;
	private int uix,uix1,uix2,uix3,uix4,uix5;
	private int uiy;
	Paint paint;
	private int ui = 0;
	/**
	 * Static, so the leave-game confirm box set by a type 4 button (and the new-game one set by
	 * type 1 below) is shared by every instance.
	 */
	public static boolean isBack = false;
	public static boolean isNew = false;
	
	public MidMenuButton(MidMenu midMenu, float x, float y, int width, int height, float dx, float dy, int arrayID, int type, boolean front)
	{
		super(x, y, width, height);
		this.midMenu = midMenu;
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
		baseState = new BaseState()
		{
			@Override
			protected void initState(byte state)
			{
				switch (state)
				{
				case STATE_UNPRESSED:
					break;
				case STATE_PRESSED:
					break;
				}
			}
		};
		setState(STATE_UNPRESSED);
		matrix = new Matrix();
		step = -1;
		for (int i = 0; i < usingIndex.length; i++)
		{
			usingIndex[i] = 0;
		}
		for (int i = 0; i < scaleIndex.length; i++)
		{
			scaleIndex[i] = 1.0F;
		}
		scaleX = x;
		scaleY = y;
		uix = 425;
		uix1 = 425;
		uix2 = 425;
		uix3 = 425;
		uix4 = 425;
		uix5 = 425;
		uiy = 0;
		isBack = false;
		isNew = false;
	}

	@Override
	public void run()
	{
		super.run();
		baseState.run();
		// Runs for every type. uix falls 20 a frame from 425 (425, 405, …, 165, 145) and is reset
		// to 155 on the next frame. uix1, uix2 and uix4 also fall 20 a frame once uix is at or
		// below 321, 260 and 198.
		if(uix<=155){
			uix=155;
		}else{
			uix-=20;
			if(uix<=321)
			uix1-=20;
			if(uix<=260)
			uix2-=20;
			if(uix<=198)
			uix4-=20;
		}
		switch (getType())
		{
		case 0:
			
		case 1:
			
		case 2:
			
		case 3:
			
		case 4:
			if (step == 0)
			{
				// The slide speeds up: each step is usingIndex[0]+50 and the counter grows by 5.
				// From x 700 toward dx 500, x goes 700, 650, 595, 535, 470, then snaps to 500.
				if (x > dx)
				{
					x -= usingIndex[0] + 50;
					usingIndex[0] += 5;
					setPosition(x, y);
					if (x <= dx)
					{
						setPosition(dx, y);
						scaleX = x - 148;
						usingIndex[0] = 0;
						usingBoolean[0] = false;
						step = 3;
					}
				}
			}
			else if (step == 1)
			{
				if (!usingBoolean[0])
				{
					// Squash over frames 0 to 4: the first factor drops 0.35, 0.08, 0.04, 0.02 and
					// 0.01 (0.5 in total), and the second rises twice as much, ending at 0.5 and
					// 2. Frame 5 changes nothing, then the counter passes 5 and the rebound half
					// begins.
					switch (usingIndex[0])
					{
					case 0:
						scaleIndex[0] -= 0.35F;
						scaleIndex[1] += 0.7F;
						AudioTool.setSE((byte) 11);
						break;

					case 1:
						scaleIndex[0] -= 0.08F;
						scaleIndex[1] += 0.16F;
						break;

					case 2:
						scaleIndex[0] -= 0.04F;
						scaleIndex[1] += 0.08F;
						break;

					case 3:
						scaleIndex[0] -= 0.02F;
						scaleIndex[1] += 0.04F;
						break;

					case 4:
						scaleIndex[0] -= 0.01F;
						scaleIndex[1] += 0.02F;
						break;
					}

					if (scaleIndex[0] < 0.5F)
					{
						scaleIndex[0] = 0.5F;
					}
					if (scaleIndex[1] > 2)
					{
						scaleIndex[1] = 2;
					}
					usingIndex[0]++;

					if (usingIndex[0] > 5)
					{
						usingIndex[0] = 0;
						usingBoolean[0] = !usingBoolean[0];
					}
				}
				else
				{
					// Rebound: the first factor gains 0.075, 0.075, 0.1, 0.1 and 0.15, and the
					// second loses twice as much, so both are back at 1. Step then moves to 2 with
					// six frames queued.
					switch (usingIndex[0])
					{
					case 0:
						scaleIndex[0] += 0.075F;
						scaleIndex[1] -= 0.15F;
						break;

					case 1:
						scaleIndex[0] += 0.075F;
						scaleIndex[1] -= 0.15F;
						break;

					case 2:
						scaleIndex[0] += 0.1F;
						scaleIndex[1] -= 0.2F;
						break;

					case 3:
						scaleIndex[0] += 0.1F;
						scaleIndex[1] -= 0.2F;
						break;

					case 4:
						scaleIndex[0] += 0.15F;
						scaleIndex[1] -= 0.3F;
						break;
					}

					if (scaleIndex[0] > 1)
					{
						scaleIndex[0] = 1.0F;
					}
					if (scaleIndex[1] < 1)
					{
						scaleIndex[1] = 1;
					}
					usingIndex[0]++;

					if (usingIndex[0] > 5)
					{
						usingIndex[0] = 0;
						usingIndex[1] = 6;
						step += 1;
						scaleX = x;
						usingBoolean[0] = false;
					}
				}
			}

			else if (step == 2)
			{

				if (!usingBoolean[0])
				{
					// Each wobble half lasts six frames and moves the factors by 0.3 - n*0.2/3 and
					// 0.15 - n*0.1/3 in total, where n is the number of completed cycles. So the
					// first factor swings 0.3 at n 0 and 0.1 at n 3.
					scaleIndex[0] += (0.3F - usingIndex[0] * 0.2F / 3) / 6;
					scaleIndex[1] -= (0.15F - usingIndex[0] * 0.1F / 3) / 6;
					usingIndex[1]--;
					if (usingIndex[1] <= 0)
					{
						usingIndex[1] = 6;
						usingBoolean[0] = !usingBoolean[0];
					}
				}
				else
				{
					scaleIndex[0] -= (0.3F - usingIndex[0] * 0.2F / 3) / 6;
					scaleIndex[1] += (0.15F - usingIndex[0] * 0.1F / 3) / 6;
					usingIndex[1]--;
					if (usingIndex[1] <= 0)
					{
						usingIndex[1] = 6;
						usingBoolean[0] = !usingBoolean[0];
						usingIndex[0]++;
					}
				}

				if (usingIndex[0] > 3)
				{
					step++;
					scaleIndex[0] = 1;
					scaleIndex[1] = 1;
				}
			}

			break;
		case 5:
		case 6:
		case 7:
			// Only y moves toward dy, taken from the second value pointToPonit returns; x stays
			// put. Arrival needs exact equality with dy.
			setPosition(x, AlgorithmTool.pointToPonit(x, y, dx, dy, 20)[1]);
			if (y == dy)
			{
				if (step != 3)
					step = 3;

				// An arrived type 7 button may start a shake on frames where the run time is a
				// multiple of getFramesPerSecond(3000) times getSleepTime, and only when
				// getRandomInt(100) gives below 50.
				if (getType() == 7 && getRunTime() % (GlobalConstant.getFramesPerSecond(3000) * GlobalConstant.getSleepTime()) == 0 && AlgorithmTool.getRandomInt(100) < 50)
				{
					if (!isShake)
					{
						isShake = !isShake;
						usingBoolean[0] = false;
						usingIndex[0] = 0;
						usingIndex[1] = 6;
					}
				}
			}
			break;
		}

		if (isChoose())
		{
			if (!isShake)
			{
				isShake = !isShake;
				usingBoolean[0] = false;
				usingIndex[0] = 0;
				usingIndex[1] = 6;
			}
		}

		if (isShake)
		{
			// The counter is set to 3 just before the test, so a shake ends in the frame it
			// starts. The scales reset to 1, and a chosen button clears its mark and fires its
			// action once.
			usingIndex[0] = 3;
			if (usingIndex[0] > 2)
			{
				scaleIndex[0] = 1;
				scaleIndex[1] = 1;
				isShake = !isShake;
				if (isChoose())
				{
					setChoose(!isChoose());

					switch (getType())
					{
					case 0:
						if (!midMenu.isExit())
						{
							midMenu.setExit(midMenu.isExit() ? false : true);
							midMenu.setSelectIndex((byte) 0);
						}
						break;

					case 1:
						isNew = true;
						break;

					case 2:
						LogTool.logD("ST_HELP");
						GameCanvas.setState((byte) 6);
						break;

					case 3:
						LogTool.logD("ST_ABOUT");
						GameCanvas.setState((byte) 7);
						break;

					case 4:
						isBack = true;
						break;

					case 5:
						// Music and effects flip independently between 0 and 1, so music 0 with
						// effects 1 becomes music 1 with effects 0.
						if (BaseCanvas.getBGMVolume() != 0)
						{
							BaseCanvas.setBGMVolume(0);
						}
						else
						{
							BaseCanvas.setBGMVolume(1);
						}

						if (BaseCanvas.getSEVolume() != 0)
						{
							BaseCanvas.setSEVolume(0);
						}
						else
						{
							BaseCanvas.setSEVolume(1);
						}
						break;

					case 6:
						if (BaseCanvas.getSEVolume() != 0)
						{
							BaseCanvas.setSEVolume(0);
						}
						else
						{
							BaseCanvas.setSEVolume(1);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * No type draws anything in either branch.
	 */
	@Override
	public void draw(Canvas canvas, float moveX, float moveY)
	{
		if (isFront())
		{
			switch (getType())
			{
			case 0:
			
			case 1:
				
			case 2:
				
			case 3:
			case 4:
				
				break;

			case 5:
				
			case 6:
				
			case 7:
				
			case 8:
				
			case 9:
				break;
			}
		}
		else
		{
			switch (getType())
			{
			case 0:
				break;
			}
		}
	}

	@Override
	public boolean checkTouch(MotionEvent event)
	{
		if (isCanTouch() && !isLock() && isFront())
		{
			setTouchX(event.getX() * GlobalConstant.getCrossScale());
			setTouchY(event.getY() * GlobalConstant.getVerticalScale());
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				// While neither confirm box is up, a press in either of two fixed regions opens
				// the exit dialog with selection 0, whatever this button's type.
				if (isBack == false && isNew == false)
				{
					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(), getTouchY(), 0, 430, 720, 850) && !midMenu.isExit())
					{
						midMenu.setExit(!midMenu.isExit());
						midMenu.setSelectIndex((byte) 0);
					}
					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(), getTouchY(), 0, 0, 300, 430) && !midMenu.isExit())
					{
						midMenu.setExit(!midMenu.isExit());
						midMenu.setSelectIndex((byte) 0);
					}
				}
				
				// Down or move inside the button sets pressed, and a move outside clears it.
				// Lifting inside while pressed marks the button chosen for run and plays sound 11.
				if (AlgorithmTool.isHit_pointToRectangle(getTouchX(), getTouchY(), x, y, width, height, 3))
				{
					if (getState() == STATE_UNPRESSED)
					{
						setTempState(STATE_PRESSED);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (AlgorithmTool.isHit_pointToRectangle(getTouchX(), getTouchY(), x, y, width, height, 3))
				{
					if (getState() == STATE_PRESSED)
					{
						setTempState(STATE_UNPRESSED);
						if (!isChoose())
						{
							setChoose(!isChoose());
						}
						AudioTool.setSE((byte) 11);
					}
					
				}
				// The left box (centre x minus 150) confirms and the right box (plus 150) cancels.
				// Both boxes are 239 by 120 at centre y plus 150, because 300 + 45 - 195 = 150.
				if (isBack == true){
					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(), getTouchY(), AlgorithmTool.getScreenWidth() / 2 -150,AlgorithmTool.getScreenHeight() / 2 + 300 +45- 195, 239,120, 3)){
						// In mode 0 with VERSION above 0, the save flag that matches Play.is_bs is
						// set before BaseCanvas.save().
						GameCanvas.setState((byte) 3);
						AudioTool.setBGM((byte) 0);
						if(GameCanvas.getMode() == 0){
						if(GlobalConstant.VERSION>0){
						if(Play.is_bs){
							GameCanvas.setModeSave_Bs(true);
						}else{
							GameCanvas.setModeSave(true);
						}
						}
						}
						BaseCanvas.save();
					}
					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(),getTouchY(), AlgorithmTool.getScreenWidth() / 2 + 150,AlgorithmTool.getScreenHeight() / 2 + 300 +45- 195, 239,120, 3)){
						isBack=false;
					}
				}
				if (isNew == true){
					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(), getTouchY(), AlgorithmTool.getScreenWidth() / 2 -150,AlgorithmTool.getScreenHeight() / 2 + 300 +45- 195, 239,120, 3)){
				        GameCanvas.setNewGame(true);	
				        LogTool.logD("ST_PLAY");
		                GameCanvas.setState((byte) 4);
					}
					if (AlgorithmTool.isHit_pointToRectangle(getTouchX(),getTouchY(), AlgorithmTool.getScreenWidth() / 2 + 150,AlgorithmTool.getScreenHeight() / 2 + 300 +45- 195, 239,120, 3)){
						isNew=false;
					}
				}
				
				break;
			case MotionEvent.ACTION_MOVE:
				if (AlgorithmTool.isHit_pointToRectangle(getTouchX(), getTouchY(), x, y, width, height, 3))
				{
					if (getState() == STATE_UNPRESSED)
					{
						setTempState(STATE_PRESSED);
					}
				}
				else
				{
					if (getState() == STATE_PRESSED)
					{
						setTempState(STATE_UNPRESSED);
					}
				}
				break;
			}
		}
		return false;
	}
	
	public void setState(byte state)
	{
		baseState.setState(state);
	}

	protected void setTempState(byte state)
	{
		baseState.setTempState(state);
	}

	protected byte getState()
	{
		return baseState.getState();
	}

	public byte getStep()
	{
		return step;
	}

	public void setStep(byte step)
	{
		this.step = step;
	}
}
