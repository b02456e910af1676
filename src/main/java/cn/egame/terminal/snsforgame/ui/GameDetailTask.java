/*
 * Background worker that turns a game-detail JSON object into a GameDetailResult.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.sdk.model.factory.GameItemFactory;

import org.json.JSONObject;

public abstract class GameDetailTask implements AsyncWorker {

	@Override
	public Object doInBackground(Object args) {
		return parseGameDetail((JSONObject) args);
	}

	public GameDetailResult parseGameDetail(JSONObject json) {
		GameDetailResult res = new GameDetailResult(this);

		// The game is built from the JSON whatever the code is, and a missing code reads as -1000.
		res.game = GameItemFactory.createFromGameDetail(json);
		res.code = json.optInt("code", -1000);

		return res;
	}
}
