/*
 * Keeps the rows in one list shared by subclasses; addItems and clear notify the list view, and
 * setItems clears and then adds, so it notifies once.
 */
package cn.egame.terminal.snsforgame.ui;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的共同部分: 一项一行的列表, 整体替换、追加和清空后都刷新列表.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

	final List<T> items;

	ItemListAdapter() {
		this(new ArrayList<T>());
	}

	/**
	 * 直接使用传入的列表, 不复制.
	 */
	ItemListAdapter(List<T> items) {
		this.items = items;
	}

	public void setItems(List list) {
		items.clear();
		addItems(list);
	}

	public void addItems(List list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so an id changes whenever its row moves.
		return position;
	}
}
