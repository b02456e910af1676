/*
 * Shows one row per game using the platform activity_list_item layout, and serves as the click
 * listener for both the row and its icon. Each of those views carries its GameItem in its tag, set
 * on every bind, so onClick knows which game was tapped and tells the row from the icon by view
 * id.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.internal.activity.GameInfoDetailActivity;
import cn.egame.terminal.snsforgame.internal.activity.UserGameInfoActivity;
import cn.egame.terminal.snsforgame.internal.activity.UserHomeActivity;
import cn.egame.terminal.snsforgame.sdk.model.GameItem;
import cn.egame.terminal.snsforgame.sdk.model.UserItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的 "玩过的游戏" 列表. 点游戏图标打开游戏详情, 点一行的其他地方打开该用户在这款游戏里的成绩卡.
 */
public class GameListAdapter extends ItemListAdapter<GameItem> implements View.OnClickListener {

	private final UserHomeActivity activity;

	public GameListAdapter(UserHomeActivity activity, List list, int viewMode, UserItem user) {
		// Copies the given list, so the adapter works on its own items rather than the caller's
		// list.
		super(new ArrayList<GameItem>(list));
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Listeners are attached only when a row is inflated; recycled rows keep them, while the
		// tags are refreshed on every call.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.activity_list_item, parent, false);
			convertView.setOnClickListener(this);
			convertView.findViewById(android.R.id.icon).setOnClickListener(this);
		}
		GameItem game = items.get(position);
		convertView.setTag(game);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(game.name);
		ImageView icon = (ImageView) convertView.findViewById(android.R.id.icon);
		icon.setTag(game);
		ImageLoader.getInstance().displayImage(game.iconUrl, icon, ImageOptions.gameIconSmallOptions);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		GameItem game = (GameItem) v.getTag();
		Intent intent;
		if (v.getId() == android.R.id.icon) {
			intent = new Intent(activity, GameInfoDetailActivity.class);
		} else {
			// A tap on the row opens the user's score card, which also needs the uid and the
			// game's name.
			intent = new Intent(activity, UserGameInfoActivity.class);
			// -1 为自己的主页
			intent.putExtra("uid", UserHomeActivity.getUid(activity));
			intent.putExtra("game_name", game.name);
		}
		intent.putExtra("gid", game.gid);
		activity.startActivity(intent);
	}
}
