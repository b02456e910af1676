/*
 * Keeps a static registry of handlers for each channel number, so senders reach every registered
 * handler without holding references to them. A handler stays registered until unregister is
 * called with the same channel and handler.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 按频道分发消息: 每个注册在频道上的 Handler 各收到一份消息的副本.
 * 频道: 1 个人主页, 2 游戏下载, 3 私信, 4 排行刷新, 5 好友刷新.
 */
public class MessageCenter {

	private static final SparseArray<List<Handler>> channels = new SparseArray<List<Handler>>();

	public static synchronized void register(int channel, Handler handler) {
		List<Handler> handlers = channels.get(channel);
		if (handlers == null) {
			handlers = new ArrayList<Handler>();
			channels.put(channel, handlers);
		}
		// Registering the same handler twice is ignored, so a handler never gets duplicate copies.
		if (!handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public static synchronized void unregister(int channel, Handler handler) {
		List<Handler> handlers = channels.get(channel);
		if (handlers != null) {
			handlers.remove(handler);
		}
	}

	public static void sendMessage(int channel, Message msg) {
		List<Handler> targets;
		synchronized (MessageCenter.class) {
			List<Handler> handlers = channels.get(channel);
			if (handlers == null) {
				return;
			}
			// Delivery loops over a copy taken under the lock, so registering or unregistering
			// during delivery cannot disturb the loop. A channel with no registered handlers
			// returns silently.
			targets = new ArrayList<Handler>(handlers);
		}
		// 一个 Message 只能入队一次, 所以每个 Handler 收到一份副本.
		for (Handler handler : targets) {
			handler.sendMessage(Message.obtain(msg));
		}
	}

	public static void send(int channel, Message msg) {
		sendMessage(channel, msg);
	}
}
