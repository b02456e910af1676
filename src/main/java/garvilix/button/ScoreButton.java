/*
 * Animates and handles one of the score screen's two buttons, type 0 or type 1. From construction,
 * run slides the button to dx from either side, then plays a squash, a rebound and four wobble
 * cycles on two scale factors. draw applies these factors as a matrix scale about the pivot
 * (scaleX, scaleY). checkTouch marks the button chosen when a finger lifts inside it while
 * pressed. The next run consumes the mark and fires the type's action on GameCanvas, the Score
 * screen and the audio.
 */
package garvilix.button;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import belsavia.base.BaseState;
import belsavia.expand.button.SimpleButton;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;

import garvilix.GameCanvas;
import garvilix.menu.Score;

public class ScoreButton extends SimpleButton
{
	/**
	 * Animation phase: 0 slides, 1 squashes, 2 wobbles, 3 rests. It starts at 0, so the slide
	 * begins on the first run.
	 */
	private byte step;
	private Score score;
	private BaseState baseState;
	public final byte STATE_UNPRESSED = 0;
	public final byte STATE_PRESSED = 1;
	private Matrix matrix;
	/**
	 * usingIndex[0] counts frames or cycles, usingIndex[1] counts down the six frames of each
	 * wobble half, and usingBoolean[0] marks a phase's second half.
	 */
	private short[] usingIndex = new short[2];
	private float[] scaleIndex = new float[2];
	private boolean[] usingBoolean = new boolean[1];
	private boolean isShake;
	private float scaleX, scaleY;
	private float dx, dy;

	public ScoreButton(Score score, float x, float y, int width, int height, float dx, float dy, int arrayID, int type, boolean front)
	{
		super(x, y, width, height);
		this.score = score;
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
		step = 0;
		for (int i = 0; i < usingIndex.length; i++)
		{
			usingIndex[i] = 0;
		}
		for (int i = 0; i < scaleIndex.length; i++)
		{
			scaleIndex[i] = 1;
		}
		scaleX = x;
		scaleY = y;
	}

	@Override
	public void run()
	{
		super.run();
		baseState.run();
		switch (getType())
		{
		case 0:
		case 1:
			if (step == 0)
			{
				// The two branches slide left or right. Each step is usingIndex[0]+25 and the
				// counter grows by 5, so from x 300 toward dx 400, x goes 300, 325, 355, 390, 430,
				// then snaps to 400. The pivot scaleX is then set 148 from x.
				if (x > dx)
				{
					x -= usingIndex[0] + 25;
					usingIndex[0] += 5;
					setPosition(x, y);
					if (x <= dx)
					{
						setPosition(dx, y);
						scaleX = x - 148;
						usingIndex[0] = 0;
						usingBoolean[0] = false;
						step++;
					}
				}
				if (x < dx)
				{
					x += usingIndex[0] + 25;
					usingIndex[0] += 5;
					setPosition(x, y);
					if (x >= dx)
					{
						setPosition(dx, y);
						scaleX = x + 148;
						usingIndex[0] = 0;
						usingBoolean[0] = false;
						step++;
					}
				}
			}
			else if (step == 1)
			{
				if (!usingBoolean[0])
				{
					// Squash over frames 0 to 4: the first factor drops by 0.5 in total and the
					// second rises by 1.0, ending at 0.5 and 2. The clamps hold those bounds, and
					// frame 5 only advances the counter.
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
					// Rebound returns both factors to 1 over five frames. It then moves the pivot
					// to x and starts the wobble with six frames per half.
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
					// Wobble half-swings total 0.3 - n*0.2/3 and 0.15 - n*0.1/3, where n is the
					// number of completed cycles. After four cycles, both factors reset to 1 to
					// remove float drift.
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
		}

		// The chosen mark is cleared as soon as it is seen and isShake is set, so the action below
		// fires once per tap in this same frame.
		if (isChoose())
		{
			isShake = true;
			usingBoolean[0] = false;
			usingIndex[0] = 0;
			usingIndex[1] = 6;
			setChoose(!isChoose());
		}

		if (isShake)
		{
			scaleIndex[0] = 1;
			scaleIndex[1] = 1;
			isShake = !isShake;

			// Type 0 starts a new game in state 4 and opens the exit with selection 0. Type 1
			// opens it with selection 1 and restarts background music 0. Both open the exit only
			// if it is closed.
			switch (getType())
			{
			case 0:
				GameCanvas.setNewGame(true);
				GameCanvas.setState((byte) 4);
				if (!score.isExit())
				{
					score.setExit(score.isExit() ? false : true);
					score.setSelectIndex((byte) 0);
				}
				break;
			case 1:
				if (!score.isExit())
				{
					score.setExit(!score.isExit());
					score.setSelectIndex((byte) 1);
				}

				AudioTool.startBGM();
				AudioTool.setBGM((byte) 0);
				break;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float moveX, float moveY)
	{
		if (isFront())
		{
			switch (getType())
			{
			case 0:
				// The image sits at (-167, -60) from position plus scroll and is scaled about the
				// pivot. Each axis is divided by isAnotherScaleMode, and scaleIndex[0] and
				// scaleIndex[1] act as the x and y scales.
				matrix.setTranslate((x + moveX - 167) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 60) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postScale(scaleIndex[0], scaleIndex[1], (scaleX + moveX) / GlobalConstant.isAnotherScaleMode(0), (scaleY + moveY) / GlobalConstant.isAnotherScaleMode(1));
				// The two types pass the same arguments except the third number, 120 here versus 0
				// for type 1.
				ImageTool.drawCutImage_matrix(canvas, 247, 0, 120, 334, 120, matrix);
				break;

			case 1:
				matrix.setTranslate((x + moveX - 167) / GlobalConstant.isAnotherScaleMode(0), (y + moveY - 60) / GlobalConstant.isAnotherScaleMode(1));
				matrix.postScale(scaleIndex[0], scaleIndex[1], (scaleX + moveX) / GlobalConstant.isAnotherScaleMode(0), (scaleY + moveY) / GlobalConstant.isAnotherScaleMode(1));
				ImageTool.drawCutImage_matrix(canvas, 247, 0, 0, 334, 120, matrix);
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
			// Touch coordinates are scaled by the cross and vertical factors before any hit test
			// against the button.
			setTouchX(event.getX() * GlobalConstant.getCrossScale());
			setTouchY(event.getY() * GlobalConstant.getVerticalScale());
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				// Pressed follows the finger: down or move inside sets it, and a move outside
				// clears it. Lifting inside while pressed sets chosen and plays sound 11.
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
							setChoose(true);
						}
						AudioTool.setSE((byte) 11);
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
		// Returns false on every path.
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
