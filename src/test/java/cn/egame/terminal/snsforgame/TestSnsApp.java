package cn.egame.terminal.snsforgame;

import android.os.Environment;

import org.robolectric.shadows.ShadowMediaPlayer;

import sns.standin.SnsServer;

/**
 * The host's part for tests and the start example: before the SDK's own Application starts, a fresh
 * stand-in social server runs on 127.0.0.1 and egame_address.cfg points the SDK at it, and the
 * device's media player can play the game's sounds.
 */
public class TestSnsApp extends EgameSnsApp {
	public static SnsServer server;

	@Override
	public void onCreate() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
		try {
			if (server != null)
				server.stop();
			server = new SnsServer(0);
			SnsServer.Game game = new SnsServer.Game(5058248, "Garvilix", "cmcc.garvilix_xuancai2", "Belsavia");
			game.clientId = 8888001;
			game.clientSecret = "garvilix-local";
			server.addGame(game);
			server.start();
			SnsServer.writeHostFile(Environment.getExternalStorageDirectory(), server.getPort());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
