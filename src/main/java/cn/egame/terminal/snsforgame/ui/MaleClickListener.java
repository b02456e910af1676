package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;

/**
 * Marks male as the choice of the sex group; OK applies it.
 */
public class MaleClickListener implements View.OnClickListener {

	final GamePlayersActivity activity;

	public MaleClickListener(GamePlayersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GamePlayersActivity.getSexGroup(activity).check(R.id.male);
	}
}
