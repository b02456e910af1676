/*
 * Relays list item clicks to the builder's itemClickListener as it stands at click time. The
 * dialog's list view is passed where the clicked row view would go.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickForwarder implements AdapterView.OnItemClickListener {

	final DialogBuilder builder;
	private final ListView listView;

	ListItemClickForwarder(DialogBuilder builder, ListView listView) {
		this.builder = builder;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		builder.itemClickListener.onItemClick(parent, listView, position, id);
	}

}
