/*
 * Static entry points that a host game calls from its activity lifecycle and its UI. onCreate
 * stores the welcome flag, warns about a missing network, registers receivers, loads
 * configuration, attaches the activity and sends a debug or non-debug start-up message. onResume
 * and onPause show or hide the floating menu and set or clear the lifecycle flag. onExit tears the
 * same pieces down and sends a logout request. Score, rank and screen-opening calls pass a
 * per-method time check on a shared map, then go to SdkMessageHandler, go through RequestManager,
 * or become activity launches after network and account checks.
 */
package cn.egame.terminal.snsforgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;
import cn.egame.terminal.snsforgame.internal.activity.PkActivity;
import cn.egame.terminal.snsforgame.internal.activity.RankListActivity;
import cn.egame.terminal.snsforgame.internal.activity.SelectCityActivity;
import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;
import cn.egame.terminal.snsforgame.sdk.listener.impl.MyRankInfoReqListener;
import cn.egame.terminal.snsforgame.sdk.listener.impl.PlayersRankReqListener;
import cn.egame.terminal.snsforgame.sdk.listener.impl.SubmitScoreReqListener;
import cn.egame.terminal.snsforgame.sdk.model.ScoreItem;
import cn.egame.terminal.snsforgame.sdk.model.SnsColor;
import cn.egame.terminal.snsforgame.sdk.utils.AccountUtils;
import cn.egame.terminal.snsforgame.server.receiver.EgameSnsReceiverManager;
import cn.egame.terminal.snsforgame.server.service.GameService;
import cn.egame.terminal.snsforgame.ui.AccountUtils2;
import cn.egame.terminal.snsforgame.ui.Actions;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.PlayersRankCallback;
import cn.egame.terminal.snsforgame.ui.MyRankCallback;
import cn.egame.terminal.snsforgame.ui.NetworkUtils;
import cn.egame.terminal.snsforgame.ui.ActionDispatcher;
import cn.egame.terminal.snsforgame.ui.ActivityHelper;
import cn.egame.terminal.snsforgame.ui.ToastUtils;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.DialogHelper;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.ui.SessionManager;
import cn.egame.terminal.snsforgame.ui.SdkMessageHandler;
import cn.egame.terminal.snsforgame.ui.DownloadTasks;
import cn.egame.terminal.snsforgame.ui.EventReporter;
import cn.egame.terminal.snsforgame.ui.LifecycleManager;
import cn.egame.terminal.snsforgame.ui.InitManager;
import cn.egame.terminal.snsforgame.ui.AppConfig;

public class EgameSns {

	/**
	 * Maps a public method name to the time of its last accepted call. Each name is used by only
	 * one method, so the 500 ms and 1200 ms windows never overlap, even though both checks share
	 * this map.
	 */
	private static final Map<String, Long> lastCallTimes = new HashMap<String, Long>();
	
	/**
	 * 初始化
	 */
	public static void onCreate(Activity activity) {
		// The defaults clear the cache, start the message handler, show the welcome page and check
		// the network.
		initialize(activity, true, true, true, true);
	}
	
	/**
	 * 初始化
	 * 
	 * @param activity
	 * @param isClearCache
	 *            清缓存
	 * @param isStartListener
	 *            开启消息处理器
	 * @param isWelcome
	 *            显示欢迎页面
	 * @param isCheckNetwork
	 *            检查网络
	 */
	public static void onCreate(Activity activity, boolean isClearCache, boolean isStartListener,
	        boolean isWelcome, boolean isCheckNetwork) {
		initialize(activity, isClearCache, isStartListener, isWelcome, isCheckNetwork);
	}

	/**显示悬浮按钮。
	 * @param activity
	 */
	public static void onResume(Activity activity) {
		// The menu is shown through a message with code 15 rather than a direct call. The flag set
		// here is cleared again in onPause and onExit.
		showMenu();
		LifecycleManager.getInstance().setActiveFlag();
	}

