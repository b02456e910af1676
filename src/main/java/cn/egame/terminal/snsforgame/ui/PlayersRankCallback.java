/*
 * Passes the parsed result of one player-rank request to a PlayersRankReqListener: code 0 sends
 * the page's items to onSuccess, and any other code goes to onFailed as text, e.g. -3 becomes
 * "-3".
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.sdk.listener.impl.PlayersRankReqListener;

/**
 * 玩家排行: code 0 交出本页的 RankItem, 否则交出错误码.
 */
public class PlayersRankCallback extends ApiResponseParser {

	private final PlayersRankReqListener listener;

	public PlayersRankCallback(int type, PlayersRankReqListener listener) {
		super(type);
		this.listener = listener;
	}

	@Override
	public void onResult(Object obj) {
		ApiResult result = (ApiResult) obj;
		if (result.code == 0) {
			listener.onSuccess(result.items);
		} else {
			listener.onFailed(String.valueOf(result.code));
		}
	}
}
