package cn.egame.terminal.snsforgame.ui;

import java.io.File;

/**
 * FileDownloader 的进度回调, 在下载线程上调用.
 */
public interface DownloadListener {

	/**
	 * @param total
	 *            文件大小, 未知时为 -1
	 */
	void onStart(File file, long total);

	void onProgress(long progress, int percent);

	/**
	 * 成功、失败和取消都会调用.
	 */
	void onFinish(DownloadResult result);
}
