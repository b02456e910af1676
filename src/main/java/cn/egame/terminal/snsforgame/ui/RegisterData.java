/*
 * Plain holder for the fields of one registration request; every field is public and starts as
 * null.
 */
package cn.egame.terminal.snsforgame.ui;

/**
 * 注册请求的数据.
 */
public class RegisterData {

	public String clientId;
	public String phone;
	public String password;
	public String fromer;
	public String imsi;
	public String checkCode;

	/** 设置时以此为 POST 请求体. */
	public String postBody;
}
