/*
 * Listens to one game's download and relays it to MessageCenter channel 2. It sends what 1 on
 * start (arg1 game id, obj name), what 2 on progress (arg1 percent, arg2 id) and what 3 on finish
 * (arg1 0 or -1, arg2 id, obj name). On finish it removes its task, reports an event and starts
 * whichever task is now first in the table. On status 0 it also records the path captured in
 * onStart.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Message;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.sdk.model.GameItem;

import java.io.File;

class GameDownloadCallback implements DownloadListener {
	String savedPath = null;
	int gameId;
	String gameName;

	GameDownloadCallback(GameItem itemas) {
		this.gameId = itemas.gid;
		this.gameName = itemas.name;
	}

	@Override
	public void onStart(File params, long res) {
		// The saved path is captured here so onFinish can record it.
		savedPath = params.getPath();

		Message msg = new Message();
		msg.arg1 = this.gameId;
		msg.obj = this.gameName;
		msg.what = 1;
		MessageCenter.sendMessage(2, msg);
		Logger.debug("jdoe", "start download gid:" + this.gameId);
	}

	@Override
	public void onProgress(long res, int percent) {
		Message msg = new Message();
		msg.arg1 = percent;
		msg.arg2 = this.gameId;
		msg.what = 2;
		MessageCenter.sendMessage(2, msg);
	}

	@Override
	public void onFinish(DownloadResult r) {
		// Removal comes first so that the count and first-task checks below see only the remaining
		// downloads.
		DownloadTasks.removeDownloadTask(this.gameId);

		EventReporter.reportEvent(EgameSnsApp.getApp(), 21010,
				new String[] { String.valueOf(this.gameId) });

		if (DownloadTasks.getDownloadTaskCount() != 0) {
			DownloadTasks.getFirstDownloadTask().start();
		}

		Message msg = new Message();
		// Status 0 is the only success case; every other status is logged as cancelled and
		// reported with arg1 -1.
		if (r.status == 0) {
			DownloadTasks.putDownloadedPath(this.gameId, String
					.valueOf(savedPath));
			NetworkUtils.handleDownloaded(EgameSnsApp.getApp(), this.gameId);

			Logger.debug("jdoe", EgameSnsApp.getApp().getString(
					R.string.downloaded)
					+ " gid = " + this.gameId);
			msg.arg1 = 0;
		} else {
			Logger.debug("jdoe", EgameSnsApp.getApp().getString(
					R.string.download_cancel)
					+ " gid = " + this.gameId);
			msg.arg1 = -1;
		}

		msg.obj = this.gameName;
		msg.arg2 = this.gameId;
		msg.what = 3;

		MessageCenter.sendMessage(2, msg);
	}
}
