/*
 * Handles clicks on the message list's reload control; each click asks MessageListFragment to load
 * the conversations again.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

class ConversationsReloadListener implements View.OnClickListener{
	
	final MessageListFragment fragment;

	ConversationsReloadListener(MessageListFragment messagelistfragment) {
		fragment= messagelistfragment;
	}

	@Override
	public void onClick(View v) {
		fragment.reloadConversations();
	}

}
