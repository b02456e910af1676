package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;

/**
 * Marks female as the choice of the sex group; OK applies it.
 */
public class FemaleClickListener implements View.OnClickListener {

	final GamePlayersActivity activity;

	public FemaleClickListener(GamePlayersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GamePlayersActivity.getSexGroup(activity).check(R.id.female);
	}
}
