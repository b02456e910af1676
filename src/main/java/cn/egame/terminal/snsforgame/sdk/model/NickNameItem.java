/*
 * A holder with public fields only; nothing is parsed or checked here.
 */
package cn.egame.terminal.snsforgame.sdk.model;

/**
 * 登录返回的用户信息.
 */
public class NickNameItem {

	public boolean isNewUser;

	public int userId;

	public String nickName;

	public String avatarUrl;

	public String phoneNumber;

	public int status;
}
