/*
 * Applies a city ranking list reply to LocalFragment. It fills the adapter, moves pageIndex
 * forward and decides whether the footer or the Loading overlay shows.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;

class LocalListCallback extends ApiResponseParser {

	final LocalFragment fragment;

	LocalListCallback(LocalFragment fr, int type) {
		super(type);
		fragment = fr;
	}

	@Override
	public void onResult(Object obj) {
		handleListResult((ApiResult) obj);
	}

	public void handleListResult(ApiResult result) {
		if (result.code == 0) {
			// An empty first page removes the footer and shows the no-data message in the overlay,
			// but only while the fragment is attached.
			if (fragment.pageIndex == 0 && result.items.isEmpty()) {
				fragment.footer.setVisibility(View.GONE);
				fragment.localListView.removeFooterView(fragment.footer);
				if (fragment.isAdded())
					fragment.loading.showNoData(fragment.getResources().getString(R.string.no_rank_list));
			} else {
				fragment.loading.hide();
				fragment.footer.setVisibility(View.GONE);
				if (fragment.localAdapter == null)
					fragment.localAdapter = new RankListAdapter(EgameSnsApp.getApp());
				fragment.localAdapter.addItems(result.items);
				fragment.footer.showClickToLoad();
				// Moves only on a successful page with rows, or on any successful later page, so a
				// failed request is retried with the same number. Once it passes 8, after page 8
				// (the ninth) loads, the footer is removed. It is also removed when page.isAll
				// accepts the adapter's item count.
				fragment.pageIndex++;
				if (fragment.pageIndex > 8)
					fragment.localListView.removeFooterView(fragment.footer);
				if (result.page.isAll(fragment.localAdapter.getCount()))
					fragment.localListView.removeFooterView(fragment.footer);
			}
		} else {
			// A first-page failure shows the overlay's reload button. Later failures show reload
			// in the footer, so the loaded rows stay visible.
			if (fragment.pageIndex == 0) {
				fragment.loading.showReload();
			} else {
				fragment.footer.showReload();
			}
			Logger.debug(LocalFragment.logTag, "--error-" + result.code);
		}
	}
}
