/*
 * Overlay reload button. It shows the loading state and re-requests both the city rank and the
 * page at pageIndex, which a failure leaves unchanged. Unlike the footer, it is not throttled.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.View.OnClickListener;

class LocalReloadListener implements OnClickListener {

	final LocalFragment fragment;

	LocalReloadListener(LocalFragment fr) {
		fragment = fr;
	}

	@Override
	public void onClick(View v) {
		fragment.loading.showLoading();
		fragment.requestCityRank();
		fragment.requestCityList(fragment.pageIndex);
	}
}
