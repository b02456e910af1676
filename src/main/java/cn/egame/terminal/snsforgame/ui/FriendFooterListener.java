/*
 * Footer click handler that asks its fragment for the page at pageIndex, which is the page after
 * the last one loaded successfully.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.View.OnClickListener;

class FriendFooterListener implements OnClickListener {

	final FriendFragment fragment;

	FriendFooterListener(FriendFragment fr) {
		fragment = fr;
	}

	@Override
	public void onClick(View v) {
		fragment.requestFriendList(fragment.pageIndex);
	}
}
