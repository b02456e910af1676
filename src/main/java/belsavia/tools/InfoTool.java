/*
 * Routes game UI requests through two message handlers. One turns a message code into a short
 * Chinese notice and shows it as a toast. The other starts the exit flow, opens confirmation
 * dialogs, or starts a paid item request. Callers post a Message whose what field picks the case.
 * The static context must be set by initInfoTool before the dialog cases run, and the two handlers
 * share the static infoTitle and infoStr text.
 */
package belsavia.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.tendcloud.tenddata.TDGAVirtualCurrency;

import belsavia.base.BaseCanvas;

import java.util.HashMap;

import garvilix.GameActivity;
import garvilix.GameCanvas;
import garvilix.menu.DateUtil;
import garvilix.menu.Play;

public class InfoTool {
	/**
	 * Set only by initInfoTool and used as the dialog builder's context. It is cast to Activity
	 * for setOwnerActivity, so it must hold an Activity before handler cases 1, 2 or 6 run.
	 */
	static Context context;
	static String infoTitle = "";
	/**
	 * Shared by both handlers. The info handler toasts whatever this holds after its switch, so a
	 * code with no case shows the last text either handler wrote, for example the restart warning
	 * left by dialog case 6.
	 */
	static String infoStr = "";
	
	
	public static void initInfoTool(Context context) {
		InfoTool.context = context;
	}
	
	/**
	 * A duration of 0 equals Toast.LENGTH_SHORT.
	 */
	private static void showToast(Context context, String text){
		Toast toast = Toast.makeText(context, text, 0);
		toast.show();
	}

	/**
	 * Order id of the latest purchase request: DateUtil.get_Time() as a string with
	 * AlgorithmTool.getRandomInt(100000, 999999) appended, so a time of 20 and a random 123456
	 * give "20123456". Each purchase case overwrites it.
	 */
	public static String Code = null;
	/**
	 * Created in a static initializer, so the no-argument Handler constructor binds it to the
	 * Looper of whichever thread first loads InfoTool, and that thread needs a Looper. Each
	 * message picks the toast text by what and shows it through GameActivity.instance, not the
	 * stored context.
	 */
	public static Handler info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				infoStr = "欢迎来到<消灭星星2炫彩版>的世界！\n首先先活动下手指，因为一旦开始，你就会停不下来罗，哈哈\n让我们开始消灭星星吧！";
				break;
			case 1:
				infoStr = "<传统模式>第2关后开启";
				break;
			case 2:
				// The count is read from GameCanvas.getPropsNum() when the message is handled, so
				// the inventory must already be updated. This case uses index 0, case 3 uses 1,
				// and cases 5 and 10 use 2. If index 0 holds 15, the last line reads
				// 目前<毁灭星星>的数量为15个。
				infoStr = "购买成功！" + "\n<毁灭星星>的数量增加10个。" + "\n目前<毁灭星星>的数量为" + GameCanvas.getPropsNum()[0] + "个。";
				break;
			case 3:
				infoStr = "购买成功！" + "\n<梦幻星星>的数量增加10个。" + "\n目前<梦幻星星>的数量为" + GameCanvas.getPropsNum()[1] + "个。";
				break;
			case 4:
				infoStr = "购买成功！" + "\n<毁灭星星>的数量增加20个、<梦幻星星>的数量增加20个、<魔法星星>的数量增加30个。";
				break;
			case 5:
				infoStr = "领取成功！" + "\n<魔法星星>的数量增加3个。" + "\n目前<魔法星星>的数量为" + GameCanvas.getPropsNum()[2] + "个。";
				break;
			case 6:
				infoStr = "亲，已达上限，不能购买！";
				break;
			case 7:
				infoStr = "亲，未到下次领取时间，请您耐心等待哦！";
				break;
			case 8:
				infoStr = "亲，无存档哦~";
				break;
			case 9:
				infoStr = "亲，领取奖励的时间到了！\n您可以通过中途菜单中的领奖按钮领取奖励！\n赶快去吧！";
				break;
			case 10:
				infoStr = "购买成功！" + "\n<魔法星星>的数量增加20个。" + "\n目前<魔法星星>的数量为" + GameCanvas.getPropsNum()[2] + "个。";
				break;
			case 11:
				infoStr = "激活成功！" + "\n<疯狂模式>解锁！" + "\n获得2个毁灭之星、2个魔法星星、3个变色星星" + "\n尽情畅玩吧！";
				break;
			case 12:
				infoStr = "真可惜！再考虑下吧";
				break;
			case 13:
				infoStr = "<传统模式>第2关后开启！";
				break;
			case 14:
				infoStr = "恭喜您，成功领取每日奖励哟！";
				break;
			case 15:
				infoStr = "无法对相同颜色星星或空格进行替换哟！";
				break;
			case 16:
				infoStr = "点击游戏池中任意的其他颜色星星进行替换";
				break;
			case 20:
				infoStr = "获得变色星星10个";
				break;
			case 21:
				infoStr = "获得毁灭星星5个";
				break;
			case 22:
				infoStr = "获得魔法星星5个";
				break;
			case 23:
				infoStr = "获得变色星星50个,毁灭星星25个,魔法星星25个";
				break;
			case 24:
				infoStr = "获得毁灭星星15个,魔法星星25个";
				break;
			case 25:
				infoStr = "变色星星99个";
				break;
			case 26:
				infoStr = "获得变色星星3个";
				break;
			case 27:
				infoStr = "获得变色星星3个，毁灭星星1个";
				break;
			case 28:
				infoStr = "获得变色星星3个，毁灭星星1个,魔法星星1个";
				break;
			case 29:
				infoStr = "获得变色星星5个，魔法星星2个";
				break;
			case 30:
				infoStr = "获得变色星星5个，毁灭星星2个,魔法星星2个";
				break;
			case 31:
				infoStr = "获得变色星星8个，毁灭星星3个";
				break;
			case 32:
				infoStr = "获得变色星星10个，毁灭星星3个,魔法星星3个";
				break;
			case 33:
				infoStr = "<传统模式>第2关后开启！";
				break;
			case 34:
				infoStr = "数据载入中";
				break;
			case 35:
				infoStr = "获得变色星星99个";
				break;
			case 36:
				infoStr = "获得变色星星50个,获得毁灭星星25个,获得魔法星星25个";
				break;
			case 37:
				infoStr = "获得变色星星50个,获得毁灭星星25个,获得魔法星星25个";
				break;

