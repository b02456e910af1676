package cn.egame.terminal.snsforgame.ui;

import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.snsforgame.internal.activity.GameInfoDetailActivity;

/**
 * Download events of MessageCenter target 2 for the game on screen: 101 queued and 1 started show
 * downloading (arg1 gid), 3 finished (arg2 gid) shows install on success (arg1 0) and download
 * again otherwise. Other games' events are ignored.
 */
public class DetailHandler extends Handler {

	final GameInfoDetailActivity activity;

	public DetailHandler(GameInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
		case 1:
			if (isShown(msg.arg1)) {
				setState(2);
			}
			break;
		case 3:
			if (isShown(msg.arg2)) {
				setState(msg.arg1 == 0 ? 3 : 1);
			}
			break;
		default:
			break;
		}
	}

	private boolean isShown(int gid) {
		return GameInfoDetailActivity.getGameItem(activity) != null
				&& GameInfoDetailActivity.getGameItem(activity).gid == gid;
	}

	private void setState(int state) {
		GameInfoDetailActivity.setDownloadState(activity, state);
		GameInfoDetailActivity.showDownloadState(activity, state);
	}
}
