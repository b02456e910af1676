/*
 * Shows the first item of a rank reply through FriendFragment.showMyRank. An error code or an
 * empty item list hides the own-rank bar instead.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.sdk.model.RankItem;

class FriendRankCallback extends ApiResponseParser {

	final FriendFragment fragment;

	FriendRankCallback(FriendFragment fragment, int apiType) {
		super(apiType);
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object obj) {
		handleRankResult((ApiResult) obj);
	}

	public void handleRankResult(ApiResult f) {
		if (f.code == 0) {// 接口错误码=0
			if (f.items.size() > 0) {
				// Only the first item is used; any further items are ignored.
				RankItem item = (RankItem) f.items.get(0);
				fragment.showMyRank(item);
			} else {
				fragment.myRankLayout.setVisibility(View.GONE);
			}
		} else {
			fragment.myRankLayout.setVisibility(View.GONE);
		}
	}
}
