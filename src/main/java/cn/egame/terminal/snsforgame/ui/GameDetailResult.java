/*
 * Holder for a parsed game and its response code, linked to the task passed at construction.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.sdk.model.GameItem;

public class GameDetailResult {

	public GameItem game;
	public int code;
	final GameDetailTask owner;

	public GameDetailResult(GameDetailTask owner) {
		this.owner = owner;
	}
}