	/**
	 * 隐藏浮悬按钮。
	 * @param activity
	 */
	public static void onPause(Activity activity) {
		// Mirrors onResume: it hides the menu and clears the flag that onResume and initialize
		// set.
		hideMenu();
		LifecycleManager.getInstance().clearActiveFlag();
	    
	}

	/**
	 * 退出操作 
	 */
	public static void onExit(Activity activity) {
		exit(activity);
	}
	
	/**创建悬浮按钮。
	 * 
	 * @param activity
	 */
    public static void createAndShowMenu(Activity activity) {
        // 14: 创建并显示悬浮菜单
        Message message = SdkMessageHandler.getInstance().obtainMessage(
                14, activity);
        // The activity is carried as the message object for code 14, and obtainMessage ties the
        // message to this handler.
        SdkMessageHandler.getInstance().sendMessage(message);
    }

	/**
	 * 打开悬浮窗 
	 */
	public static void showMenu() {
		setMenuVisible(true);
	}

	/**
	 * 隐藏悬浮窗
	 */
	public static void hideMenu() {
		setMenuVisible(false);
	}
	
	/**
     * 提交分数
     * @param score(分数必须大于0,否则不上传)
     */
    public static void submitScore(int score) {
        // Passes an empty string rather than null, because the three-argument form drops calls
        // whose info is null.
        submitScore(score, "", null);
    }
    
    /**提交分数
     * @param score(分数必须大于0,否则不上传)
     * @param callBack 提交分数后执行的回调
     */
    public static void submitScore(int score, SubmitScoreReqListener callBack) {
        submitScore(score, "", callBack);
    }

    /**提交分数
     * @param score 分数必须大于0,否则不上传
     * @param info 分数的附加信息,不能为null
     * @param callBack 提交分数后执行的回调
     */
    public static void submitScore(int score, String info,
            SubmitScoreReqListener callBack) {
    	// The time is checked before the arguments. An accepted call with a bad score still
    	// records its time, so a valid call within the next 500 ms is rejected.
    	if (isCallIntervalOk("submitScore")) {
    		// A score of 0 or less, or null info, is only logged. In that case, and when the call
    		// is throttled, the callback is never invoked.
    		if (score > 0 && info != null) {
                ScoreItem item = new ScoreItem(score, info);
                SdkMessageHandler.submitScore(item, callBack);
            } else {
                Logger.d("SNS_SDK", "Sth is wrong with params.");
            }
		}  		
    }
    
    
    /**
     * 标签颜色。
     * 
     */
    public static String getColorString(String colorString, SnsColor color) {
        // Any colour other than BLUE or RED, including null, returns the text unchanged. For
        // example, ("10", RED) gives <font color='#ff642e'>10</font>.
        String returnString = colorString;
        if (color == SnsColor.BLUE) {
            returnString = String.format(
                    "<font color='#429fff'>%1$s</font>", colorString);
        } else if (color == SnsColor.RED) {
            returnString = String.format(
                    "<font color='#ff642e'>%1$s</font>", colorString);
        }

        return returnString;
    }
    
    /**
     * 上报自定义统计代码
     * 
     */
    public static void postCustomActionCode(int actionCode) {
    	EventReporter.report(EgameSnsApp.getApp(), actionCode, true, new String[0]);
    }


    /**
     * 请求所有玩家成绩或者省内玩家成绩 
     * @param session
     * @param callback
     */
    public static void fetchRank(int session, PlayersRankReqListener callback) {
    	if (isCallIntervalOk("fetchRank")) {
            String url = SnsUrls.rankUrl("");
            // The page number is appended as a query parameter; for example, session 2 adds
            // "&page=2" to the rank URL.
            String myUrl = url + "&page=" + session;
            RequestManager.getInstance().request(myUrl, new PlayersRankCallback(
                    6, callback));
		}
    }
    
