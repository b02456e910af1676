/*
 * Routes two message codes to the wrapped activity on the handler's thread. Code 1 calls a(false),
 * but only while e is set; code 2 calls a() and then b.e(). Any other code goes to the base
 * Handler.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public class ActivityHandler extends Handler {

	final FragmentActivity activity;

	public ActivityHandler(FragmentActivity payAction) {
		this.activity = payAction;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.e)
				activity.a(false);
			break;
		case 2:
			activity.a();
			activity.b.e();
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
