package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.View.OnClickListener;

import cn.egame.terminal.snsforgame.internal.activity.GameInfoDetailActivity;

/**
 * Retry after a failed detail load: shows loading and asks for the detail again.
 */
public class ReloadListener implements OnClickListener {

	final GameInfoDetailActivity activity;

	public ReloadListener(GameInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GameInfoDetailActivity.reloadDetail(activity);
	}
}
