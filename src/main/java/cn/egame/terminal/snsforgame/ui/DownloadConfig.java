/*
 * Names the download folder; the trailing slash lets a file name be appended directly.
 */
package cn.egame.terminal.snsforgame.ui;

/**
 * 安装包的下载目录.
 */
public class DownloadConfig {

	public static final String DOWNLOAD_DIR = StorageConfig.egameDir + "download/";
}
