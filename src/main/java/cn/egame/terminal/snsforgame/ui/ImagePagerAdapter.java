/*
 * Feeds a ViewPager from a fixed list of views: instantiateItem adds the view for a position to
 * the container and returns it as the page key, and destroyItem removes it again.
 */
package cn.egame.terminal.snsforgame.ui;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over views built beforehand, one page per view in list order.
 */
public class ImagePagerAdapter extends PagerAdapter {

	final Activity activity;
	private final List views;

	public ImagePagerAdapter(Activity activity, List views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because each page's key is the view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
