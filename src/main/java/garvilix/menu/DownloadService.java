/*
 * Downloads a list of URLs one after another on a shared executor, writes each to a numbered file
 * under downloadPath, and reports the outcome to a listener. startDownload submits one task that
 * loops over listURL. Each success increments a locked counter, and when the counter reaches the
 * list size the executor is shut down and onFinish fires. DEFAULT_TASK_EXECUTOR is static and has
 * to be assigned before startDownload. A completed batch calls shutdownNow on it, so it must be
 * replaced before another batch.
 */
package garvilix.menu;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadService {
	private List<String> listURL;

	public static ExecutorService DEFAULT_TASK_EXECUTOR = null;

	DownloadStateListener listener;
	
	private int size = 0;

	private int nameIndex = 0;

	private Object lock = new Object();
	
	private String downloadPath;

	public interface DownloadStateListener {
		void onFinish();
		void onFailed();
	}

	public DownloadService(String downloadPath, List<String> listURL, DownloadStateListener listener) {
		this.downloadPath = downloadPath;
		this.listURL = listURL;
		this.listener = listener;
		System.out.println("次数");
	}

	// 单线程线程池，队列满时丢弃最旧的任务
	public static ExecutorService newFixedThreadPool(int nThreads) {
		// nThreads is not used: the pool always has one thread and a 10-slot queue, and it drops
		// the oldest queued task when the queue is full.
		ExecutorService tp = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS,
				new ArrayBlockingQueue(10), new ThreadPoolExecutor.DiscardOldestPolicy());
		return tp;
	}

	public void startDownload() {
		File d = new File(downloadPath);
		if (!d.exists()) {
			d.mkdirs();
		}
		
		try {
			// A null executor throws here, and the second catch reports that through onFailed.
			DEFAULT_TASK_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					for (String url : listURL) {
						// A failed URL does not stop the loop, so the next URL is still tried.
						downloadBitmap(url);
					}
				}
			});
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
			listener.onFailed();
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailed();
		}
	}

	public final int IO_BUFFER_SIZE= 8 * 1024;

	private File downloadBitmap(String urlString) {
		// nameIndex advances once per URL, whether or not the download succeeds.
		final String CACHE_IMAGE_DIR = "xc" + MainMenu.name_url[nameIndex++] + ".jpg";

		// File names are taken from MainMenu.name_url in the same order as listURL, prefixed with
		// xc and suffixed with .jpg, then passed through createFilePath.
		final File cacheFile = new File(createFilePath(new File(downloadPath), CACHE_IMAGE_DIR));

		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;

		try {
			final URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			in = new BufferedInputStream(
					urlConnection.getInputStream(), IO_BUFFER_SIZE);
			
			out = new BufferedOutputStream(new FileOutputStream(cacheFile), IO_BUFFER_SIZE);

			int b;
			// Copies one byte at a time, and the 8 KB buffers keep each byte from going straight
			// to the socket or the disk.
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			
			statDownloadNum();
			
			return cacheFile;
		} catch (final IOException e) {
			
			// After a failure the success counter can no longer reach the list size, so onFinish
			// never fires for this batch.
			listener.onFailed();
			
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (final IOException e) {
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			// Closing the output stream flushes any bytes still held in its buffer.
			if (out != null) {
				try {
					out.close();
				} catch (final IOException e) {
				}
			}
		}
		return null;
	}

	public static String createFilePath(File cacheDir, String key) {
		String path = null;
		try {
			// Asterisks are removed and the name is URL-encoded, so it forms a single path
			// segment. If encoding fails, the method returns null.
			path = cacheDir.getAbsolutePath() + File.separator
					+ URLEncoder.encode(key.replace("*", ""), "UTF-8");
		} catch (UnsupportedEncodingException e) {

		}
		return path;
	}
	
	// 全部下载完成后关闭线程池并通知监听器
	private void statDownloadNum() {
		synchronized (lock) {
			++size;
			
			// An empty list never reaches this method, so an empty batch never calls onFinish
			// either.
			if (size == listURL.size()) {
				DEFAULT_TASK_EXECUTOR.shutdownNow();
				listener.onFinish();
			}
			
		}
		
	}
}
