/*
 * Applies a friend ranking list reply to FriendFragment. It chooses between the invite panel and
 * the list, appends rows and advances pageIndex.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;

class FriendRankListCallback extends ApiResponseParser {

	final FriendFragment fragment;

	FriendRankListCallback(FriendFragment fragment, int apiType) {
		super(apiType);
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object obj) {
		handleFriendList((ApiResult) obj);
	}

	public void handleFriendList(ApiResult f) {
		if (f.code == 0) {
			fragment.loading.hide();
			// On the first page, zero or one row counts as having no friends. The invite panel
			// replaces the login buttons and the footer is removed, though any row is still added
			// to the adapter below.
			if (fragment.pageIndex == 0 && (f.items.size() == 1 || f.items.size() == 0)) {// 第一次请求并且数据集合为空或只有一条
				fragment.addFriendLayout.setVisibility(View.VISIBLE);
				fragment.loginButton.setVisibility(View.GONE);
				fragment.registerButton.setVisibility(View.GONE);
				fragment.statusText.setText("您的小伙伴太少啦！邀请几个吧...");
				fragment.inviteLayout.setVisibility(View.VISIBLE);
				fragment.friendListView.removeFooterView(fragment.footer);
			} else {
				fragment.addFriendLayout.setVisibility(View.GONE);
				fragment.friendListLayout.setVisibility(View.VISIBLE);
			}

			Logger.debug(fragment.logTag, "--size-" + f.items.size());

			if (fragment.friendAdapter == null)
				fragment.friendAdapter = new RankListAdapter(EgameSnsApp.getApp());
			fragment.friendAdapter.addItems(f.items);
			fragment.footer.showClickToLoad();
			// Advanced only here, on success. When it passes 8, after the page numbered 8 loads,
			// the footer is removed, so at most nine pages can be asked for through it. The footer
			// is also removed when page.isAll accepts the adapter's item count.
			fragment.pageIndex++;
			if (fragment.pageIndex > 8)
				fragment.friendListView.removeFooterView(fragment.footer);
			if (f.page.isAll(fragment.friendAdapter.getCount())) {
				Logger.info("jdoe", EgameSnsApp.getApp().getString(R.string.last_page));
				fragment.friendListView.removeFooterView(fragment.footer);
			}
		} else {
			// Only a first-page failure shows the overlay's reload button. A later failure just
			// logs, and the footer keeps its click-to-load state, so a tap retries the same page.
			if (fragment.pageIndex == 0)
				fragment.loading.showReload();
			Logger.debug(fragment.logTag, "--error-" + f.code);
		}
	}
}
