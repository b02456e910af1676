package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.View.OnClickListener;

import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;

/**
 * Retry after a failed first page: reloads the players with the current sex and city filter.
 */
public class PlayersReloadListener implements OnClickListener {

	final GamePlayersActivity activity;

	public PlayersReloadListener(GamePlayersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GamePlayersActivity.reloadPlayers(activity, GamePlayersActivity.getSex(activity),
				GamePlayersActivity.getCityId(activity));
	}
}
