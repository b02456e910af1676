/*
 * Hosts the game as a full-screen, screen-on activity whose only view is a GameCanvas, and sets up
 * TalkingData analytics, the Egame social and payment SDKs, saved data and audio volumes on
 * creation. Lifecycle callbacks pause and restart background music and keep the static song flag
 * in step. Each dxSdk method hands its parameter map to EgamePay.pay with a listener whose
 * outcomes are written straight into static fields of Play, GameCanvas and MainMenu. Most success
 * paths report the charge with InfoTool.Code, and the prop-granting ones also save through
 * BaseCanvas.save.
 */
package garvilix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.snsforgame.EgameSns;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import belsavia.base.BaseCanvas;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.InfoTool;
import belsavia.tools.LogTool;

import java.util.HashMap;
import java.util.Map;

import garvilix.menu.MainMenu;
import garvilix.menu.Play;

public class GameActivity extends Activity {

	/**
	 * Set in initActivity before the GameCanvas is built, so code reached from the canvas
	 * constructor can already see this activity through it.
	 */
	public static GameActivity instance;

	public static Vibrator vibrator;

	private BaseCanvas gameCanvas;

	/**
	 * Compile-time constant that gates the lifecycle log lines; onCreate logs without checking it.
	 */
	private static final boolean FLAG_LOG = true;
	/**
	 * Context passed to every EgamePay.pay call; it is assigned in onCreate after initActivity, so
	 * the pay methods rely on onCreate having run.
	 */
	Activity thisActivity;
	/**
	 * Static, so it outlives a single activity instance; the first onCreate in the process clears
	 * it and it stays false afterwards.
	 */
	private static boolean isOpen = true;

	/**
	 * Logical design size in portrait; initActivity swaps the pair when the requested orientation
	 * is landscape.
	 */
	private final int SCREEN_WIDTH = 720;
	private final int SCREEN_HEIGHT = 1280;

	private boolean isLandscape;
	/**
	 * Static flag set to true only in onPause, and back to false on create, resume, restart and in
	 * every payment callback.
	 */
	public static boolean song = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android accepts requestWindowFeature only before
		// content is set.
		initActivity();
		thisActivity = this;

		// Created after initActivity, so GlobalConstant has been initialised with the screen sizes
		// and instance is already set.
		gameCanvas = new GameCanvas(this);

		setContentView(gameCanvas);


		TalkingDataGA.init(this, "F66BFB80809CDE5A8CF3386DD202CC3A", "爱游戏");

		EgameSns.onCreate(this, false, false, false, false);

		EgamePay.init(this);

		// Loads stored data first, then sets both music and sound-effect volume to 100.
		BaseCanvas.load();
		BaseCanvas.setBGMVolume((float) 100);
		BaseCanvas.setSEVolume((float) 100);

		if (isOpen == true) {
			isOpen = false;
		}
		song = false;

		LogTool.logD("onCreate...");

