/*
 * Sends one private message, built as friend_id and msg form pairs that are handed to the base
 * request. Success and failure are only written to the debug log, together with the target's id.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts a text to one player; the answer is only logged.
 */
public class MessageSendRequest extends BaseRequest {

	final GamePlayersActivity activity;
	private final int friendId;

	public MessageSendRequest(GamePlayersActivity activity, String content, String friendIdStr, int friendId) {
		super(params(content, friendIdStr));
		this.activity = activity;
		this.friendId = friendId;
	}

	/**
	 * The id arrives twice: only the string form goes into the request, and the int is kept for
	 * the log lines.
	 */
	private static List params(String content, String friendIdStr) {
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("friend_id", friendIdStr));
		nvps.add(new BasicNameValuePair("msg", content));
		return nvps;
	}

	@Override
	public void onSuccess(Object code) {
		Logger.debug("kyson", "message to " + friendId + " code " + code);
	}

	@Override
	public void onFailed(RequestError error) {
		Logger.debug("kyson", "message to " + friendId + " failed: " + error.getLocalizedMessage());
	}
}
