/*
 * Image loader callback for one screenshot in a ScreenShotAlbum. A finished load, failed or
 * successful, asks the album to add the item at the next position. It also binds clicks on this
 * image view to this position, so a failure is handled like a success. A start or a cancellation
 * does nothing, so a cancelled load adds no next item.
 */
package cn.egame.terminal.snsforgame.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.snsforgame.internal.widgets.ScreenShotAlbum;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class ScreenShotLoadListener implements ImageLoadingListener {

	final ScreenShotAlbum album;
	private final int position;
	private final ImageView imageView;

	public ScreenShotLoadListener(ScreenShotAlbum album, int position, ImageView imageView) {
		this.album = album;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		ScreenShotAlbum.addItem(album, position + 1);
		ScreenShotAlbum.bindItemClick(album, imageView, position);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ScreenShotAlbum.addItem(album, position + 1);
		ScreenShotAlbum.bindItemClick(album, imageView, position);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
