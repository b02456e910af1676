package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;

/**
 * Confirm of the filter dialog: shows the players of the chosen sex (0 all), keeping the city.
 */
public class FilterSexListener implements OnSexSelectedListener {

	final GamePlayersActivity activity;
	final SexChooseDialog dialog;

	public FilterSexListener(GamePlayersActivity activity, SexChooseDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSexSelected(int sex) {
		GamePlayersActivity.setSex(activity, sex);
		GamePlayersActivity.reloadPlayers(activity, sex, GamePlayersActivity.getCityId(activity));
	}
}
