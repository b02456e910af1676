/*
 * Turns a RankResult into a toast. Only code 0 shows anything; a score of 0 gives the welcome
 * toast and any other score gives the rank toast.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;

class GameLaunchCallback extends RankParser {

	private final Context context;

	GameLaunchCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(Object args) {
		onRankResult((RankResult) args);
	}

	public void onRankResult(RankResult res) {
		if (res.code == 0) {
			if (res.rank.getScore() == 0) {// show a welcome message.
				DialogHelper.showWelcomeToast(context, res.rank);
			} else { // show rank by toast
				DialogHelper.showRankToast(context, res.rank);
			}
		}
	}

}
