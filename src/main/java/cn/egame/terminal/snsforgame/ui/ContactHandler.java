/*
 * Handler that ContactFragment registers with MessageCenter: message 107 makes the fragment reload
 * its friend list, and any other message is ignored.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Handler;
import android.os.Message;

class ContactHandler extends Handler{

	final ContactFragment fragment;

	ContactHandler(ContactFragment contactfragment) {
		super();
		fragment = contactfragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 107:
			fragment.loadFriends();
			break;
		default:
			break;
		}
	}

}
