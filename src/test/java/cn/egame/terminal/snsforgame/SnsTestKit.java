package cn.egame.terminal.snsforgame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the SDK tests share: waiting for the stand-in server's answers on the paused main looper,
 * what the server heard, and the SDK's call interval.
 */
public class SnsTestKit {

	/** Idles the main looper until the condition holds (HTTP runs on worker threads); false after 5 s. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	/** Idles the main looper for 300 ms of real time, for answers that should not come. */
	public static void settle() {
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The requests the stand-in server answered on a path, e.g. "log/set.json" under /api/v2/sns/. */
	public static List<Map<String, String>> heard(String path) {
		return TestSnsApp.server.heard(path.startsWith("/") ? path : "/api/v2/sns/" + path);
	}

	/** Forgets EgameSns's last call times, so the next call is not refused. */
	public static void clearCallTime() {
		try {
			TestSnsApp.clearCallTimes();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs r on a thread without a looper, as the game's own thread calls the SDK. */
	public static void onGameThread(Runnable r) {
		Thread t = new Thread(r);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** True when a TextView under root shows the text. */
	public static boolean showsText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return true;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (showsText(((ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}
}
