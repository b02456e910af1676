package cn.egame.terminal.snsforgame.server.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.egame.terminal.snsforgame.ui.LifecycleManager;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.SdkMessageHandler;
import cn.egame.terminal.snsforgame.ui.NetworkUtils;

/**
 * 广播监听: 游戏在前台时网络恢复, 若 SDK 初始化失败过就再初始化一次.
 */
public class EgameSnsReceiverManager {

	private static Context registeredContext;

	private static BroadcastReceiver networkReceiver;

	public static synchronized void register(Context context) {
		if (networkReceiver != null) {
			return;
		}
		networkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				// 注册时收到的粘性广播不是网络变化.
				if (!isInitialStickyBroadcast() && NetworkUtils.isNetworkAvailable(ctx)
						&& LifecycleManager.getInstance().isActive()) {
					SdkMessageHandler.retryInit();
				}
			}
		};
		registeredContext = context;
		context.registerReceiver(networkReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static synchronized void unregister() {
		if (networkReceiver != null) {
			try {
				registeredContext.unregisterReceiver(networkReceiver);
			} catch (IllegalArgumentException e) {
				Logger.error("SNS_SDK", e.getLocalizedMessage());
			}
			networkReceiver = null;
			registeredContext = null;
		}
	}
}
