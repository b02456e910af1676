package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;

/**
 * One listener for the footer (next page), the options bar's OK (apply the checked filter and
 * reload) and its cancel (put the radios and the city back); OK and cancel close the bar.
 */
public class PlayersLoadListener implements View.OnClickListener {

	final GamePlayersActivity activity;

	public PlayersLoadListener(GamePlayersActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gameplayersmore) {
			GamePlayersActivity.getFooter(activity).showLoading();
			activity.requestPlayers(GamePlayersActivity.getPageNumber(activity),
					GamePlayersActivity.getSex(activity), GamePlayersActivity.getCityId(activity));
		} else if (id == R.id.game_players_ok) {
			int sex = GamePlayersActivity.getMaleRadio(activity).isChecked() ? 1
					: GamePlayersActivity.getFemaleRadio(activity).isChecked() ? 2 : 0;
			int cityId = GamePlayersActivity.getSameCityRadio(activity).isChecked()
					? GamePlayersActivity.getCityId(activity) : 0;
			// Same city without a known city falls back to all players.
			int scope = cityId == 0 ? 1 : 2;
			GamePlayersActivity.setSex(activity, sex);
			GamePlayersActivity.setScope(activity, scope);
			GamePlayersActivity.setCityId(activity, cityId);
			AppConfig.setSavedSex(sex);
			AppConfig.setSavedScope(scope);
			GamePlayersActivity.getTitleButton(activity).setCheckChange();
			GamePlayersActivity.reloadPlayers(activity, sex, cityId);
		} else if (id == R.id.game_players_cancel) {
			int sex = GamePlayersActivity.getSex(activity);
			if (sex == 1) {
				GamePlayersActivity.getMaleRadio(activity).setChecked(true);
			} else if (sex == 2) {
				GamePlayersActivity.getFemaleRadio(activity).setChecked(true);
			} else {
				GamePlayersActivity.getAllSexRadio(activity).setChecked(true);
			}
			if (GamePlayersActivity.getScope(activity) == 2) {
				GamePlayersActivity.getSameCityRadio(activity).setChecked(true);
			} else {
				GamePlayersActivity.getAllPlayersRadio(activity).setChecked(true);
				GamePlayersActivity.setCityId(activity, 0);
			}
			GamePlayersActivity.getTitleButton(activity).setCheckChange();
		}
	}
}
