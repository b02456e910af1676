/*
 * Immutable record of one game a friend played, holding the game id, icon address and last play
 * time.
 */
package cn.egame.terminal.snsforgame.sdk.model;

/**
 * 好友玩过的一个游戏.
 */
public class AlsoPlayItem {

	private final String gid;

	private final String iconUrl;

	private final long lastTime;

	public AlsoPlayItem(String gid, String iconUrl, long lastTime) {
		this.gid = gid;
		this.iconUrl = iconUrl;
		this.lastTime = lastTime;
	}
}
