/*
 * Fills the game players grid from a list of UserItem and opens UserGameInfoActivity for a tapped
 * player, passing the user's id as uid. Cells are built in code with the avatar first and the
 * nickname second. The adapter itself is the click listener and reads the player back from the
 * cell's tag.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;
import cn.egame.terminal.snsforgame.internal.activity.UserGameInfoActivity;
import cn.egame.terminal.snsforgame.sdk.model.UserItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid cells of the players (UserItem): avatar over nickname. A tapped cell opens that player's
 * card for this game.
 */
public class PlayersAdapter extends ItemListAdapter<UserItem> implements View.OnClickListener {

	final GamePlayersActivity activity;

	public PlayersAdapter(GamePlayersActivity activity, List players) {
		super(players);
		this.activity = activity;
	}

	/**
	 * These three methods are plain aliases for the base class list methods, each of which also
	 * refreshes the grid.
	 */
	public void setPlayers(List list) {
		setItems(list);
	}

	public void addPlayers(List list) {
		addItems(list);
	}

	public void clearPlayers() {
		clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(activity);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			int size = dp(64);
			cell.addView(new ImageView(activity), new LinearLayout.LayoutParams(size, size));
			TextView name = new TextView(activity);
			name.setSingleLine(true);
			name.setEllipsize(TextUtils.TruncateAt.END);
			name.setGravity(Gravity.CENTER);
			// The name column is 76 dp wide, a little wider than the 64 dp avatar, and long names
			// are cut to one line ending in an ellipsis.
			cell.addView(name, new LinearLayout.LayoutParams(dp(76), ViewGroup.LayoutParams.WRAP_CONTENT));
			// The listener is set once per new cell, but the tag below is refreshed on every bind,
			// so a recycled cell opens the player it currently shows.
			cell.setOnClickListener(this);
		}
		UserItem user = items.get(position);
		ImageLoader.getInstance().displayImage(user.getAvatarUrl(), (ImageView) cell.getChildAt(0),
				ImageOptions.avatarMiddleOptions);
		((TextView) cell.getChildAt(1)).setText(user.getNickname());
		cell.setTag(user);
		return cell;
	}

	@Override
	public void onClick(View v) {
		UserItem user = (UserItem) v.getTag();
		Intent intent = new Intent(activity, UserGameInfoActivity.class);
		intent.putExtra("uid", user.getId());
		activity.startActivity(intent);
	}

	/**
	 * Truncates dp to pixels; for example, dp(76) is 114 px at density 1.5.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				activity.getResources().getDisplayMetrics());
	}
}
