/*
 * Feeds the current user's avatar URL to the chat screen and then redraws the message list; a
 * nonzero code, a null user or a request failure leaves the list unchanged, and failures are only
 * logged at debug level.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.MsgDetailActivity;

/**
 * The current user's info for the chat: their avatar goes on their own messages.
 */
public class SessionInfoCallback extends UserInfoParser {

	final MsgDetailActivity activity;

	public SessionInfoCallback(MsgDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj) {
		UserInfoResult result = (UserInfoResult) obj;
		if (result.code == 0 && result.user != null) {
			MsgDetailActivity.setUserPaths(activity, result.user.getAvatarUrl());
			MsgDetailActivity.refreshMessages(activity);
		}
	}

	@Override
	public void onFailed(RequestError error) {
		Logger.debug("kyson", "session info: " + error.getLocalizedMessage());
	}
}
