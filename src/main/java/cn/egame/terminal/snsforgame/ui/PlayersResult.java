package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.GamePlayersActivity;
import cn.egame.terminal.snsforgame.sdk.model.PageItem;

import java.util.List;

/**
 * One page of players: code (-1000 when absent), the players, the total count and the page info.
 */
public class PlayersResult {
	public int code;
	public List players;
	public int total;
	public PageItem page;
	final GamePlayersActivity owner;

	public PlayersResult(GamePlayersActivity owner) {
		this.owner = owner;
	}
}
