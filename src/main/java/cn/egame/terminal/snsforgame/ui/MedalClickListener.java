/*
 * Shows a medal's description as a toast when its cell is tapped.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.internal.activity.UserGameInfoActivity;

/**
 * 点勋章: 以提示显示它的说明 (格子的 tag).
 */
public class MedalClickListener implements View.OnClickListener {

	final UserGameInfoActivity activity;

	public MedalClickListener(UserGameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A cell without a tag does nothing, so no empty toast appears.
		if (v.getTag() != null) {
			ToastUtils.show(v.getTag().toString());
		}
	}
}
