package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.internal.activity.MsgDetailActivity;
import cn.egame.terminal.snsforgame.sdk.model.MessageItem;

/**
 * Fail icon of a message row: sends that message again. The row's MessageItem is the clicked
 * view's tag.
 */
public class ResendListener implements View.OnClickListener {

	final MsgDetailActivity activity;

	public ResendListener(MsgDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MsgDetailActivity.retrySend(activity, (MessageItem) v.getTag());
	}
}
