package cn.egame.terminal.snsforgame;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.egame.terminal.snsforgame.ui.RequestExecutor;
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
 * (else each start adds one more interceptor), the last call times and an earlier test's music
 * player (a looping one floods the main looper once resumed) start anew.
 * Requests and tasks still running when a test ends finish in that test (afterTest): delivered
 * later, they would run while the next test sets up, before its Application exists.
 */
public class TestSnsApp extends EgameSnsApp implements TestLifecycleApplication {
	public static SnsServer server;

	@Override
	public void onCreate() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
		if (EgameSnsApp.getApp() != null) // an earlier test's app has resolved StorageConfig
			ShadowEnvironment.setExternalStorageDirectory(Paths.get(StorageConfig.externalDir));
		try {
			setStatic(RequestManager.class, "instance", null);
			clearCallTimes();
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

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	/** Runs the main looper until it, the request workers and the AsyncTask pool stay idle for 100 ms (5 s at most). */
	@Override
	public void afterTest(Method method) {
		long end = System.currentTimeMillis() + 5000, quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 100) {
			if (!shadowOf(Looper.getMainLooper()).isIdle() || busy((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR)
					|| busy(requestWorkers()))
				quietSince = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static boolean busy(ThreadPoolExecutor pool) {
		return pool != null && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
	}

	private static ThreadPoolExecutor requestWorkers() {
		try {
			Object manager = getField(RequestManager.class, "instance", null);
			return manager == null ? null
					: (ThreadPoolExecutor) getField(RequestExecutor.class, "workers",
							getField(RequestManager.class, "executor", manager));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object getField(Class<?> type, String name, Object owner) throws ReflectiveOperationException {
		return field(type, name).get(owner);
	}

	/** Forgets EgameSns's last call time of each call (a static map), so no call is refused. */
	static void clearCallTimes() throws ReflectiveOperationException {
		((java.util.Map<?, ?>) field(EgameSns.class, "lastCallTimes").get(null)).clear();
	}

	static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
		field(type, name).set(null, value);
	}

	private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
