/*
 * Runs the SDK's UI and init work on the main thread: the handler is bound to the main Looper, so
 * messages sent from any thread are handled there. Init messages record their what and Activity so
 * retryInit can resend the same one after onInitFailed; what 16 re-posts itself every minute until
 * stop clears the queue. The static helpers send login, nickname and score requests, and stop
 * drops the singleton and the floating menu window.
 */
package cn.egame.terminal.snsforgame.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZTop;
import cn.egame.terminal.snsforgame.sdk.listener.impl.SubmitScoreReqListener;
import cn.egame.terminal.snsforgame.sdk.model.ScoreItem;

/**
 * SDK 的消息处理器, 在主线程上运行 (游戏线程也会发消息来). 不必先 start() 就能用.
 * <ul>
 * <li>14: obj 为 Activity, 创建并显示悬浮菜单</li>
 * <li>15: obj 为 Boolean, 显示或隐藏悬浮菜单 (还没有菜单时不做什么)</li>
 * <li>101: obj 为 Activity, 非调试模式初始化: 取服务器地址, 再登录</li>
 * <li>102: obj 为 Activity, 调试模式初始化: 地址来自配置文件, 直接登录</li>
 * <li>16: start() 之后每分钟查一次未读消息数, 由 MessageCenter 频道 1 通知个人主页</li>
 * </ul>
 */
public class SdkMessageHandler extends Handler {

	/** 游戏的 Activity, 登录后的提示框显示在它上面. */
	public static Context context;

	/**
	 * Created lazily under the class lock; stop sets it to null, and the next getInstance makes a
	 * fresh handler.
	 */
	private static SdkMessageHandler instance;

	private static SnsMenuZTop menu;

	/** 最近一次初始化的 what (101 或 102), 以便网络恢复后重试. */
	private static int initWhat;

	/**
	 * Set only by onInitFailed and cleared by each init message, so retryInit does nothing unless
	 * the latest init failed.
	 */
	private static boolean initFailed = false;

	/** 查未读消息数的 what 和间隔. */
	private static final int CHECK_MESSAGES = 16;
	private static final long CHECK_INTERVAL = 60 * 1000;

	private SdkMessageHandler() {
		super(Looper.getMainLooper());
	}

	public static synchronized SdkMessageHandler getInstance() {
		if (instance == null) {
			instance = new SdkMessageHandler();
		}
		return instance;
	}

	/**
	 * 开启消息处理器: 开始定时查未读消息数.
	 */
	public static void start() {
		getInstance().sendEmptyMessage(CHECK_MESSAGES);
	}

	/**
	 * 关闭消息处理器: 丢弃未处理的消息, 移除悬浮菜单的窗口.
	 */
	public static synchronized void stop() {
		if (instance != null) {
			// Removes every pending message, which also ends the once-a-minute chain of what 16.
			instance.removeCallbacksAndMessages(null);
			instance = null;
		}
		if (menu != null) {
			menu.removeMenu();
			menu = null;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 14:
			context = (Context) msg.obj;
			// The earlier menu's window is removed before it is replaced, so the old window is not
			// left behind.
			if (menu != null) {
				menu.removeMenu();
			}
			menu = new SnsMenuZTop(context);
			menu.show();
			break;
		case 15:
			if (menu != null) {
				// obj must be a non-null Boolean; unboxing null would throw.
				if ((Boolean) msg.obj) {
					menu.showMenu();
				} else {
					menu.hideMenu();
				}
			}
			break;
		case 101:
			context = (Context) msg.obj;
			initWhat = 101;
			initFailed = false;
			RequestManager.getInstance().request(
					SnsUrls.serverListUrl(EgameSnsApp.getClientId(), EgameSnsApp.getClientSecret()),
					new ServerListHandler(new SdkErrorListener()));
			break;
		case CHECK_MESSAGES:
			RequestManager.getInstance().request(SnsUrls.messageTotalCountUrl(), new MessageCountCallback());
			// Re-posted right after the request call rather than after its answer, so checks keep
			// a steady one-minute pace.
			sendEmptyMessageDelayed(CHECK_MESSAGES, CHECK_INTERVAL);
			break;
		case 102:
			context = (Context) msg.obj;
			initWhat = 102;
			initFailed = false;
			// Debug init skips the server list and goes straight to the same success path that
			// ServerListHandler takes.
			new SdkErrorListener().onSuccess();
			break;
		default:
			break;
		}
	}

	/**
	 * 用本设备的玩家登录; 结果由 LoginResultHandler 保存.
	 */
	public static void login() {
		String userKey = AccountUtils2.getImei(EgameSnsApp.getApp());
		RequestManager.getInstance().request(SnsUrls.loginUrl(EgameSnsApp.getGameId()),
				new LoginResultHandler(userKey));
	}

	/**
	 * 服务器上还没有本设备的玩家时, 创建玩家并登录, 结果交给 handler.
	 */
	public static void registerAndLogin(String userKey, NickNameTask handler) {
		FormParams params = new FormParams();
		params.add("user_key", userKey);
		// The form parameters are joined with "&", so this relies on nicknameUrl returning an
		// address that already has a query part.
		RequestManager.getInstance().request(
				SnsUrls.nicknameUrl(EgameSnsApp.getGameId()) + "&" + params.toString(), handler);
	}

	public static void onInitSuccess() {
		Logger.log("SNS_SDK", "init success, host=" + EgameSnsApp.getHost());
	}

	public static void onInitFailed() {
		initFailed = true;
		Logger.error("SNS_SDK", "init failed");
	}

	/**
	 * 初始化失败过时, 再做一次.
	 */
	public static void retryInit() {
		if (initFailed && context != null) {
			// Resends the last init what with the saved context; e.g. 101 fetches the server list
			// again.
			getInstance().sendMessage(getInstance().obtainMessage(initWhat, context));
		}
	}

	public static void submitScore(ScoreItem item, SubmitScoreReqListener callback) {
		SubmitScoreCallback.submit(item, callback);
	}

	/**
	 * 悬浮菜单窗口收到的按键交给游戏的 Activity, 如返回键.
	 */
	public static void handleKeyEvent(KeyEvent event) {
		Activity activity = ActivityHelper.getAttachedActivity();
		if (activity != null) {
			activity.dispatchKeyEvent(event);
		}
	}

	/**
	 * 服务器地址列表的结果: 换到新地址后按 SdkCallback 报告.
	 */
	private static class ServerListHandler extends ServerConfigParser {

		private final SdkCallback callback;

		ServerListHandler(SdkCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onResult(Object object) {
			ServerConfigResult result = (ServerConfigResult) object;
			if (result.code == 0) {
				// The host is set before onSuccess runs, so that callback already sees it.
				SnsUrls.setHost(result.serverPath);
				callback.onSuccess();
			} else {
				callback.onError(new SdkException("Fetching the server list failed."), result.code);
			}
		}
	}
}
