package cn.egame.terminal.snsforgame.ui;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener{
	
	final MessageListFragment fragment;

	ReloadClickListener2(MessageListFragment messagelistfragment) {
		fragment= messagelistfragment;
	}

	@Override
	public void onClick(View v) {
		fragment.reloadConversations();
	}

}
