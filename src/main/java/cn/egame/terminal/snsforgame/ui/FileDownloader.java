/*
 * Downloads one URL to a file in DownloadConfig.DOWNLOAD_DIR on whatever thread calls run,
 * reporting start, percent progress and a final DownloadResult to a listener. run first prepares
 * the target file, creating the directory and replacing any old file. It then streams the HTTP GET
 * body into that file through a half-buffer flush loop, and deletes the partial file when anything
 * fails. cancel may be called from another thread; the volatile flag stops the read loop and makes
 * the result a failure.
 */
package cn.egame.terminal.snsforgame.ui;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FileDownloader implements Runnable {

    /**
     * Shared by every download's client: 20 s connect and read timeouts, a 64 KB socket buffer,
     * and no stale-connection check.
     */
    private static HttpParams httpParams = new BasicHttpParams();

    static {
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
    }

    static {
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
        // Socket 读超时
        HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
        // 设置缓冲区
        HttpConnectionParams.setSocketBufferSize(httpParams, 64 * 1024);
    }

    private String url = null;

    private String fileName = null;

    private File targetFile = null;

    private DownloadListener listener = null;

    private long startTime;

    /**
     * Starts at -1 so the first computed percent, even 0, differs from it and is reported.
     */
    private int lastProgress = -1;

    private volatile boolean cancelled = false;

    public FileDownloader(String url, String fileName, DownloadListener listener) {
        this.url = url;
        this.fileName = fileName;
        // A null listener becomes a no-op one, so later listener calls need no null checks.
        this.listener = (listener == null) ? new NoOpDownloadListener(this) : listener;
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();

        boolean success;
        DownloadResult downloadResult = new DownloadResult();
        // Starts as failure; only a download that completes without being cancelled sets it to 0,
        // and any exception is swallowed, leaving -1.
        downloadResult.status = -1;
        if (prepareFile()) {
            try {
                success = download(url);
                if (success) {
                    downloadResult.status = 0;
                }
            } catch (Exception e) {
            }
        }
        // A failed or cancelled run deletes whatever partial file exists before onFinish is
        // called.
        if (downloadResult.status == -1 && targetFile != null && targetFile.exists()) {
            targetFile.delete();
        }
        downloadResult.elapsedTime = System.currentTimeMillis() - startTime;
        listener.onFinish(downloadResult);
    }

    private boolean prepareFile() {
        boolean result = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(DownloadConfig.DOWNLOAD_DIR);
            if (dir.exists()) {
                // A plain file sitting at the directory path is removed and replaced with a
                // directory.
                if (!dir.isDirectory()) {
                    dir.delete();
                    dir.mkdirs();
                }
            } else {
                dir.mkdirs();
            }
            if (TextUtils.isEmpty(fileName)) {
                fileName = Uri.parse(url).getLastPathSegment();
                if (TextUtils.isEmpty(fileName) || !fileName.equals(new File(fileName).getName())
                        || fileName.equals(".") || fileName.equals("..")) {
                    return false;
                }
            }
            targetFile = new File(dir, fileName);
            if (targetFile.exists()) {
                targetFile.delete();
            }

            try {
                result = targetFile.createNewFile();
            } catch (IOException e) {
            }
        }
        return result;
    }

    // 执行下载
    private boolean download(String url) throws Exception {
        // 待下载文件的大小
        long contentLength = 0;
        // 已下载的文件绝对大小
        long deltaBytein = 0;

        DefaultHttpClient client = new DefaultHttpClient(httpParams);
        final HttpGet request = new HttpGet(url);
        final HttpResponse response = client.execute(request);
        final int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode != 200) {
            throw new Exception("Sth is wrong with Network. The SC is " + statusCode + ".");
        } else {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // This is -1 when the server sends no length, which turns progress reporting off.
                contentLength = entity.getContentLength();
                listener.onStart(targetFile, contentLength);
                reportProgress(contentLength, deltaBytein);

                InputStream is = entity.getContent();
                InputStream wrapper = is;
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(targetFile);

                    int cacheSize = 64 * 1024;
                    byte[] buffer = new byte[cacheSize];

                    // (1)判断输入流是 GZIP类型
                    final Header contentEncoding = entity.getContentEncoding();
                    if (contentEncoding != null) {
                        if (contentEncoding.getValue().equals("gzip")) {
                            // Gzip-encoded bodies are unzipped here, so the counted and written
                            // bytes are the decompressed ones.
                            wrapper = new GZIPInputStream(is);
                        }
                    }
                    // (2)以缓冲的形式进行读取
                    // 缓存区开始写数据的地址
                    int position = 0;
                    // 已读的字节数
                    int amount = 0;

                    // Data is written once the 64 KB buffer holds at least 32 KB, or at end of
                    // stream, which reduces write calls.
                    int threshold = (buffer.length / 2);

                    // (3)循环读取，直到文件结束或被取消
                    while (cancelled == false && amount != -1) {
                        // 剩余容量
                        int remaining = buffer.length - position;
                        // position is below the threshold before each read, so remaining is always
                        // over 32 KB and never zero.
                        amount = wrapper.read(buffer, position, remaining);

                        // 累计剩余容量
                        if (amount != -1) {
                            position += amount;
                            deltaBytein += amount;
                        }
                        // 尝试写 (在缓冲填充满超过一半才真正写入文件)
                        if (amount == -1 || position >= threshold) {
                            fileOutputStream.write(buffer, 0, position);
                            reportProgress(contentLength, deltaBytein);
                            position = 0;
                        }
                    }
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } finally {
                        // Aborting the request and shutting down the client release the connection
                        // whether the loop ended, was cancelled or threw.
                        request.abort();
                        client.getConnectionManager().shutdown();
                        is.close();
                        wrapper.close();
                    }
                }
                // A cancelled loop still closes its streams but counts as a failure, so run
                // deletes the file.
                return !cancelled;
            } else {
                throw new Exception("Sth is wrong with Network. The SC is " + statusCode + ".");
            }
        }

    }

    private void reportProgress(final long contentLength, final long deltaBytein) {
        if (contentLength <= 0) {
            return;
        }
        // 计算进度百分比
        int unsafeProgress = (int) (100L * deltaBytein / contentLength);
        if (lastProgress != unsafeProgress) {
            lastProgress = unsafeProgress;

            int safeProgress;
            if (unsafeProgress > 100) {
                safeProgress = 100;
            } else {
                safeProgress = unsafeProgress;
            }
            listener.onProgress(deltaBytein, safeProgress);
        }
    }

    /**
     * 取消
     */
    public void cancel() {
        // The download loop reads this before its next read; a read already blocked finishes
        // first.
        cancelled = true;
    }
}
