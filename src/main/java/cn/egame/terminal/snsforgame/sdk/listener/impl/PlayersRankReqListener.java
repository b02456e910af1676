package cn.egame.terminal.snsforgame.sdk.listener.impl;

import java.util.ArrayList;

/**
 * 玩家排行, 在主线程上回调.
 */
public interface PlayersRankReqListener {

	/**
	 * @param rankItems
	 *            本页的 RankItem, 按排名顺序
	 */
	void onSuccess(ArrayList rankItems);

	/**
	 * @param error
	 *            错误码文本
	 */
	void onFailed(String error);
}
