/*
 * Turns the game-detail reply into the detail screen's state: a usable game is drawn and the
 * loading view hidden, otherwise the loading view switches to its reload offer.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.GameInfoDetailActivity;

/**
 * The game detail: code 0 shows the game, anything else or a failure offers reload.
 */
public class DetailCallback extends GameDetailTask {

	final GameInfoDetailActivity activity;

	public DetailCallback(GameInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object object) {
		GameDetailResult result = (GameDetailResult) object;
		// A zero code with a null game is still treated as a failure.
		if (result.code == 0 && result.game != null) {
			GameInfoDetailActivity.showGameItem(activity, result.game);
			GameInfoDetailActivity.getLoadingView(activity).hide();
		} else {
			GameInfoDetailActivity.getLoadingView(activity).showReload();
		}
	}

	@Override
	public void onFailed(RequestError error) {
		GameInfoDetailActivity.getLoadingView(activity).showReload();
	}
}
