/*
 * Turns message code 10000 into FriendFragment.reloadList on the handler's thread. Every other
 * code is dropped without calling the base Handler.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Handler;
import android.os.Message;

class FriendHandler extends Handler {

	final FriendFragment fragment;

	FriendHandler(FriendFragment fr) {
		fragment = fr;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			fragment.reloadList();
			break;
		}
	}
}
