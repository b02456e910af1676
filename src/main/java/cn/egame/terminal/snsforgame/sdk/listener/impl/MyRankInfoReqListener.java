/*
 * Callback for the player's own rank: a RankItem on success, or an error text otherwise.
 */
package cn.egame.terminal.snsforgame.sdk.listener.impl;

import cn.egame.terminal.snsforgame.sdk.model.RankItem;

/**
 * 我的排名信息, 在主线程上回调.
 */
public interface MyRankInfoReqListener {

	void onSuccess(RankItem rankItem);

	/**
	 * @param error
	 *            错误码文本
	 */
	void onFailed(String error);
}
