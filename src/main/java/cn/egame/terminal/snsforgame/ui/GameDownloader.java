/*
 * Starts downloading one game through NetworkUtils with a GameDownloadCallback for that game,
 * passing the list position and game id as strings. It then posts a message with what 101 and the
 * game id on MessageCenter channel 2.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Message;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.sdk.model.GameItem;

/**
 *开启游戏下载
 */
public class GameDownloader {

	public static void startGameDownload(GameItem itemas,int position) {
		Logger.debug("jdoe", "download url : "
					+ itemas.downloadUrl);
			NetworkUtils.startDownload(EgameSnsApp.getApp(),
					itemas.downloadUrl, itemas.gid, itemas.getPackageName(),
					itemas.name, new GameDownloadCallback(
							itemas), String.valueOf(position
					),String.valueOf(itemas.gid));
			Message msg = new Message();
			msg.what = 101;
			msg.arg1 = itemas.gid;
			MessageCenter.sendMessage(2,
					msg);
	}


}
