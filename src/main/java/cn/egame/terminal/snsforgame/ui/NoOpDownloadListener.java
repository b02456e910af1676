/*
 * Empty DownloadListener that FileDownloader substitutes for a null listener, so its onStart,
 * onProgress and onFinish calls always have a target.
 */
package cn.egame.terminal.snsforgame.ui;

import java.io.File;

class NoOpDownloadListener implements DownloadListener {

    final FileDownloader downloader;

    /**
     * Instantiates a new no op download listener.
     * 
     * @param downloader
     *            the downloader
     */
    NoOpDownloadListener(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onStart(File file, long total) {

    }

    @Override
    public void onProgress(long progress, int percent) {

    }

    @Override
    public void onFinish(DownloadResult obj) {

    }

}
