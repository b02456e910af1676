package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;

/**
 * The title button's arrow state: true opens the options bar, false closes it.
 */
public class SexCheckChangeListener implements OnResultListener {

	final GamePlayersActivity activity;

	public SexCheckChangeListener(GamePlayersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result) {
		GamePlayersActivity.setOptionsShown(activity, result);
	}
}
