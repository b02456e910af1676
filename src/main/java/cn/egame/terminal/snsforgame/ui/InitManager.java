package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.EgameSnsApp;

/**
 * 初始化应用配置: 向服务器取本游戏的信息 (名称、下载地址、图标), 由 AppInfoResultHandler 存入 AppConfig.
 */
public class InitManager {

	public static void init() {
		RequestManager.getInstance().request(SnsUrls.gameDetailUrl(EgameSnsApp.getGameId(), 0),
				new AppInfoResultHandler());
	}
}
