/*
 * Applies the new-friend count reply to ContactFragment. With code 0 and at least one item, the
 * first item is cast to Integer and stored as the total. The badge shows when the total is 1 or
 * more and is hidden otherwise, and the friend list is then requested. Code 0 with no items
 * changes nothing, and any other code shows reload.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

class NewFriendCountCallback extends ApiResponseParser{

	final ContactFragment fragment;

	NewFriendCountCallback(ContactFragment contactfragment, int type) {
		super(type);
		fragment = contactfragment;
	}

	@Override
	public void onSuccess(Object result) {
		handleNewFriendCount((ApiResult) result);
	}
	
	public void handleNewFriendCount(final ApiResult apiResult) {
		if (apiResult.code == 0) {
			if (apiResult.items.size() > 0) {
				fragment.newFriendTotal = ((Integer) apiResult.items.get(0)).intValue();
				if (fragment.newFriendTotal >= 1) {
					fragment.newFriendCount.setVisibility(View.VISIBLE);
					fragment.newFriendCount.setText(new StringBuilder().append(fragment.newFriendTotal).toString());
				} else {
					fragment.newFriendCount.setVisibility(View.GONE);
				}
				fragment.loadFriends();
			}
		} else {
			fragment.loading.showReload();
		}
	}

}
