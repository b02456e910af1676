/*
 * Turns message code 10000 into LocalFragment.reloadList on the handler's thread. Every other code
 * is dropped without calling the base Handler.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Handler;
import android.os.Message;

class LocalHandler extends Handler {

	final LocalFragment fragment;

	LocalHandler(LocalFragment fr) {
		fragment = fr;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			// 重新加载列表
			fragment.reloadList();
			break;
		}
	}
}
