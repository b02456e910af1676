/*
 * Reads a whole file into memory in 1 KB chunks and decodes it as UTF-8.
 */
package cn.egame.terminal.snsforgame.ui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具.
 */
public class FileUtils {

	/**
	 * 以 UTF-8 读入整个文件, 去掉首尾空白.
	 * 
	 * @return 文件不存在或读不了时为 null
	 */
	public static String readText(String path) {
		File file = new File(path);
		// A missing path and a directory both return null before any stream is opened.
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// Decoding waits until every byte is read, so a multi-byte character split across two
			// chunks still decodes correctly.
			return out.toString("UTF-8").trim();
		} catch (IOException e) {
			Logger.error("SNS_SDK", e.getLocalizedMessage());
			return null;
		} finally {
			// The stream is closed on every path; a failing close is ignored so it cannot replace
			// the result.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
