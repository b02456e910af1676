/*
 * Lists conversations with the platform's icon-and-text row. Each row's view tag holds its
 * ConversationItem. The adapter, as the row click listener, reads that tag and opens
 * MsgDetailActivity with the friend's uid, avatar URL, nickname and thread id. The items live in a
 * copy of the list passed in, and getItems exposes that copy for in-place edits.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.internal.activity.MsgDetailActivity;
import cn.egame.terminal.snsforgame.sdk.model.ConversationItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表: 好友头像、昵称、最后一条消息和未读数. 点一行打开与该好友的私信.
 */
public class ConversationAdapter extends ItemListAdapter<ConversationItem> implements View.OnClickListener {

	private final Context context;
	private final FragmentActivity activity;

	public ConversationAdapter(Context context, FragmentActivity activity, List list, CityDatabase database) {
		// Because the list is copied, later changes to the caller's list are not seen. A null list
		// throws NullPointerException here.
		super(new ArrayList<ConversationItem>(list));
		this.context = context;
		this.activity = activity;
	}

	/**
	 * 返回适配器自己的列表, 调用者改动后须调用 notifyDataSetChanged.
	 */
	public List getItems() {
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, parent, false);
			convertView.setOnClickListener(this);
		}
		ConversationItem item = items.get(position);
		convertView.setTag(item);
		// An unread count of 0 or less shows nothing; e.g. 2 unread gives "nick (2): last
		// message".
		String unread = item.unReadCount > 0 ? " (" + item.unReadCount + ")" : "";
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.nickname + unread + ": " + item.lastMsg);
		ImageLoader.getInstance().displayImage(item.headUrl,
				(ImageView) convertView.findViewById(android.R.id.icon), ImageOptions.avatarSmallOptions);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ConversationItem item = (ConversationItem) v.getTag();
		Intent intent = new Intent(activity, MsgDetailActivity.class);
		intent.putExtra("uid", item.uid);
		intent.putExtra("paths", item.headUrl);
		intent.putExtra("nick_name", item.nickname);
		intent.putExtra("thread_id", item.threadId);
		// new_msg is true exactly when the row showed an unread count.
		intent.putExtra("new_msg", item.unReadCount > 0);
		activity.startActivity(intent);
	}
}
