package cn.egame.terminal.snsforgame.sdk.model;

/**
 * 一条私信. 按时间先后排序.
 */
public class MessageItem implements Comparable<MessageItem> {

	/** 本地数据库中的 id. */
	public long id;

	/** 1 = 发送中 (可重发), 3 = 已发送. */
	public int status;

	public String textContent;

	public int threadId;

	/** 对方的用户 id. */
	public int friendUid;

	/** 自己发出的为 true. */
	public boolean isSelf;

	public long msgTime;

	@Override
	public int compareTo(MessageItem another) {
		return msgTime < another.msgTime ? -1 : (msgTime == another.msgTime ? 0 : 1);
	}
}
