/*
 * Click handler that expands its SnsMenuZTop through the static SnsMenuZTop.expand, whatever view
 * was clicked.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.View.OnClickListener;

import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZTop;

public class MenuClickListener implements OnClickListener {

	final SnsMenuZTop menu;

	public MenuClickListener(SnsMenuZTop menu2) {
		menu = menu2;
	}

	@Override
	public void onClick(View v) {
		SnsMenuZTop.expand(menu);
	}
}
