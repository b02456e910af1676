/*
 * Builds list rows for a developer's games in code, without a layout file: createRow assembles an
 * icon beside a vertical pair of name and info texts, and getView fills those children by
 * position. The row structure and getView's child indexes depend on each other, so reordering the
 * views in createRow breaks the casts.
 */
package cn.egame.terminal.snsforgame.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.internal.activity.DevMoreGameActivity;
import cn.egame.terminal.snsforgame.sdk.model.GameItem;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Rows of the developer's games: icon, name, and tag with size.
 */
public class DevGameAdapter extends ItemListAdapter<GameItem> {

	final DevMoreGameActivity activity;

	public DevGameAdapter(DevMoreGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; the cast holds because every row this adapter returns
		// comes from createRow.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = createRow();
		}
		GameItem game = items.get(position);
		// Child 0 is the 48dp icon, the first view added in createRow.
		ImageLoader.getInstance().displayImage(game.iconUrl, (ImageView) row.getChildAt(0),
				ImageOptions.gameIconSmallOptions);
		// Child 1 is the text column; its child 0 is the bold name and its child 1 is the gray
		// info line.
		LinearLayout texts = (LinearLayout) row.getChildAt(1);
		((TextView) texts.getChildAt(0)).setText(game.name);
		((TextView) texts.getChildAt(1)).setText(game.tag == null ? game.getSizeStr()
				: game.tag + "  " + game.getSizeStr());
		return row;
	}

	private LinearLayout createRow() {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// At a density of 2.0, dp(8) gives 16 pixels of padding on every side.
		int pad = dp(8);
		row.setPadding(pad, pad, pad, pad);
		row.addView(new ImageView(activity), new LinearLayout.LayoutParams(dp(48), dp(48)));
		LinearLayout texts = new LinearLayout(activity);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(pad, 0, 0, 0);
		TextView name = new TextView(activity);
		name.setTextColor(Color.BLACK);
		name.setTypeface(Typeface.DEFAULT_BOLD);
		name.setSingleLine(true);
		texts.addView(name);
		TextView info = new TextView(activity);
		info.setTextColor(Color.GRAY);
		info.setSingleLine(true);
		texts.addView(info);
		row.addView(texts, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	/**
	 * Converts dp to pixels for this activity's display and drops the fraction: 48dp at density
	 * 1.5 is 72.0, giving 72.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				activity.getResources().getDisplayMetrics());
	}
}
