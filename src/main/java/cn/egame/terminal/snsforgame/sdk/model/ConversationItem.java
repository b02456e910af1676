/*
 * A plain mutable holder with public fields and no logic.
 */
package cn.egame.terminal.snsforgame.sdk.model;

/**
 * 一个会话: 最后一条消息和未读数.
 */
public class ConversationItem {

	public int threadId;

	/** 对方的用户 id. */
	public int uid;

	public String nickname;

	public String headUrl;

	public int unReadCount;

	public String lastMsg;

	public long lastTime;

	/** 303 = 文字. */
	public int lastMsgType;
}