    /**
     * 请求我的排名信息
     * @param callback
     */
    public static void fetchMyRankInfo(MyRankInfoReqListener callback) {
    	if (isCallIntervalOk("fetchMyRankInfo")) {
        	String url = SnsUrls.markInfoUrl();
            RequestManager.getInstance().request(url,
                    new MyRankCallback(callback));
		}
    	
    }
    
    /**
     * 打开PK界面
     * 
     */
    public static void openPkUI(Context context) {
    	// A call within 1200 ms of the last accepted openPkUI is dropped silently, with no toast.
    	if (isUiIntervalOk("openPkUI")) {
            if (NetworkUtils.isConnected()) {
                Intent intent = new Intent(context, PkActivity.class);
                // The launch happens when no account check is needed, or when the check passes.
                // Otherwise nothing is launched and no message is shown.
                if (!AccountUtils2.needsAccountCheck(context)
                        || AccountUtils.isAllowedToEnter(context)) {
                    context.startActivity(intent);
                }
            } else {
                ToastUtils.show(R.string.toast_network_error1);
            }
		}
    	
    }

    /**
     *  打开玩家界面
     * 
     */
    public static void openPlayersUI(Context context) {
    	if (isUiIntervalOk("openPlayersUI")) {
    		if (NetworkUtils.isConnected()) {
                Intent intent = new Intent(context, GamePlayersActivity.class);
                context.startActivity(intent);
            } else {
                ToastUtils.show(R.string.toast_network_error1);
            }
    		
		}
    	
    }

    /**
     * 打开个人信息界面
     * 
     */
    public static void openHomeUI(Context context) {
    	if (isUiIntervalOk("openHomeUI")) {
    		if (NetworkUtils.isConnected()) {
                Intent intent = new Intent(context,
                        UserHomeActivity.class);
                // SINGLE_TOP reuses a UserHomeActivity that is already at the top of the task
                // instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("firstone", true);
                if (!AccountUtils2.needsAccountCheck(context)
                        || AccountUtils.isAllowedToEnter(context)) {
                    // With account checking enabled there are two checks: the general one above,
                    // then the intent-aware overload. Failing the second one calls onAccessDenied
                    // instead of launching.
                    if (AppConfig.isAccountCheckEnabled()) {
                        if (!AccountUtils.isAllowedToEnter(context,
                                intent)) {
                            AppConfig.onAccessDenied();
                        } else {
                            context.startActivity(intent);
                        }
                    } else {
                        context.startActivity(intent);
                    }
                }
            } else {
                ToastUtils.show(R.string.toast_network_error1);
            }
		}
    	
    }

    /**
     * 直接跳到排行榜
     * 
     */
    public static void openRankUI(Context context) {
    	if (isUiIntervalOk("openRankUI")) {
    		// The checks run in this order: rank support, then network, then whether a city has
    		// been chosen. Without a city, the user is sent to SelectCityActivity instead of the
    		// list.
    		if (EgameSnsApp.isRankSupported()) {
                if (NetworkUtils.isConnected()) {
                    if (AppConfig.isCitySelected()) {
                        context.startActivity(new Intent(
                                context, RankListActivity.class));

                    } else {
                        context.startActivity(new Intent(
                                context, SelectCityActivity.class));
                    }
                } else {
                    ToastUtils.show(R.string
                            .toast_network_error1);
                }
            } else {
                ToastUtils.show(R.string.toast_rank_not_supported);
            }
		}
    	
    }
	
	
	
	/**
     * @param pName
     *            调用的方法名
     * @return
     */
    private static boolean isCallIntervalOk(String pName) {
        boolean isOk = true;
        Long last = lastCallTimes.get(pName);
        // For example, after a call accepted at t=1000, a call at 1400 is rejected and 1000 is
        // kept, while a call at 1500 passes and stores 1500. Rejected calls never refresh the
        // stamp, so calls every 300 ms pass every other time.
        if (last != null && System.currentTimeMillis() - last < 500) {
            Logger.log("SNS_SDK", "拒绝请求，调用时间间隔小于心跳时间,funName="
                    + pName);
            isOk = false;
        } else {
            lastCallTimes.put(pName, System.currentTimeMillis());
        }
        return isOk;
    }
    
