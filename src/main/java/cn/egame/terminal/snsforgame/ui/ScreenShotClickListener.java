/*
 * Click handler bound to one screenshot. It passes the position fixed at construction to the
 * album's item click listener, which is looked up at click time rather than stored.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.View.OnClickListener;

import cn.egame.terminal.snsforgame.internal.widgets.ScreenShotAlbum;

public class ScreenShotClickListener implements OnClickListener {

	final ScreenShotAlbum album;
	private int position;

	public ScreenShotClickListener(ScreenShotAlbum album, int pos) {
		this.album = album;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		ScreenShotAlbum.getItemClickListener(album).onIndexSelected(position);
	}

}
