package cn.egame.terminal.snsforgame.ui;

import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.snsforgame.internal.activity.MsgDetailActivity;
import cn.egame.terminal.snsforgame.sdk.model.MessageItem;

import java.util.List;

/**
 * Chat screen messages: 1 redraws the list at its newest message; 2 brings the stored messages
 * (obj, a List) from LocalQueryThread, after which the server is asked when the thread has new
 * messages or nothing was stored.
 */
public class MsgDetailHandler extends Handler {

	final MsgDetailActivity activity;

	public MsgDetailHandler(MsgDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MsgDetailActivity.refreshMessages(activity);
			MsgDetailActivity.scrollToBottom(activity);
			break;
		case 2:
			List messages = (List) msg.obj;
			if (!messages.isEmpty()) {
				MsgDetailActivity.getMsgAdapter(activity).addItems(messages);
				// Opened without a thread id: the stored messages know it.
				MessageItem last = (MessageItem) messages.get(messages.size() - 1);
				if (MsgDetailActivity.getThreadId(activity) == -1) {
					MsgDetailActivity.setThreadId(activity, last.threadId);
				}
				MsgDetailActivity.scrollToBottom(activity);
			}
			if (MsgDetailActivity.hasNewMsg(activity) || messages.isEmpty()) {
				MsgDetailActivity.loadRemoteMessages(activity);
			}
			break;
		default:
			break;
		}
	}
}
