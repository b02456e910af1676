/*
 * Shows fixed declaration strings in single-choice rows. The checkmark follows selectedIndex,
 * which setSelectedIndex changes before triggering a redraw.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.Arrays;

/**
 * 宣言选择列表: 默认宣言逐行列出, 选中的一行打勾.
 */
public class DefaultDecAdapter extends ItemListAdapter<String> {

	private final Context context;
	private int selectedIndex;

	public DefaultDecAdapter(Context context, String[] items, int selectedIndex) {
		// Arrays.asList wraps the given array, so the list has a fixed size and writes to the
		// array show through it.
		super(Arrays.asList(items));
		this.context = context;
		this.selectedIndex = selectedIndex;
	}

	/**
	 * -1 表示没有选中项.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		CheckedTextView text = (CheckedTextView) convertView;
		text.setText(items.get(position));
		// setChecked runs for every position, so recycled rows are reset. An index outside the
		// list, such as -1, leaves every row unchecked.
		text.setChecked(position == selectedIndex);
		return convertView;
	}
}
