/*
 * Carries the reply code and parsed conversation items to MessageListFragment.
 */
package cn.egame.terminal.snsforgame.ui;

import java.util.List;

public class ConversationResult {
	int code;
	List items;

	final MessageListFragment fragment;

	public ConversationResult(MessageListFragment messagelistfragment) {
		fragment = messagelistfragment;
	}
	
}
