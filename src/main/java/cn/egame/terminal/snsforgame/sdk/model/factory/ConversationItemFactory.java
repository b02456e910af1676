package cn.egame.terminal.snsforgame.sdk.model.factory;

import cn.egame.terminal.snsforgame.sdk.model.ConversationItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConversationItemFactory {

	/**
	 * 会话列表: ext.main 数组中每项一个会话, 顺序不变.
	 * 
	 * @return null when the response has no ext.main array
	 */
	public static List<ConversationItem> createConversationItems(JSONObject root) {
		JSONObject ext = root.optJSONObject("ext");
		JSONArray main = ext == null ? null : ext.optJSONArray("main");
		if (main == null) {
			return null;
		}
		List<ConversationItem> items = new ArrayList<ConversationItem>();
		for (int i = 0; i < main.length(); i++) {
			JSONObject json = main.optJSONObject(i);
			ConversationItem item = new ConversationItem();
			item.threadId = json.optInt("thread_id");
			item.uid = json.optInt("uid");
			item.nickname = json.optString("nickname");
			item.headUrl = json.optString("head_url");
			item.unReadCount = json.optInt("unread_count");
			item.lastMsg = json.optString("last_msg");
			item.lastTime = json.optLong("last_time");
			item.lastMsgType = json.optInt("msg_type");
			items.add(item);
		}
		return items;
	}
}
