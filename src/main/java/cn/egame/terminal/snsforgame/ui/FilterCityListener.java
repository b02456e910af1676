package cn.egame.terminal.snsforgame.ui;

import android.content.DialogInterface;

import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;

/**
 * Other button of the filter dialog: the chosen sex in the saved city only (all cities when none
 * is saved).
 */
public class FilterCityListener implements DialogInterface.OnClickListener {

	final GamePlayersActivity activity;
	final SexChooseDialog dialog;

	public FilterCityListener(GamePlayersActivity activity, SexChooseDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		int sex = dialog.sexToValue(dialog.sexGroup.getCheckedRadioButtonId());
		int cityId = AppConfig.hasSavedCity() ? AppConfig.getSavedCity().getId() : 0;
		GamePlayersActivity.setSex(activity, sex);
		GamePlayersActivity.setScope(activity, cityId == 0 ? 1 : 2);
		GamePlayersActivity.setCityId(activity, cityId);
		GamePlayersActivity.reloadPlayers(activity, sex, cityId);
	}
}
