/*
 * Submits a score as a single URL request built from the current game id, the fixed board name,
 * the score and its extra info, sent through the shared request manager with a fresh callback for
 * each call; the parsed raw result comes back to onResult, which hands the raw response text to
 * the listener, split by whether the code is 0.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.sdk.listener.impl.SubmitScoreReqListener;
import cn.egame.terminal.snsforgame.sdk.model.ScoreItem;

/**
 * 提交分数: code 0 把响应交给 onSuccess, 否则把响应或错误信息交给 onFailed. listener 可为 null.
 */
public class SubmitScoreCallback extends RawResponseParser {

	private final SubmitScoreReqListener listener;

	public SubmitScoreCallback(SubmitScoreReqListener listener) {
		this.listener = listener;
	}

	/**
	 * 把分数提交到本游戏的 mark 排行, 附加信息作为 signature 一并提交.
	 */
	public static void submit(ScoreItem item, SubmitScoreReqListener listener) {
		String url = SnsUrls.scoreUrl(EgameSnsApp.getGameId(), "mark", item.getScore(), item.getInfo());
		RequestManager.getInstance().request(url, new SubmitScoreCallback(listener));
	}

	@Override
	public void onResult(Object obj) {
		RawResult result = (RawResult) obj;
		if (listener != null) {
			if (result.code == 0) {
				listener.onSuccess(result.rawText);
			} else {
				listener.onFailed(result.rawText);
			}
		}
	}
}
