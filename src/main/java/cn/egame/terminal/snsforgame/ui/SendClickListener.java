package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.internal.activity.MsgDetailActivity;

/**
 * Send button of the chat: sends the typed text.
 */
public class SendClickListener implements View.OnClickListener {

	final MsgDetailActivity activity;

	public SendClickListener(MsgDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MsgDetailActivity.sendMessage(activity);
	}
}
