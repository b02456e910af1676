/*
 * Runs the score screen shown after a game. The constructor sets the starting coordinates and the
 * buttons. Each run() call does four things: it spins the background images, moves one coordinate
 * slot at a time toward its target through steps 0 to 5, ticks the buttons and effects, and fades
 * the alpha once exit is set. draw() paints the background, the two rotating layers, the labels,
 * the score pair for the current mode and the buttons. The three touch callbacks pass each event
 * to every button.
 */
package garvilix.menu;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import belsavia.base.effect.BaseEffect;
import belsavia.expand.menu.SimpleMenu;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.LogTool;

import java.util.Vector;

import garvilix.GameCanvas;
import garvilix.button.ScoreButton;
import garvilix.effect.Fireworks;
import garvilix.effect.Xingxing;
import garvilix.effect.liuXing;

public class Score extends SimpleMenu {
	private Vector<BaseEffect> effects = new Vector<BaseEffect>();
	private ScoreButton[] buttons;
	/**
	 * One slot per animated element: run() slides slots 0 to 3 in steps 0 to 3 in turn, and slot 4
	 * only in step 5.
	 */
	private float[] dx = new float[5];
	private float[] dy = new float[5];
	/**
	 * Per-frame speed is RUN_SPEED + RUN_ASPEED * runSpeedIndex, so a slide moves at 14, 18, 22
	 * and so on, speeding up until it lands.
	 */
	private final float RUN_SPEED = 10;
	private final float RUN_ASPEED = 4;
	private short runSpeedIndex;
	private short effIndex;
	private byte selectIndex;
	/**
	 * Animation phase from 0 to 5; it only ever increases, so each slide runs once.
	 */
	private byte step;
	/**
	 * Starts at 255 and only drops after exit is requested; it is copied into paint at the end of
	 * every run().
	 */
	private int alphaMenuIndex;
	private Vector<liuXing> vc_liuXing;
	private Vector<Xingxing> vc_Xingxing;
	private int angle;
	private int angle2;
	private int fireworksFrame = 0;
	private float[] fireWoksData = new float[] { 30, 0, 0, 38, 37, 0, 0.3f,
			0.3f, 1200, 0, 20, 0 };

	public Score() {
		dx[0] = GlobalConstant.getScreenWidth()/2;
		dy[0] = -157;
		dx[1] = GlobalConstant.getScreenWidth() + 164;
		dy[1] = 304;
		dx[2] = GlobalConstant.getScreenWidth();
		dy[2] = 374;
		dx[3] = GlobalConstant.getScreenWidth();
		dy[3] = 427;
		dx[4] = GlobalConstant.getScreenWidth();
		dy[4] = 0;
	
		initButtons();
		runSpeedIndex = 0;
		alphaMenuIndex = 255;
		// The paint field's initializer has already run before this body executes, even though the
		// field is declared at the bottom of the class.
		paint.setAlpha(alphaMenuIndex);
		angle = 0;
		vc_liuXing = new Vector<liuXing>();
		vc_liuXing.add(new liuXing(80));
		vc_Xingxing = new Vector<Xingxing>();
		vc_Xingxing.add(new Xingxing(200));
	}

	private void effectFireworks() {
		// hieu ung phao hoa
		if (fireworksFrame > 0) {
			fireworksFrame--;
		}

	}

	/**
	 * Replaces the whole button array each time it is called, so earlier button instances and
	 * their state are discarded.
	 */
	public void initButtons() {
		buttons = new ScoreButton[2];
		buttons[0] = new ScoreButton(this, -170, 840,334,120, 360, 920,
				0, 0,true);
		buttons[1] = new ScoreButton(this, GlobalConstant.getScreenWidth() + 170, 1020,334,120, 360, 1045, 1,
				1,true);
	}

