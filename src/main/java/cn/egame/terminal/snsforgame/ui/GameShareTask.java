package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.os.AsyncTask;

import cn.egame.terminal.snsforgame.sdk.model.GameItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shares a game: fetches its icon into a file (null when that fails), then opens the share
 * chooser with the icon and the game's name and download url.
 */
public class GameShareTask extends AsyncTask<Void, Void, String> {

	final Context context;
	final GameItem game;

	public GameShareTask(Context context, GameItem game) {
		this.context = context;
		this.game = game;
	}

	@Override
	protected String doInBackground(Void... params) {
		if (game.iconUrl == null || game.iconUrl.length() == 0) {
			return null;
		}
		File file = new File(StorageConfig.egameDir, "share_" + game.gid + ".png");
		InputStream in = null;
		OutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			in = new URL(game.iconUrl).openStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return file.getPath();
		} catch (Exception e) {
			Logger.debug("devlog", "share icon: " + e);
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onPostExecute(String imagePath) {
		DialogHelper.shareGame(context, game, imagePath);
	}
}
