package cn.egame.terminal.snsforgame.ui;

/**
 * 下载结果.
 */
public class DownloadResult {

	/** 0 成功, -1 失败或取消. */
	public int status;

	/** 耗时, 毫秒. */
	public long elapsedTime;
}
