/*
 * Parses the JSON reply in doInBackground, building message items for the friend's uid, and passes
 * the result to the activity in onComplete.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.MsgDetailActivity;
import cn.egame.terminal.snsforgame.sdk.model.factory.MessageItemFactory;

import org.json.JSONObject;

/**
 * The thread's messages from the server; on code 0 they are stored and shown.
 */
public class FetchMessagesCallback implements AsyncWorker {

	final MsgDetailActivity activity;

	public FetchMessagesCallback(MsgDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground(Object json) {
		JSONObject root = (JSONObject) json;
		// A missing code reads as -1000, so it fails like any non-zero code, and the null return
		// still reaches onMessagesLoaded through onComplete.
		if (root.optInt("code", -1000) != 0) {
			return null;
		}
		return MessageItemFactory.createMessageItems(root, MsgDetailActivity.getFriendUid(activity));
	}

	@Override
	public void onComplete(Object result) {
		MsgDetailActivity.onMessagesLoaded(activity, (java.util.List) result);
	}

	@Override
	public void onFailed(RequestError error) {
		Logger.debug("kyson", "fetch messages: " + error.getLocalizedMessage());
	}
}