		// Registers an anonymous analytics account keyed by the device id that TalkingData reports
		// for this device.
		TDGAAccount account = TDGAAccount
				.setAccount(TalkingDataGA.getDeviceId(this));
		account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);

		MainMenu.is_fuli2 = true;
	
	 	MainMenu.is_fuli4 = true;

		// Calls setPlayTip with true for tips 22 and 21 on each creation, after BaseCanvas.load
		// has run.
		GameCanvas.setPlayTip(22, true);
		GameCanvas.setPlayTip(21, true);

	}

	private void initActivity() {
		instance = this;
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		Display display = getWindowManager().getDefaultDisplay();
		// Only an explicit SCREEN_ORIENTATION_LANDSCAPE request counts as landscape; any other
		// requested value, including sensor-based landscape, is treated as portrait.
		isLandscape = (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Passes the logical size, swapped for landscape (portrait gives 720 by 1280, landscape
		// 1280 by 720), followed by the physical display width and height.
		GlobalConstant.initConstantData(this,
				isLandscape ? SCREEN_HEIGHT : SCREEN_WIDTH,
				isLandscape ? SCREEN_WIDTH : SCREEN_HEIGHT,
				display.getWidth(), display.getHeight());
		
		
	}

	@Override
	protected void onResume() {
		// Music restarts before super.onResume, and the analytics and social SDKs are told
		// afterwards; onPause mirrors this order.
		song = false;
		AudioTool.startBGM();
		super.onResume();
		if (FLAG_LOG) {
			LogTool.logD("onResume...");
		}

		TalkingDataGA.onResume(instance);

		EgameSns.onResume(instance);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (FLAG_LOG) {
			LogTool.logD("onStart...");
		}
	}

	@Override
	protected void onPause() {
		// Marks the pause and stops music before super.onPause, then informs TalkingData and
		// EgameSns so their tracking pairs with onResume.
		song = true;

		AudioTool.pausedBGM();
		super.onPause();
		if (FLAG_LOG) {
			LogTool.logD("onPause...");
		}

		TalkingDataGA.onPause(instance);
		EgameSns.onPause(instance);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (FLAG_LOG) {
			LogTool.logD("onStop...");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (FLAG_LOG) {
			LogTool.logD("onDestroy...");
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (FLAG_LOG) {
			LogTool.logD("onRestart...");
		}
		song = false;
		AudioTool.startBGM();
	}

	/**
	 * Starts a purchase with the given parameters. On success it clears both over flags, sets
	 * bs_Fh_2 and takes 20 from ss_num. Failure and cancel set bs_Fh and clear bs_Fh_3. All three
	 * outcomes clear bs_Touch.
	 */
	public void dxSdk_BS(HashMap<String, String> payParams) {
		EgamePay.pay(thisActivity, payParams, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> payParams) {
				Play.bs_Touch = false;
				Play.bs_Fh_2 = true;
				Play.if_over = false;
				Play.if_over2 = false;
				Play.ss_num -= 20;
				song = false;
				TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
				AudioTool.startBGM();
			}

			@Override
			public void payFailed(Map<String, String> payParams, int errorInt) {
				Play.bs_Touch = false;
				Play.bs_Fh = true;
				Play.bs_Fh_3 = false;
				song = false;
				AudioTool.startBGM();
			}

			@Override
			public void payCancel(Map<String, String> payParams) {
				Play.bs_Touch = false;
				Play.bs_Fh = true;
				Play.bs_Fh_3 = false;
				song = false;
				AudioTool.startBGM();
			}
		});
	}

	/**
	 * On success sets Play.isSDKF2; failure and cancel both set Play.isSDKF instead, so the two
	 * flags record which way the payment ended.
	 */
	public void dxSdk_Mode(HashMap<String, String> payParams) {
		EgamePay.pay(thisActivity, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> payParams) {
				Play.isSDKF2 = true;
				song = false; 
				TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
				AudioTool.startBGM();
			}	

			@Override
			public void payFailed(Map<String, String> payParams, int errorInt) {
				Play.isSDKF = true;
				song = false;
				AudioTool.startBGM();
			}

			@Override
			public void payCancel(Map<String, String> payParams) {
				Play.isSDKF = true;
				song = false;
				AudioTool.startBGM();
			}
		});
	}


	/**
	 * Success adds time to the canvas, turns on is_Fever, clears xc_Fh2 and both over flags, and
	 * counts the purchase in xc_Fh_Num; failure and cancel set xc_Fh.
	 */
	public void dxSdk_Mode2(HashMap<String, String> payParams) {
		EgamePay.pay(thisActivity, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> payParams) {
				// The time added is the product of getFramesPerSecond(20000) and getSleepTime,
				// cast to int so any fraction is dropped.
				GameCanvas.addTime((int) (GlobalConstant
						.getFramesPerSecond(20000.0F)*GlobalConstant.getSleepTime() ));
				Play.xc_Fh2 = false;
				Play.is_Fever = true;
				Play.if_over = false;
				Play.if_over2 = false;
				Play.xc_Fh_Num++;
				song = false;
				TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
				AudioTool.startBGM();
			}

			@Override
			public void payFailed(Map<String, String> payParams, int errorInt) {
				Play.xc_Fh = true;
				song = false;
				AudioTool.startBGM();
			}

			@Override
			public void payCancel(Map<String, String> payParams) {
				Play.xc_Fh = true;
				song = false;
				AudioTool.startBGM();
			}
		});
	}

	public void dxSdk_99(HashMap<String, String> payParams) {
		EgamePay.pay(thisActivity, payParams, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> payParams) {
				// The compound assignment writes the increased count into the array returned by
				// getPropsNum and yields that value for setPropsNum; for example, 10 becomes 109
				// and setPropsNum(2, 109) follows.
				GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 99);
				InfoTool.info.sendEmptyMessage(35);
				GameCanvas.dlb1 = true;
				// dlb4 keeps the level of the first such purchase only, since dlb3 is set right
				// after and later purchases skip this assignment.
				if (GameCanvas.dlb3 == false) {
					GameCanvas.dlb4 = GameCanvas.getLevel();
				}
				GameCanvas.dlb3 = true;
				// is_buy and is_buy2 change only outside mode 0 without is_bs, and only while
				// is_buy is still false, so the first recorded fk_num is not overwritten by this
				// method.
				if ((GameCanvas.getMode() == 0 && !Play.is_bs)
						|| GameCanvas.is_buy == true) {
				} else {

					GameCanvas.is_buy = true;
					GameCanvas.is_buy2 = GameCanvas.fk_num;
				}
				GameCanvas.baseState.setState((byte) 4);
				BaseCanvas.save();
				song = false;
				TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
				AudioTool.startBGM();
			}

			@Override
			public void payFailed(Map<String, String> payParams, int errorInt) {
				song = false;
				AudioTool.startBGM();
			}

			@Override
			public void payCancel(Map<String, String> payParams) {
				GameCanvas.baseState.setState((byte) 4);
				song = false;
				AudioTool.startBGM();
			}
		});
	}

	/**
	 * Grants 25 each of props 0 and 1 and 50 of prop 2, with the same first-purchase and is_buy
	 * bookkeeping as dxSdk_99, and sets JieDuan; every outcome ends in base state 4.
	 */
	public void dxSdk_5z(HashMap<String, String> payParams) {
		EgamePay.pay(thisActivity, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> payParams) {
				GameCanvas.setPropsNum(0, GameCanvas.getPropsNum()[0] += 25);
				GameCanvas.setPropsNum(1, GameCanvas.getPropsNum()[1] += 25);
				GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 50);
				GameCanvas.dlb1 = true;
				if (GameCanvas.dlb3 == false) {
					GameCanvas.dlb4 = GameCanvas.getLevel();
				}
				GameCanvas.dlb3 = true;
				InfoTool.info.sendEmptyMessage(36);
				if ((GameCanvas.getMode() == 0 && !Play.is_bs)
						|| GameCanvas.is_buy == true) {
				} else {

					GameCanvas.is_buy = true;
					GameCanvas.is_buy2 = GameCanvas.fk_num;
				}
				GameCanvas.JieDuan = true;
				GameCanvas.baseState.setState((byte) 4);
				BaseCanvas.save();
				song = false;
				TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
				AudioTool.startBGM();
			} 

			@Override
			public void payFailed(Map<String, String> payParams, int errorInt) {
				GameCanvas.baseState.setState((byte) 4);
				song = false;
				AudioTool.startBGM();
			}

			@Override
			public void payCancel(Map<String, String> payParams) {
				GameCanvas.baseState.setState((byte) 4);
				song = false;
				AudioTool.startBGM();
			}
		});

	}

	/**
	 * Same grant as dxSdk_5z without the level or is_buy bookkeeping; every outcome moves the base
	 * state to 13.
	 */
	public void dxSdk_5z2(HashMap<String, String> payParams) {
		EgamePay.pay(thisActivity, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> payParams) {
				GameCanvas.setPropsNum(0, GameCanvas.getPropsNum()[0] += 25);
				GameCanvas.setPropsNum(1, GameCanvas.getPropsNum()[1] += 25);
				GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 50);
				GameCanvas.JieDuan = true;
				InfoTool.info.sendEmptyMessage(36);
				GameCanvas.baseState.setState((byte) 13);
				BaseCanvas.save();
				song = false;
				AudioTool.startBGM();
				TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
			}

			@Override
			public void payFailed(Map<String, String> payParams, int errorInt) {
				GameCanvas.baseState.setState((byte) 13);
				song = false;
				AudioTool.startBGM();
			}

			@Override
			public void payCancel(Map<String, String> payParams) {
				GameCanvas.baseState.setState((byte) 13);
				song = false;
				AudioTool.startBGM();
			}
		});

	}

	
	/**
	 * Same grant again, also setting MainMenu.is_fuli_fufei; every outcome calls the static
	 * GameCanvas.setState(3) rather than baseState.setState.
	 */
	public void dxSdk_5z3(HashMap<String, String> payParams) {
		EgamePay.pay(thisActivity, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> payParams) {
				GameCanvas.setPropsNum(0, GameCanvas.getPropsNum()[0] += 25);
				GameCanvas.setPropsNum(1, GameCanvas.getPropsNum()[1] += 25);
				GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 50);
				GameCanvas.JieDuan = true;
				
				MainMenu.is_fuli_fufei = true;
				GameCanvas.setState((byte) 3);
				InfoTool.info.sendEmptyMessage(37);
				BaseCanvas.save();
				song = false;
				AudioTool.startBGM();
				TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
			}

			@Override
			public void payFailed(Map<String, String> payParams, int errorInt) {
				GameCanvas.setState((byte) 3);
				song = false;
				AudioTool.startBGM();
			}

			@Override
			public void payCancel(Map<String, String> payParams) {
				GameCanvas.setState((byte) 3);
				song = false;
				AudioTool.startBGM();
			}
		});

	}

	/**
	 * Grants 15 of prop 0 and 25 of prop 1; every outcome returns the base state to 4.
	 */
	public void dxSdkDJ(HashMap<String, String> payParams) {
		EgamePay.pay(thisActivity, payParams, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> payParams) {
				GameCanvas.setPropsNum(0, GameCanvas.getPropsNum()[0] += 15);
				GameCanvas.setPropsNum(1, GameCanvas.getPropsNum()[1] += 25);
				InfoTool.info.sendEmptyMessage(24);
				GameCanvas.baseState.setState((byte) 4);
				BaseCanvas.save(); 
				song = false;
				AudioTool.startBGM();
				TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
			}

			@Override
			public void payFailed(Map<String, String> payParams, int errorInt) {
				GameCanvas.baseState.setState((byte) 4);
				song = false; 
				AudioTool.startBGM();
			}

			@Override
			public void payCancel(Map<String, String> payParams) {
				GameCanvas.baseState.setState((byte) 4);
				song = false;
				AudioTool.startBGM();
			}
		});

	}

	/**
	 * Chooses the grant by the toolsAlias value the SDK returns in the success map. The checks are
	 * independent ifs, so an alias that matches none grants nothing but still runs the shared
	 * reset at the end.
	 */
	public void dxSdkD(HashMap<String, String> payParams) {
		EgamePay.pay(thisActivity, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				// Each recognised alias adds its props, sends its own message number, saves and
				// reports the charge; for 5011802, the three counts rise by 25, 25 and 50 and
				// JieDuan is set.
				if (params.get("toolsAlias").equals("5011799")) {
					GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 10);
					InfoTool.info.sendEmptyMessage(20);
					BaseCanvas.save();
					TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
					System.out.print("Code2" + InfoTool.Code);
				}
				if (params.get("toolsAlias").equals("5011800")) {
					GameCanvas.setPropsNum(0, GameCanvas.getPropsNum()[0] += 5);
					InfoTool.info.sendEmptyMessage(21);
					BaseCanvas.save();
					TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
					System.out.println("毁灭");
				}
				if (params.get("toolsAlias").equals("5011801")) {
					GameCanvas.setPropsNum(1, GameCanvas.getPropsNum()[1] += 5);
					InfoTool.info.sendEmptyMessage(22);
					TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
					BaseCanvas.save();
				} 
				if (params.get("toolsAlias").equals("5011802")) {
					GameCanvas.setPropsNum(0, GameCanvas.getPropsNum()[0] += 25);
					GameCanvas.setPropsNum(1, GameCanvas.getPropsNum()[1] += 25);
					GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 50);
					InfoTool.info.sendEmptyMessage(23);
					GameCanvas.JieDuan = true;
					TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
					BaseCanvas.save();
				}
				if (params.get("toolsAlias").equals("5092532")) {
					GameCanvas.setPropsNum(0, GameCanvas.getPropsNum()[0] += 15);
					GameCanvas.setPropsNum(1, GameCanvas.getPropsNum()[1] += 25);
					InfoTool.info.sendEmptyMessage(24);
					TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
					BaseCanvas.save();
				}
				if (params.get("toolsAlias").equals("5092534")) {
					GameCanvas.setPropsNum(2, GameCanvas.getPropsNum()[2] += 99);
					InfoTool.info.sendEmptyMessage(25);
					TDGAVirtualCurrency.onChargeSuccess(InfoTool.Code);
					BaseCanvas.save();
				}
				// Success, failure and cancel all end by clearing mode2Time, resetting song and
				// restarting music.
				Play.mode2Time = false;
				song = false;
				AudioTool.startBGM();
			}
			
			@Override
			public void payFailed(Map<String, String> payParams, int errorInt) {
				System.out.println("失败原因" + errorInt);
				Play.mode2Time = false;
				song = false;
				AudioTool.startBGM();
			}

			@Override
			public void payCancel(Map<String, String> payParams) {
				Play.mode2Time = false;
				song = false;
				AudioTool.startBGM();
			}
		});

	} 

}
