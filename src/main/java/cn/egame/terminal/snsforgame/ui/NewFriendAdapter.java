/*
 * Lists pending friend requests and sends each button tap back to NewFriendActivity.confirm, with
 * the request and whether it was accepted. Rows are built in code with their children in a fixed
 * order: avatar, text, accept, ignore. Both getView and onClick rely on that order.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.NewFriendActivity;
import cn.egame.terminal.snsforgame.sdk.model.NewFriendItem;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 好友请求列表: 每行为头像、"昵称: 附言" 和接受、忽略两个按钮.
 */
public class NewFriendAdapter extends ItemListAdapter<NewFriendItem> implements View.OnClickListener {

	private final NewFriendActivity activity;

	public NewFriendAdapter(NewFriendActivity activity) {
		this.activity = activity;
	}

	/**
	 * Drops the request from the list and redraws at once.
	 */
	public void remove(NewFriendItem item) {
		items.remove(item);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(activity);
			// These padding and avatar sizes are raw pixels, not dp, so they appear smaller on
			// denser screens.
			row.setPadding(8, 8, 8, 8);
			ImageView avatar = new ImageView(activity);
			row.addView(avatar, new LinearLayout.LayoutParams(64, 64));
			TextView text = new TextView(activity);
			// Zero width with weight 1 lets the text take all the room left over by the avatar and
			// the two buttons.
			row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			Button accept = new Button(activity);
			accept.setText(R.string.new_friend_accept);
			accept.setOnClickListener(this);
			row.addView(accept);
			Button ignore = new Button(activity);
			ignore.setText(R.string.new_friend_ignore);
			ignore.setOnClickListener(this);
			row.addView(ignore);
		}
		NewFriendItem item = items.get(position);
		ImageLoader.getInstance().displayImage(item.getHeadUrl(), (ImageView) row.getChildAt(0),
				ImageOptions.avatarSmallOptions);
		((TextView) row.getChildAt(1)).setText(item.getUserNickName() + ": " + item.getContent());
		// 按钮带着所在行的请求
		row.getChildAt(2).setTag(item);
		row.getChildAt(3).setTag(item);
		return row;
	}

	@Override
	public void onClick(View v) {
		ViewGroup row = (ViewGroup) v.getParent();
		// Accept is child 2, so a tap on it passes true; a tap on ignore, which is child 3, passes
		// false.
		activity.confirm((NewFriendItem) v.getTag(), v == row.getChildAt(2));
	}
}