    /**
     * 打开界面的调用间隔检查
     * @param pName
     * @return
     */
    private static boolean isUiIntervalOk(String pName) {
        boolean isOk = true;
        Long last = lastCallTimes.get(pName);
        // Works like isCallIntervalOk with a 1200 ms window: after a call accepted at t=0, a call
        // at 1199 is rejected and one at 1200 passes.
        if (last != null && System.currentTimeMillis() - last < 1200) {
            Logger.log("SNS_SDK", "拒绝请求，调用时间间隔小于心跳时间,funName="
                    + pName);
            isOk = false;
        } else {
            lastCallTimes.put(pName, System.currentTimeMillis());
        }
        return isOk;
    }
	
    /**
     * 设置浮动菜单显示。
     * 
     * @param isShow
     */
    private static void setMenuVisible(boolean isShow) {
        // Builds a fresh Message with code 15 and a Boolean as its object, whereas
        // createAndShowMenu uses obtainMessage.
        Message message = new Message();
        // 15: 显示或隐藏悬浮菜单
        message.what = 15;
        message.obj = isShow;
        SdkMessageHandler.getInstance().sendMessage(message);
    }


	/**
	 * 初始化
	 */
	private static void initialize(Activity activity, boolean isClearCache, boolean isStartListener,
            boolean showWels, boolean isCheckNetwork) {

        // Stored in EgameSnsApp for later reads through isShowWelCome.
        EgameSnsApp.setShowWelCome(showWels);

        // A missing network only produces a warning, either a dialog or a toast, and
        // initialization carries on regardless.
        if (isCheckNetwork && !NetworkUtils.isAvailable()) {
            if (AppConfig.isNetworkDialogEnabled()) {
                DialogHelper.showNetworkDialog(activity);
            } else {
                ToastUtils
                        .show(R.string.toast_network_error1);
            }
        }
        // 初始化广播监听器
        EgameSnsReceiverManager.register(EgameSnsApp.getApp());
        // Set here as well as in onResume, so the flag is on even before the first resume.
        LifecycleManager.getInstance().setActiveFlag();
        // 初始化应用配置文件
        InitManager.init();

        if (isClearCache) {
            DialogHelper.clearCache();
        }
        // The activity is attached before the handler starts and before the start-up message below
        // carries it.
        ActivityHelper.attach(activity);
        // 初始化消息处理器
        if (isStartListener) {
            SdkMessageHandler.start();
        }
        // 101: 非调试模式, 102: 调试模式
        if (!EgameSnsApp.isDebugable()) {
            // isDebugable is also true whenever a custom host was loaded. This message is sent
            // even when isStartListener is false.
            Message message = new Message();
            message.what = 101;
            message.obj = activity;
            SdkMessageHandler.getInstance().sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 102;
            message.obj = activity;
            SdkMessageHandler.getInstance().sendMessage(message);
        }
	}
	
	/**
	 * 退出
	 */
	private static void exit(Activity activity) {
        // 关闭消息处理器
        SdkMessageHandler.stop();

        // 关闭广播监听器
        EgameSnsReceiverManager.unregister();

        // 取消所有apk下载
        DownloadTasks.cancelAllDownloadTasks();

        // 取消 所有的请求
        ActionDispatcher.cancel(Actions.ALL);

        // 清除保存的下载信息
        DownloadTasks.clearDownloadedPaths();

        SessionManager.getInstance().clear();

        // 清除App生命周期标志位
        LifecycleManager.getInstance().clearActiveFlag();
        
        // The logout request is issued after all pending requests were cancelled and the session
        // was cleared, with the game id in the URL.
        RequestManager.getInstance().request(SnsUrls.logoutUrl(EgameSnsApp.getGameId()));
        
        GameService.shutdown();
        
	}
}
