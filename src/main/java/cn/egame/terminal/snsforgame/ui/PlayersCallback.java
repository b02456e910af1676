package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;

import org.json.JSONObject;

/**
 * One page of the game's players. A failed first page offers reload in the loading view, a failed
 * later page in the footer.
 */
public class PlayersCallback implements AsyncWorker {

	final GamePlayersActivity activity;
	private final int page;

	public PlayersCallback(GamePlayersActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public Object doInBackground(Object json) {
		return GamePlayersActivity.parsePlayers(activity, (JSONObject) json);
	}

	@Override
	public void onComplete(Object result) {
		PlayersResult res = (PlayersResult) result;
		if (res.code == 0) {
			GamePlayersActivity.applyResult(activity, res, page);
		} else {
			showError();
		}
	}

	@Override
	public void onFailed(RequestError error) {
		showError();
	}

	private void showError() {
		if (page == 0) {
			GamePlayersActivity.getLoadingView(activity).showReload();
		} else {
			GamePlayersActivity.getFooter(activity).showReload();
		}
	}
}
