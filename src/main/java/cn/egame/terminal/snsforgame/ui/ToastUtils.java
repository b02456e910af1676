/*
 * Every public method ends in showText, which uses the application context so no activity is
 * needed; resource ids become strings on the caller's thread, before the main-thread check.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.egame.terminal.snsforgame.EgameSnsApp;

/**
 * 提示. 在主线程上直接显示, 其他线程 (如游戏线程) 调用时转到主线程显示.
 */
public class ToastUtils {

	/**
	 * Bound to the main looper, so runnables posted from any thread run on the UI thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void show(int resId) {
		show(EgameSnsApp.getApp().getString(resId));
	}

	public static void show(String text) {
		showText(text, Toast.LENGTH_SHORT);
	}

	public static void showLong(int resId) {
		showText(EgameSnsApp.getApp().getString(resId), Toast.LENGTH_LONG);
	}

	public static void showToast(String text) {
		show(text);
	}

	private static void showText(final String text, final int duration) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(EgameSnsApp.getApp(), text, duration).show();
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(EgameSnsApp.getApp(), text, duration).show();
				}
			});
		}
	}
}
