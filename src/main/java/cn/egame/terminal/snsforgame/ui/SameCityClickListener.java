package cn.egame.terminal.snsforgame.ui;

import android.content.Intent;
import android.view.View;

import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;
import cn.egame.terminal.snsforgame.internal.activity.SelectCityActivity;

/**
 * Same city takes the saved city; without one the city screen is opened to pick it (request 104,
 * answered in GamePlayersActivity.onActivityResult).
 */
public class SameCityClickListener implements View.OnClickListener {

	final GamePlayersActivity activity;

	public SameCityClickListener(GamePlayersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppConfig.hasSavedCity()) {
			GamePlayersActivity.setCityId(activity, AppConfig.getSavedCity().getId());
		} else {
			Intent intent = new Intent(activity, SelectCityActivity.class);
			// 2: the chosen city comes back as a result, nothing is submitted.
			intent.putExtra("context_from", 2);
			activity.startActivityForResult(intent, 104);
		}
	}
}
