package cn.egame.terminal.snsforgame.ui;

import android.os.Message;

import cn.egame.terminal.snsforgame.internal.activity.MsgDetailActivity;
import cn.egame.terminal.snsforgame.sdk.model.MessageItem;

import org.json.JSONObject;

/**
 * Result of sending one message: code 0 marks it sent (3), anything else or a failure marks it
 * failed (2, resend offered). A first message learns its thread id from the answer.
 */
public class SendCallback implements AsyncWorker {

	final MsgDetailActivity activity;
	private final MessageItem item;
	/** Thread id of the answer, read in doInBackground; -1 when it has none. */
	private int threadId = -1;

	public SendCallback(MsgDetailActivity activity, MessageItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public Object doInBackground(Object json) {
		JSONObject root = (JSONObject) json;
		JSONObject ext = root.optJSONObject("ext");
		if (ext != null) {
			threadId = ext.optInt("thread_id", -1);
		}
		return Boolean.valueOf(root.optInt("code", -1000) == 0);
	}

	@Override
	public void onComplete(Object result) {
		if (((Boolean) result).booleanValue()) {
			if (threadId != -1) {
				item.threadId = threadId;
				if (MsgDetailActivity.getThreadId(activity) == -1) {
					MsgDetailActivity.setThreadId(activity, threadId);
				}
			}
			setStatus(3);
			// The conversation list learns the (maybe new) thread of the sent message.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = item;
			MessageCenter.send(3, msg);
		} else {
			setStatus(2);
		}
	}

	@Override
	public void onFailed(RequestError error) {
		setStatus(2);
	}

	private void setStatus(int status) {
		item.status = status;
		MsgDetailActivity.getMessageDao(activity).updateStatus(item.id, status);
		MsgDetailActivity.getHandler(activity).sendEmptyMessage(1);
	}
}
