/*
 * Holds one shared instance whose clear() marks the account as logged out in the app-wide account
 * state.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.EgameSnsApp;

/**
 * 登录会话. 退出游戏时 clear() 结束账号登录.
 */
public class SessionManager {

	private static final SessionManager instance = new SessionManager();

	public static SessionManager getInstance() {
		return instance;
	}

	public void clear() {
		AccountUtils2.setLoggedIn(EgameSnsApp.getApp(), false);
	}
}
