/*
 * Loads an image with two decodes. The first reads only the dimensions; the second decodes the
 * pixels at a sample size that keeps both sides within MAX_SIZE.
 */
package cn.egame.terminal.snsforgame.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 从文件读入图片 (头像), 按 2 的幂缩小到边长不超过 MAX_SIZE.
 */
public class BitmapFileUtils {

	private static final int MAX_SIZE = 800;

	/**
	 * @return 文件不存在或不是图片时为 null
	 */
	public static Bitmap loadBitmap(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// sampleSize doubles until both sides fit, e.g. 3000x2000 gives 4, for 750x500. For a file
		// that cannot be decoded, the loop stops at 1 and the second decode returns null.
		while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeFile(String path) {
		return loadBitmap(path);
	}
}
