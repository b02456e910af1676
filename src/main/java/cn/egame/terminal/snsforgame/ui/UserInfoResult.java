/*
 * Holds a user info response's code, its UserItem (null when the response had no "ext" object) and
 * the parser that produced it.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.sdk.model.UserItem;

/**
 * 用户信息解析结果
 */
public class UserInfoResult {
	public int code;
	public UserItem user;
	final UserInfoParser owner;

	public UserInfoResult(UserInfoParser owner) {
		this.owner = owner;
	}
}
