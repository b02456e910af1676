/*
 * Reload action for ContactFragment's overlay: shows the spinner and repeats the new-friend count
 * request, which then leads on to the friend list.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

class NewFriendClickListener implements View.OnClickListener{

	final ContactFragment fragment;
	
	NewFriendClickListener(ContactFragment contactfragment) {
		fragment = contactfragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.loading.showLoading();
		fragment.loadFriendCount();
		
	}

}