			// No text is set here, so the toast below repeats the current infoStr.
			default:
				break;

			}
			InfoTool.showToast(GameActivity.instance, infoStr);

			super.handleMessage(msg);
		}
	};

	/**
	 * Dispatches on what to the exit flow (0), confirmation dialogs (1, 2, 6) or purchase requests
	 * (9, 10, 20 to 34). Codes 3 to 5, 7, 8 and 11 to 19 reach default and do nothing.
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			AlertDialog.Builder buider;
			switch (msg.what) {
			case 0:
				// CheckTool.exit receives the callback. On exit the activity finishes before
				// EgameSns is told; on cancel nothing happens and the game keeps running.
				CheckTool.exit(GameActivity.instance, new ExitCallBack() {

					@Override
					public void exit() {
    					GameActivity.instance.finish();
    					EgameSns.onExit(GameActivity.instance);// 告诉SDK退出游戏
					}

					@Override
					public void cancel() {

					}
				});
				buider = new AlertDialog.Builder(context);
				buider.create();
				break;
			case 1:
				infoTitle = "回主菜单？";
				infoStr = "";
				buider = new AlertDialog.Builder(context);
				buider.setTitle(infoTitle);
				// Non-cancelable, so back or an outside tap cannot close it and only the two
				// buttons dismiss the dialog.
				buider.setCancelable(false);
				buider.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								LogTool.logD("ST_MAIN_MENU");
								// State 3 is logged as ST_MAIN_MENU, and background track 0 is set
								// after the current one stops.
								GameCanvas.setState((byte) 3);
								AudioTool.stopBGM();
								AudioTool.setBGM((byte) 0);
								// A mode save flag is set only for mode 0 when
								// GlobalConstant.VERSION is above 0, picking the Bs variant when
								// Play.is_bs is true. BaseCanvas.save() runs afterwards whether or
								// not a flag was set.
								if (GameCanvas.getMode() == 0
										&& GlobalConstant.VERSION > 0) {

									if (Play.is_bs) {
										GameCanvas.setModeSave_Bs(true);
									} else {
										GameCanvas.setModeSave(true);
									}
								}
								BaseCanvas.save();
							}
						});
				buider.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Cancelling only lets the dialog close, with no change to game
								// state.
								return;

							}
						});
				AlertDialog ad = buider.create();
				// The cast throws ClassCastException if initInfoTool was given a Context that is
				// not an Activity.
				ad.setOwnerActivity((Activity) context);
				ad.show();
				super.handleMessage(msg);
				break;
			case 2:
				infoTitle = "重新开始？";
				infoStr = "";
				buider = new AlertDialog.Builder(context);
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				buider.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The new-game flag is set before switching to state 4, which is
								// logged as ST_PLAY. Unlike case 6, mode, level and music are left
								// unchanged.
								GameCanvas.setNewGame(true);
								LogTool.logD("ST_PLAY");
								GameCanvas.setState((byte) 4);
							}
						});
				buider.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				ad = buider.create();
				ad.setOwnerActivity((Activity) context);
				ad.show();
				super.handleMessage(msg);
				break;
			case 6:
				infoTitle = "重新开始？";
				// Unlike cases 1 and 2, which show only a title, this warning about overwriting
				// the save is shown through setMessage.
				infoStr = "重新开始，将会覆盖之前的存档。";
				buider = new AlertDialog.Builder(context);
				buider.setTitle(infoTitle);
				buider.setMessage(infoStr);
				buider.setCancelable(false);
				buider.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Clears the mode save flag, then sets mode 0 and level 0 before
								// entering state 4 and switching to track 1, so play restarts from
								// level 0.
								GameCanvas.setModeSave(false);
								GameCanvas.setMode((byte) 0);
								GameCanvas.setLevel(0);
								LogTool.logD("ST_PLAY");
								GameCanvas.setState((byte) 4);
								AudioTool.stopBGM();
								AudioTool.setBGM((byte) 1);
							}
						});
				buider.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				ad = buider.create();
				ad.setOwnerActivity((Activity) context);
				ad.show();
				super.handleMessage(msg);
				break;
			case 9:
				// Each purchase case builds a one-entry map whose toolsAlias is passed to a
				// GameActivity SDK method. The cases differ in which method is called, whether the
				// charge is recorded before or after that call, and whether Play.mode2Time is set.
				HashMap<String, String> payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5058249");
				GameActivity.instance.dxSdk_Mode(payParams);	
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				// TDGAVirtualCurrency.onChargeRequest records the order with id Code, an item
				// name, a price of 2.0 in CNY, 0.0 virtual currency and payment type 短信.
				TDGAVirtualCurrency.onChargeRequest(Code, "传统模式复活", 2.0, "CNY", 0.0, "短信");
				
				break;
			case 10:
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5058250");
				GameActivity.instance.dxSdk_Mode2(payParams);
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "疯狂模式复活", 2.0, "CNY", 0.0, "短信");
				
				break;
			case 20:
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "10个变色星星", 2.0, "CNY", 0.0, "短信");
				// mode2Time is raised before the SDK call in cases 20 to 25 and 30 to 32, but not
				// in case 34.
				Play.mode2Time = true;
				// Prints the order id to standard output without a line break.
				System.out.print("Code" + Code);
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5011799");

				GameActivity.instance.dxSdkD(payParams);
				break;
			case 21:
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "5个毁灭星星", 2.0, "CNY", 0.0, "短信");
				Play.mode2Time = true;
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5011800");

				GameActivity.instance.dxSdkD(payParams);
				break;
			case 22:
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "5个魔法星星", 2.0, "CNY", 0.0, "短信");
				Play.mode2Time = true;
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5011801");

				GameActivity.instance.dxSdkD(payParams);
				break;
			case 23:
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "炫彩大礼包", 15.0, "CNY", 0.0, "短信");
				Play.mode2Time = true;
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5011802");

				GameActivity.instance.dxSdkD(payParams);
				break;
			case 24:
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "道具特惠包", 10.0, "CNY", 0.0, "短信");
				Play.mode2Time = true;
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5092532");

				GameActivity.instance.dxSdkD(payParams);
				break;
			case 25:
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "99个变色星星", 10.0, "CNY", 0.0, "短信");
				Play.mode2Time = true;
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5092534");

				GameActivity.instance.dxSdkD(payParams);
				break;
			case 26:
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5058249");
				// Uses the same toolsAlias as case 9 but a different GameActivity method,
				// dxSdk_BS.
				GameActivity.instance.dxSdk_BS(payParams);
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "步数模式复活", 2.0, "CNY", 0.0, "短信");
				
				
				break;
			case 27:
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5092534");
				GameActivity.instance.dxSdk_99(payParams);
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "99变色星星", 10.0, "CNY", 0.0, "短信");
				
				
				break;
			case 28:
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5011802");
				// Cases 28, 29 and 33 share case 23's alias and price but call dxSdk_5z, dxSdk_5z2
				// and dxSdk_5z3 respectively, recording the charge after the call.
				GameActivity.instance.dxSdk_5z(payParams);
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "炫彩大礼包", 15.0, "CNY", 0.0, "短信");				
				break;
			case 29:
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5011802");
				GameActivity.instance.dxSdk_5z2(payParams);
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "炫彩大礼包", 15.0, "CNY", 0.0, "短信");				
				break;
			case 30:
				// Same alias and item as case 20, but the charge request is recorded after dxSdkD
				// rather than before it.
				Play.mode2Time = true;
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5011799");

				GameActivity.instance.dxSdkD(payParams);
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "10个变色星星", 2.0, "CNY", 0.0, "短信");				
				break;
			case 31:
				// Mirrors case 21, with the charge request moved after the SDK call; case 32 does
				// the same for case 22.
				Play.mode2Time = true;
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5011800");

				GameActivity.instance.dxSdkD(payParams);
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "5个毁灭星星", 2.0, "CNY", 0.0, "短信");
			
				break;
			case 32:
				Play.mode2Time = true;
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5011801");

				GameActivity.instance.dxSdkD(payParams);
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "5个魔法星星", 2.0, "CNY", 0.0, "短信");
				
				break;
			case 33:
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5011802");
				GameActivity.instance.dxSdk_5z3(payParams);
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "炫彩大礼包", 15.0, "CNY", 0.0, "短信");
				break;
			case 34:
				Code = String.valueOf(DateUtil.get_Time()) + AlgorithmTool.getRandomInt(100000,999999);
				TDGAVirtualCurrency.onChargeRequest(Code, "道具特惠包", 10.0, "CNY", 0.0, "短信");
				payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", "5092532");

				// Same alias and price as case 24 but routed to dxSdkDJ, and Play.mode2Time is
				// left unchanged.
				GameActivity.instance.dxSdkDJ(payParams);
				break;
			// Unlisted codes do nothing here, with no dialog and no toast.
			default:
				break;
			}
		}
	};
}
