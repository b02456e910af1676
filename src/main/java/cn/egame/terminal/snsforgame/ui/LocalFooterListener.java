/*
 * Footer click handler that shows the footer's loading state and requests the page at pageIndex,
 * but only when LocalFragment's shared 1200 ms throttle allows it.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.View.OnClickListener;

class LocalFooterListener implements OnClickListener {

	final LocalFragment fragment;

	LocalFooterListener(LocalFragment fr) {
		fragment = fr;
	}

	@Override
	public void onClick(View v) {
		// A throttled click does nothing, and the footer keeps its current state.
		if (LocalFragment.isRequestAllowed("")) {
			fragment.footer.showLoading();
			fragment.requestCityList(fragment.pageIndex);
		}
	}
}
