/*
 * Shows a row of screenshot images in a horizontally scrolling strip, loading each URL with the
 * shared ImageLoader. setData must run first. It sets the spacing, the URL list and the size of
 * each item, then creates the single LinearLayout child and adds the image for index 0. Later
 * items appear only when addItem is called again with a higher index, which the static accessors
 * let the load and click listener classes do.
 */
package cn.egame.terminal.snsforgame.internal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.egame.terminal.snsforgame.ui.ScreenShotClickListener;
import cn.egame.terminal.snsforgame.ui.ImageOptions;
import cn.egame.terminal.snsforgame.ui.IndexCallback;
import cn.egame.terminal.snsforgame.ui.ScreenShotLoadListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ScreenShotAlbum extends HorizontalScrollView {

	private int spacing;
	private Context context;
	private List urlList;
	private LinearLayout.LayoutParams itemParams;
	private ImageLoader imageLoader;
	private LinearLayout container;
	private IndexCallback itemClickListener;

	public ScreenShotAlbum(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setData(List list, int shotWidth, int shotHeight, int spaceWidth) {
		imageLoader = ImageLoader.getInstance();
		spacing = toDp(spaceWidth);
		setUrlList(list);
		setLayoutParams(shotWidth, shotHeight);
		populate();
	}

	private void populate() {
		ensureContainer();
		addItem(0);
	}

	private void ensureContainer() {
		// A HorizontalScrollView holds one child. If a child already exists, no new container is
		// made; this happens on a repeated setData or when the child came from XML. In the XML
		// case container stays null, so addItem adds nothing.
		if (getChildCount() > 0)
			return;
		container = new LinearLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.addView(container, params);
	}

	private void addItem(int index) {
		// A null list adds nothing, and an index past the end stops the chain of items without
		// error.
		if (urlList == null || index >= urlList.size())
			return;

		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (container != null) {
			// Only items after the first get a right margin of spacing. The margin is set on the
			// one itemParams object that every item is added with.
			if (container.getChildCount() > 0) {
				itemParams.setMargins(0, 0, spacing, 0);
			}
			container.addView(imageView, itemParams);
		} else {
			return;
		}

		// The load listener gets this album, the index and the view, so it can reach the static
		// accessors for that item.
		imageLoader.displayImage((String) urlList.get(index), imageView,
				ImageOptions.gameShotOptions, new ScreenShotLoadListener(this,
						index, imageView));
	}

	private void bindItemClick(ImageView imageView, final int index) {
		imageView.setOnClickListener(new ScreenShotClickListener(this, index));
	}

	public void setOnAlbumItemClickListener(IndexCallback listener) {
		// A null listener is ignored, so an existing listener cannot be cleared this way.
		if (listener != null) {
			itemClickListener = listener;
		}
	}

	/**
	 * This overloads View.setLayoutParams rather than overriding it: it sizes each screenshot, not
	 * the album. A zero width means wrap content and a zero height means match parent; other
	 * values are used as pixels.
	 */
	public void setLayoutParams(int width, int height) {
		if (width == 0) {
			width = LinearLayout.LayoutParams.WRAP_CONTENT;
		}
		if (height == 0) {
			height = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		this.itemParams = new LinearLayout.LayoutParams(width, height);
	}

	public void setUrlList(List urlList) {
		this.urlList = urlList;
	}

	public int toDp(float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Divides by density and rounds half up: 20 at density 2.0 gives 20 / 2 + 0.5 = 10.5,
		// truncated to 10.
		return (int) (dp / scale + 0.5f);
	}

	// Accessors used by the load and click listeners
	public static void bindItemClick(ScreenShotAlbum screenShotAlbum,
			ImageView imageView, int position) {
		screenShotAlbum.bindItemClick(imageView, position);
	}

	public static IndexCallback getItemClickListener(
			ScreenShotAlbum screenShotAlbum) {
		return screenShotAlbum.itemClickListener;
	}

	public static void addItem(ScreenShotAlbum screenShotAlbum, int index) {
		screenShotAlbum.addItem(index);
	}
}
