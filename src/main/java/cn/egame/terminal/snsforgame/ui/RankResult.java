/*
 * Carries a rank response's status code, its RankItem (null until parsed) and the parser that
 * produced it.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.sdk.model.RankItem;

public class RankResult {
	public int code;
	public RankItem rank;
	final RankParser owner;

	public RankResult(RankParser rankParser) {
		this.owner = rankParser;
		rank = null;
	}
}
