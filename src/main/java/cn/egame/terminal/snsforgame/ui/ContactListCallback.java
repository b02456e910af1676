/*
 * Shows a friend-list reply in ContactFragment. A non-zero code switches the loading view to its
 * reload state; code 0 hides the loading view and hands the items to the adapter.
 */
package cn.egame.terminal.snsforgame.ui;

class ContactListCallback extends ApiResponseParser{

	final ContactFragment fragment;

	ContactListCallback(ContactFragment contactfragment, int type) {
		super(type);
		fragment = contactfragment;
	}

	@Override
	public void onSuccess(Object result) {
		handleFriendList((ApiResult) result);
	}

	public void handleFriendList(final ApiResult apiResult) {
		if (apiResult.code != 0) {
			fragment.loading.showReload();
		} else {
			fragment.loading.hide();
			fragment.adapter.setItems(apiResult.items);
		}
	}
}
