/*
 * Keeps two app-wide tables in EgameSnsApp, keyed by game id: tasks still downloading, and paths
 * of finished downloads. Id 0 is treated as no game. The put methods ignore it, cancelDownloadTask
 * returns false for it, and getDownloadedPath returns "" for it.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.EgameSnsApp;

// 管理应用下载队列
public class DownloadTasks {

	public static void putDownloadTask(int sgid, DownloadTask task) {
		if (sgid == 0 || task == null)
			return;
		EgameSnsApp.gameDownloadingArray.put(sgid, task);
	}

	/**
	 * Returns true only when a task existed for the id; that task is cancelled before it is
	 * removed.
	 */
	public static boolean cancelDownloadTask(int sgid) {
		if (sgid == 0)
			return false;
		else {
			DownloadTask downloadTask = (DownloadTask) EgameSnsApp.gameDownloadingArray
					.get(sgid);
			if (downloadTask != null) {
				downloadTask.cancel();
				EgameSnsApp.gameDownloadingArray.remove(sgid);
				return true;
			} else
				return false;
		}
	}

	public static void removeDownloadTask(int sgid) {
		EgameSnsApp.gameDownloadingArray.remove(sgid);
	}

	/**
	 * Every task is cancelled by position, and the table is emptied afterwards in one clear, so no
	 * index shifts while the loop runs.
	 */
	public static void cancelAllDownloadTasks() {
		for (int tmp = 0; tmp < EgameSnsApp.gameDownloadingArray.size(); tmp++) {
			DownloadTask t = (DownloadTask) EgameSnsApp.gameDownloadingArray
					.valueAt(tmp);
			t.cancel();
		}
		EgameSnsApp.gameDownloadingArray.clear();
	}

	public static int getDownloadTaskCount() {
		return EgameSnsApp.gameDownloadingArray.size();
	}

	/**
	 * "First" means the entry at index 0 of the table; null is returned when the table is empty.
	 */
	public static DownloadTask getFirstDownloadTask() {
		return (EgameSnsApp.gameDownloadingArray.size() != 0 ? (DownloadTask) EgameSnsApp.gameDownloadingArray
				.valueAt(0) : null);
	}

	public static boolean isDownloadingTask(int sgid) {
		return EgameSnsApp.gameDownloadingArray.indexOfKey(sgid) >= 0;
	}

	public static void putDownloadedPath(int sgid, String path) {
		if (sgid == 0 || path == null)
			return;
		EgameSnsApp.gameDownloadedArray.put(sgid, path);
	}

	public static boolean isDownloadedTask(int sgid) {
		return EgameSnsApp.gameDownloadedArray.indexOfKey(sgid) >= 0;
	}

	public static String getDownloadedPath(int sgid) {
		if (sgid == 0)
			return "";
		return (String) EgameSnsApp.gameDownloadedArray.get(sgid);
	}

	public static void clearDownloadedPaths() {
		EgameSnsApp.gameDownloadedArray.clear();
	}
}
