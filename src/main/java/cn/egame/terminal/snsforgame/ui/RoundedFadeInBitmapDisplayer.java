/*
 * Bitmap displayer for the image loader: it rounds the loaded bitmap's corners by roundPixels,
 * sets the rounded copy on the view, then fades the view in over durationMillis.
 */
package cn.egame.terminal.snsforgame.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 先切圆角, 再淡入显示.
 */
public class RoundedFadeInBitmapDisplayer implements BitmapDisplayer {

	private final int roundPixels;

	private final int durationMillis;

	public RoundedFadeInBitmapDisplayer(int roundPixels, int durationMillis) {
		this.roundPixels = roundPixels;
		this.durationMillis = durationMillis;
	}

	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom) {
		Bitmap rounded = RoundedBitmapDisplayer.roundCorners(bitmap, imageView, roundPixels);
		imageView.setImageBitmap(rounded);
		FadeInBitmapDisplayer.animate(imageView, durationMillis);
		// Returns the rounded bitmap, the one actually shown, rather than the original.
		return rounded;
	}
}
