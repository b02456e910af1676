/*
 * Static helpers for connectivity checks against the active network, clearing the image cache with
 * a readable size of what was removed, sex labels and pixel conversions. The game download helpers
 * getGameState, startDownload and installGame all read the shared DownloadTasks registry keyed by
 * gid. The overloads without a Context use the application from EgameSnsApp.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import cn.egame.terminal.snsforgame.EgameSnsApp;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 网络检查, 以及界面和下载用到的小工具.
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a connectivity service or an active network, the answer is false.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable() {
		return isNetworkAvailable(EgameSnsApp.getApp());
	}

	public static boolean isConnected() {
		return isNetworkAvailable(EgameSnsApp.getApp());
	}

	public static boolean isAvailable() {
		return isNetworkAvailable(EgameSnsApp.getApp());
	}

	/**
	 * 清除图片缓存.
	 * 
	 * @return 清除的大小, 如 "1.5MB"; 没有缓存时为 ""
	 */
	public static String getCacheSize() {
		File cacheDir = StorageUtils.getCacheDirectory(EgameSnsApp.getApp());
		long size = 0;
		// Only plain files lying directly in the cache folder are summed and deleted; subfolders
		// are skipped.
		File[] files = cacheDir == null ? null : cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					size += file.length();
					file.delete();
				}
			}
		}
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
		if (size == 0) {
			return "";
		} else if (size < 1024 * 1024) {
			// Kilobytes round up: 1500 bytes gives (1500 + 1023) / 1024 = 2, so "2KB", and a
			// single byte gives "1KB".
			return (size + 1023) / 1024 + "KB";
		} else {
			// Megabytes are shown with one decimal, so 1572864 bytes gives "1.5MB".
			return String.format("%.1fMB", size / (1024f * 1024f));
		}
	}

	/**
	 * @param sex
	 *            1 男, 2 女
	 */
	public static String getSexText(int sex) {
		if (sex == 1) {
			return "男";
		} else if (sex == 2) {
			return "女";
		}
		// Any other value, such as 0, gives an empty label.
		return "";
	}

	public static String sexLabel(int sex) {
		return getSexText(sex);
	}

	public static int pxToDip(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest whole number: 100 px at density 1.5 is 66.67 + 0.5,
		// which truncates to 67.
		return (int) (px / density + 0.5f);
	}

	public static int getDimension(int resId) {
		return (int) EgameSnsApp.getApp().getResources().getDimension(resId);
	}

	public static int dimenToPixels(int resId) {
		return EgameSnsApp.getApp().getResources().getDimensionPixelSize(resId);
	}

	/**
	 * @return 1 可下载, 2 下载中, 3 可安装, 4 已安装
	 */
	public static int getGameState(Context context, String packageName, int gid) {
		// The checks run in this order, so an installed package reports 4 even while a download
		// for the same gid is tracked.
		if (!TextUtils.isEmpty(packageName)) {
			try {
				context.getPackageManager().getPackageInfo(packageName, 0);
				return 4;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		if (DownloadTasks.isDownloadingTask(gid)) {
			return 2;
		}
		// A finished download counts only if its file is still on disk; otherwise the game is
		// reported as downloadable again.
		if (DownloadTasks.isDownloadedTask(gid)
				&& new File(DownloadTasks.getDownloadedPath(gid)).exists()) {
			return 3;
		}
		return 1;
	}

	/**
	 * 打开已下载的安装包.
	 */
	public static void installGame(Context context, int gid) {
		String path = DownloadTasks.getDownloadedPath(gid);
		// Nothing happens when no path is recorded or the file is gone.
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		// startActivity from a context that is not an Activity requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 下载完成后打开安装.
	 */
	public static void handleDownloaded(Context context, int gid) {
		installGame(context, gid);
	}

	/**
	 * 把下载加入队列; 队列中只有它时马上开始, 否则在前一个下载完成后开始 (GameDownloadCallback).
	 * 
	 * @param position
	 *            发起下载的页面码, 与 gid 一同上报
	 */
	public static void startDownload(Context context, String url, int gid, String packageName,
			String name, DownloadListener listener, String position, String gidStr) {
		// An empty url, or a gid that is already downloading, returns early, so a second tap
		// cannot queue a duplicate.
		if (TextUtils.isEmpty(url) || DownloadTasks.isDownloadingTask(gid)) {
			return;
		}
		// The apk is named after the package, or after gidStr when the package name is empty.
		String fileName = (TextUtils.isEmpty(packageName) ? gidStr : packageName) + ".apk";
		DownloadTask task = new DownloadTask(new FileDownloader(url, fileName, listener));
		DownloadTasks.putDownloadTask(gid, task);
		if (DownloadTasks.getDownloadTaskCount() == 1) {
			task.start();
		}
		// position must be a decimal integer string; otherwise Integer.parseInt throws
		// NumberFormatException, after the task has already been queued.
		EventReporter.reportEvent(context, Integer.parseInt(position), new String[] { gidStr });
	}
}
