package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * 宣言选择列表: 默认宣言逐行列出, 选中的一行打勾.
 */
public class DefaultDecAdapter extends BaseAdapter {

	private final Context context;
	private final String[] items;
	private int selectedIndex;

	public DefaultDecAdapter(Context context, String[] items, int selectedIndex) {
		this.context = context;
		this.items = items;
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
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		CheckedTextView text = (CheckedTextView) convertView;
		text.setText(items[position]);
		text.setChecked(position == selectedIndex);
		return convertView;
	}
}
