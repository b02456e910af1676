package cn.egame.terminal.snsforgame.sdk.model.factory;

import cn.egame.terminal.snsforgame.sdk.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageItemFactory {

	/**
	 * 本地新写的一条消息, 状态为发送中 (1), 时间为现在.
	 */
	public static MessageItem createSendingItem(String content, int friendUid, int threadId) {
		MessageItem item = new MessageItem();
		item.textContent = content;
		item.friendUid = friendUid;
		item.threadId = threadId;
		item.isSelf = true;
		item.status = 1;
		item.msgTime = System.currentTimeMillis();
		return item;
	}

	/**
	 * 与一个好友的消息: ext.main 数组中每项一条, 顺序不变. 发送者不是该好友的为自己发出的; 状态为已发送 (3).
	 * 
	 * @return 没有消息时为空表
	 */
	public static List<MessageItem> createMessageItems(JSONObject root, int friendUid) {
		List<MessageItem> items = new ArrayList<MessageItem>();
		JSONObject ext = root.optJSONObject("ext");
		JSONArray main = ext == null ? null : ext.optJSONArray("main");
		if (main != null) {
			for (int i = 0; i < main.length(); i++) {
				JSONObject json = main.optJSONObject(i);
				MessageItem item = new MessageItem();
				item.textContent = json.optString("content");
				item.friendUid = friendUid;
				item.threadId = json.optInt("thread_id");
				item.isSelf = json.optInt("sender_id") != friendUid;
				item.status = 3;
				item.msgTime = json.optLong("msg_time");
				items.add(item);
			}
		}
		return items;
	}
}
