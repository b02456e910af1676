package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;

/**
 * The current user's info for the players screen: once it is known the load state becomes 1.
 */
public class CurrentUserCallback extends UserInfoParser {

	final GamePlayersActivity activity;

	public CurrentUserCallback(GamePlayersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj) {
		UserInfoResult result = (UserInfoResult) obj;
		if (result.code == 0 && result.user != null) {
			GamePlayersActivity.setLoadState(activity, 1);
		}
	}

	@Override
	public void onFailed(RequestError error) {
		Logger.debug("kyson", "current user: " + error.getLocalizedMessage());
	}
}
