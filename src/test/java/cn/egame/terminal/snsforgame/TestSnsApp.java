package cn.egame.terminal.snsforgame;

import android.os.Environment;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.StorageConfig;
import sns.standin.SnsServer;

/**
 * The host's part for tests and the start example: before the SDK's own Application starts, a fresh
 * stand-in social server runs on 127.0.0.1 and egame_address.cfg points the SDK at it, and the
 * device's media player can play the game's sounds.
 * Each test starts as a new process would: Robolectric gives each test a new Application and a new
 * external storage folder, but keeps the statics of the first test of the JVM. So the external
 * folder stays the one the SDK resolved once (StorageConfig.externalDir), and the RequestManager
 * (else each start adds one more interceptor), the last call time and an earlier test's music
 * player (a looping one floods the main looper once resumed) start anew.
 */
public class TestSnsApp extends EgameSnsApp {
	public static SnsServer server;

	@Override
	public void onCreate() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
		if (EgameSnsApp.getApp() != null) // an earlier test's app has resolved StorageConfig
			ShadowEnvironment.setExternalStorageDirectory(Paths.get(StorageConfig.externalDir));
		try {
			setStatic(RequestManager.class, "instance", null);
			setStatic(EgameSns.class, "lastCallTime", 0L);
			setStatic(belsavia.tools.AudioTool.class, "mediaPlayer", null);
			if (server != null)
				server.stop();
			server = new SnsServer(0);
			SnsServer.Game game = new SnsServer.Game(5058248, "Garvilix", "cmcc.garvilix_xuancai2", "Belsavia");
			game.clientId = 8888001;
			game.clientSecret = "garvilix-local";
			server.addGame(game);
			server.start();
			SnsServer.writeHostFile(Environment.getExternalStorageDirectory(), server.getPort());
		} catch (java.io.IOException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}

	static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
