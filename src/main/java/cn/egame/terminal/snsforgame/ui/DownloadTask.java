/*
 * Wraps one FileDownloader so that it runs on a new thread at most once, while cancel can reach
 * the downloader at any time.
 */
package cn.egame.terminal.snsforgame.ui;

/**
 * 下载队列 (DownloadTasks) 中的一项: 在自己的线程上运行一个 FileDownloader.
 */
public class DownloadTask {

	private final FileDownloader downloader;

	private boolean started = false;

	public DownloadTask(FileDownloader downloader) {
		this.downloader = downloader;
	}

	/**
	 * 只开始一次; 再次调用不做什么.
	 */
	public synchronized void start() {
		if (!started) {
			started = true;
			new Thread(downloader).start();
		}
	}

	public void cancel() {
		downloader.cancel();
	}
}