	@Override
	public void draw(Canvas g, float x, float y) {
		ImageTool.drawImage(g, 176, this.x+x,this.y+y, (byte) 20);               //background
		for (int i = 0; i < this.vc_Xingxing.size(); i++) {
			
			vc_Xingxing.elementAt(i).draw(g);
		}
		for (int i = 0; i < this.vc_liuXing.size(); i++) {
			
			vc_liuXing.elementAt(i).draw(g);
			
		}
		// The translate moves image point (348, 345) onto the pivot at screen centre, 100 pixels
		// up. The post-rotate and post-scale then act about that same pivot, so the image spins
		// and shrinks in place.
		matrix.setTranslate(-348f, -345f);
		matrix.postTranslate(AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 100);
		matrix.postRotate(angle, AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 100);
		matrix.postScale(0.8f, 0.8f, AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 100);
		ImageTool.drawImage_matrix(g, 225, matrix);
		// Draws six copies 60 degrees apart that share angle2, which turns the opposite way to
		// angle.
		for (int i = 0; i < 6; i++) {
			matrix.setTranslate(AlgorithmTool.getScreenWidth() / 2 - 532, AlgorithmTool.getScreenHeight() / 2 - 100 - 148);
			matrix.postRotate(0 + (i * 60) + angle2, AlgorithmTool.getScreenWidth() / 2,AlgorithmTool.getScreenHeight() / 2 - 100);
			ImageTool.drawImage_matrix(g, 226, matrix);
		}
		
		ImageTool.drawImage(g, 224, 92, 322, (byte) 20);              //thongtin
		ImageTool.drawImage(g, 202, 202, 228, (byte) 20);
		if (GameCanvas.isNewMaxScore()) {                                  //sp
			ImageTool.drawImage(g, 291, 486, 274);
		}
		ImageTool.drawImage(g, 223, 30, 574, (byte) 20); //highscore
		// Mode and Play.is_bs pick which current score and best score are shown. Mode 1 with is_bs
		// true matches no branch and draws no numbers.
		if(GameCanvas.getMode() == 0 && Play.is_bs == false){
			ImageTool.drawNumber(g, paint, 241, GameCanvas.getScore(), AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 40 + 50, 55, 70, 0, 1);
			ImageTool.drawNumber(g, paint, 229, GameCanvas.getMaxScore(), AlgorithmTool.getScreenWidth() / 2 + 45, AlgorithmTool.getScreenHeight() / 2 + 25 + 50, 26, 35, 0, 1);
		}
		if(GameCanvas.getMode() == 0 && Play.is_bs == true){
			ImageTool.drawNumber(g, paint, 241, GameCanvas.getScoreBs(), AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 40 + 50, 55, 70, 0, 1);
			ImageTool.drawNumber(g, paint, 229, GameCanvas.getMaxScore3(), AlgorithmTool.getScreenWidth() / 2 + 45, AlgorithmTool.getScreenHeight() / 2 + 25 + 50, 26, 35, 0, 1);
		}
		if(GameCanvas.getMode() == 1 && Play.is_bs == false){
			ImageTool.drawNumber(g, paint, 241, GameCanvas.getScore2(), AlgorithmTool.getScreenWidth() / 2, AlgorithmTool.getScreenHeight() / 2 - 40+ 50, 55, 70, 0, 1);
			ImageTool.drawNumber(g, paint, 229, GameCanvas.getMaxScore2(), AlgorithmTool.getScreenWidth() / 2 + 45, AlgorithmTool.getScreenHeight() / 2 + 25 + 50, 26, 35, 0, 1);
		}
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].draw(g, this.x+x, this.y+y);                                                 //tiep tuc,tro ve
		}
	}

	@Override
	protected void run() {
		super.run();
		for (int i = 0; i < this.vc_liuXing.size(); i++) {
			liuXing l = this.vc_liuXing.elementAt(i);
			l.run();
		}
		for (int i = 0; i < this.vc_Xingxing.size(); i++) {
			Xingxing l = this.vc_Xingxing.elementAt(i);
			l.run();
		}
		// angle rises by 10 and resets to 0 at 360. angle2 falls by 5 and resets to 360 on
		// reaching 0.
		angle += 10;
		if (angle >= 360) {
			angle = 0;
		}
		angle2 -= 5;
		if (angle2 <= 0) {
			angle2 = 360;
		}

		switch (step) {
		case 0:
			runSpeedIndex++;
			// The step advances only when the returned y equals 348 exactly. runSpeedIndex is
			// reset so the next slide starts again at 14.
			dy[0] = AlgorithmTool.pointToPonit(dx[0], dy[0], dx[0], 348, RUN_SPEED + RUN_ASPEED * runSpeedIndex)[1];
			if (dy[0] == 348) {
				step++;
				runSpeedIndex = 0;
			}
			break;
		case 1:
			runSpeedIndex++;
			dx[1] = AlgorithmTool.pointToPonit(dx[1], dy[1],GlobalConstant.getScreenWidth() / 2, dy[1],
					RUN_SPEED + RUN_ASPEED * runSpeedIndex)[0];
			if (dx[1] == GlobalConstant.getScreenWidth() / 2) {
				step++;
				runSpeedIndex = 0;

			}
			break;
		case 2:
			runSpeedIndex++;
			dx[2] = AlgorithmTool.pointToPonit(dx[2], dy[2], 35, dy[2], RUN_SPEED + RUN_ASPEED * runSpeedIndex)[0];
			if (dx[2] == 35) {
				step++;
				runSpeedIndex = 0;

			}
			break;
		case 3:
			runSpeedIndex++;
			dx[3] = AlgorithmTool.pointToPonit(dx[3], dy[3], 90, dy[3],RUN_SPEED + RUN_ASPEED * runSpeedIndex)[0];
			if (dx[3] == 90) {
				step++;
				runSpeedIndex = 0;
				// Both buttons are released only after slot 3 lands, so they start moving after
				// the text slides.
				buttons[0].setStep((byte) 0);
				buttons[1].setStep((byte) 0);
			}
			break;
		case 4:
			// Waits until both buttons have slid to the centre before the new-record sound plays,
			// which happens once.
			if (buttons[0].getPosition()[0] == GlobalConstant.getScreenWidth() / 2&& buttons[1].getPosition()[0] == GlobalConstant.getScreenWidth() / 2) {
				step++;
				if (GameCanvas.isNewMaxScore()){
					AudioTool.setSE((byte) 4);
				}
			}
			break;
		case 5:
			if (GameCanvas.isNewMaxScore()) {
				runSpeedIndex++;
				dy[4] = AlgorithmTool.pointToPonit(dx[4], dy[4], dx[4], 206,RUN_SPEED + RUN_ASPEED * runSpeedIndex)[1];
				// The fireworks countdown restarts whenever the run time is an exact multiple of
				// this interval, which repeats while a new record is shown.
				if (this.getRunTime() % (GlobalConstant.getFramesPerSecond(330.0F) * GlobalConstant.getSleepTime()) == 0) {
					this.fireworksFrame = GlobalConstant.getFramesPerSecond(300);
				}
			}
			break;
		}

		// effIndex advances once every six sleep intervals of run time.
		if (this.getRunTime() % (GlobalConstant.getSleepTime() * 6) == 0) {
			effIndex++;
		}
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				buttons[i].run();
			}
		}
		// Walks backwards so that removing the current element does not shift an unvisited one
		// into its index.
		for (int i = effects.size() - 1; i >= 0; i--) {
			effects.elementAt(i).run();
			if (AlgorithmTool.hasInterface(effects.elementAt(i), Fireworks.class)) {
				Fireworks effect = (Fireworks) effects.elementAt(i);
				if (effect.getAlphaIndex() == 255) {
					effects.removeElement(effects.elementAt(i));
				}
			}

		}
		effectFireworks();
		if (isExit()) {
			// Integer division sets the fade step. If getFramesPerSecond(150) returned 5, each
			// frame would subtract 51, and alpha would drop below 0 on the sixth frame.
			alphaMenuIndex -= (255 / GlobalConstant.getFramesPerSecond(150));
			if (alphaMenuIndex < 0) {
				alphaMenuIndex = 0;
				// isExit() is true here, so this clears the flag, and the switch below runs only
				// once per exit.
				setExit(!isExit());
				// selectIndex must be set through setSelectIndex before the fade ends. Value 0
				// starts a new game in mode 1 with state 4, and value 1 moves to state 3.
				switch (selectIndex) {
				case 0:
					GameCanvas.setNewGame(true);
					LogTool.logD("ST_PLAY");
					GameCanvas.setMode((byte) 1);
					GameCanvas.setState((byte) 4);
					break;
				case 1:
					LogTool.logD("ST_MAIN_MENU");
					GameCanvas.setState((byte) 3);
					break;
				}
			}
		}
		paint.setAlpha(alphaMenuIndex);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// xu ly touch
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null){
				buttons[i].checkTouch(e);
			}
		}
		return false;
	}

	@Override
	public boolean onMove(MotionEvent e) {
		// Moves are forwarded the same way as downs, so each button receives the whole gesture.
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null){
				buttons[i].checkTouch(e);
			}
		}
		return false;
	}

	@Override
	public boolean onUp(MotionEvent e) {
		// xu ly touch
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null){
				buttons[i].checkTouch(e);
			}
		}
		return false;
	}

	@Override
	protected boolean keyDown(int keyCode) {
		return false;
	}
	/**
	 * Read only when the exit fade finishes, so only the last value set before then takes effect.
	 */
	public void setSelectIndex(byte selectIndex) {
		this.selectIndex = selectIndex;
	}
	/**
	 * Returns the shared paint whose alpha run() updates every frame.
	 */
	public Paint getPaint() {
		return paint;
	}
    /**
     * These field initializers run before the constructor body, so paint and matrix exist when it
     * and draw() use them.
     */
    Canvas canvas = new Canvas();
    Paint paint = new Paint();
    Matrix matrix = new Matrix();
}
