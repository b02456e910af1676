/*
 * Overlay reload button. It shows the loading state again and re-requests the page at pageIndex; a
 * failure leaves pageIndex unchanged, so the failed page is retried. The own rank is not requested
 * again.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.View.OnClickListener;

class FriendReloadListener implements OnClickListener {

	final FriendFragment fragment;

	FriendReloadListener(FriendFragment fr) {
		fragment = fr;
	}

	@Override
	public void onClick(View v) {
		fragment.loading.showLoading();
		fragment.requestFriendList(fragment.pageIndex);
	}
}
