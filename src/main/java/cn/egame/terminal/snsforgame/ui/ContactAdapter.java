/*
 * Lists contact friends with the platform's icon-and-text row. Each bound row carries its
 * ContactItem as the view tag. The adapter is also the click listener for every row: it reads that
 * tag and opens UserHomeActivity with the friend's uid and avatar URL. Avatars load through
 * ImageLoader with the small-avatar options.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;
import cn.egame.terminal.snsforgame.sdk.model.ContactItem;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 通讯录好友列表: 头像、昵称和也在玩的游戏数. 点一行打开该好友的个人主页.
 */
public class ContactAdapter extends ItemListAdapter<ContactItem> implements View.OnClickListener {

	private final FragmentActivity activity;

	public ContactAdapter(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.activity_list_item, parent, false);
			// The listener is attached only when a row is created; recycled rows keep it, and
			// setTag in getView keeps the item current.
			convertView.setOnClickListener(this);
		}
		ContactItem item = items.get(position);
		convertView.setTag(item);
		// A null game list adds nothing; a list of 3 adds "  也在玩 3 款游戏" after the nickname.
		String games = item.getOtherListGameId() == null ? "" : "  也在玩 " + item.getOtherListGameId().size() + " 款游戏";
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getNickname() + games);
		ImageLoader.getInstance().displayImage(item.getAvatarUrl(),
				(ImageView) convertView.findViewById(android.R.id.icon), ImageOptions.avatarSmallOptions);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ContactItem item = (ContactItem) v.getTag();
		Intent intent = new Intent(activity, UserHomeActivity.class);
		intent.putExtra("uid", item.getId());
		intent.putExtra("avatar_url", item.getAvatarUrl());
		activity.startActivity(intent);
	}
}
