/*
 * Forwards a parsed RankResult to a MyRankInfoReqListener.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.sdk.listener.impl.MyRankInfoReqListener;

/**
 * 我的排名: code 0 交出 RankItem, 否则交出错误码.
 */
public class MyRankCallback extends RankParser {

	private final MyRankInfoReqListener listener;

	public MyRankCallback(MyRankInfoReqListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object obj) {
		RankResult result = (RankResult) obj;
		if (result.code == 0) {
			listener.onSuccess(result.rank);
		} else {
			// The failure is reported as the code in text form, so code 3 arrives as "3".
			listener.onFailed(String.valueOf(result.code));
		}
	}
}
