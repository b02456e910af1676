package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.MsgDetailActivity;

import java.util.List;

/**
 * Reads the stored chat with the friend off the UI thread and hands it to the screen's handler
 * (what 2).
 */
public class LocalQueryThread extends Thread {

	final MsgDetailActivity activity;

	public LocalQueryThread(MsgDetailActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override
	public void run() {
		List messages = MsgDetailActivity.getMessageDao(activity)
				.queryMessages(MsgDetailActivity.getFriendUid(activity));
		MsgDetailActivity.getHandler(activity).obtainMessage(2, messages).sendToTarget();
	}
}
