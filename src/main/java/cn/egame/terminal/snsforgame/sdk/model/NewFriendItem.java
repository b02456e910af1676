/*
 * A mutable friend-request record filled through setters after the no-argument constructor. userId
 * is public and also has a getter and setter, while user name, update time and status have setters
 * only. NewFriendActivity reads the user id and message id to accept or ignore the request.
 */
package cn.egame.terminal.snsforgame.sdk.model;

/**
 * 一条好友请求: 对方用户和请求消息.
 */
public class NewFriendItem {

	public int userId;

	private String userName;

	private String userNickName;

	private String headUrl;

	private String content;

	private long updateTime;

	private int status;

	private int msgId;

	public NewFriendItem() {
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Sent together with the user id when the request is accepted or ignored.
	 */
	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
}
