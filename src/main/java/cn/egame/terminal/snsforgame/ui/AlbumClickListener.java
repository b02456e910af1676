package cn.egame.terminal.snsforgame.ui;

import android.content.Intent;

import cn.egame.terminal.snsforgame.internal.activity.GameInfoDetailActivity;
import cn.egame.terminal.snsforgame.internal.activity.ImageViewerActivity;
import cn.egame.terminal.snsforgame.sdk.model.GameItem;

/**
 * A tapped screenshot opens the full-screen viewer on all of the game's screenshots, starting at
 * the tapped one.
 */
public class AlbumClickListener implements IndexCallback {

	final GameInfoDetailActivity activity;

	public AlbumClickListener(GameInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int position) {
		GameItem game = GameInfoDetailActivity.getGameItem(activity);
		if (game != null && game.gameShotsPicPath != null) {
			Intent intent = new Intent(activity, ImageViewerActivity.class);
			intent.putExtra("paths", game.gameShotsPicPath);
			intent.putExtra("position", position);
			activity.startActivity(intent);
		}
	}
}
