/*
 * Draws the whole content of a ScrollView into one bitmap and writes it as PNG to savedPath,
 * returning whether the write succeeded.
 */
package cn.egame.terminal.snsforgame.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取 ScrollView 的全部内容 (含滚出屏幕的部分), 存为图片供分享.
 */
public class ScreenShotUtils {

	/** 最近一次截图的文件. */
	public static String savedPath = StorageConfig.egameDir + "screenshot.png";

	/**
	 * @return 图片已保存到 savedPath 时为 true
	 */
	public static boolean capture(Activity activity, ScrollView scrollView) {
		// The children's summed height covers the part scrolled off screen, not just the visible
		// window.
		int height = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			height += scrollView.getChildAt(i).getHeight();
		}
		// Before layout the width or height is 0, and createBitmap would throw on a zero size, so
		// this returns false.
		if (scrollView.getWidth() <= 0 || height <= 0) {
			return false;
		}
		// RGB_565 has no alpha and uses two bytes per pixel.
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
		scrollView.draw(new Canvas(bitmap));
		File file = new File(savedPath);
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Logger.error("SNS_SDK", e.getLocalizedMessage());
			return false;
		} finally {
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
