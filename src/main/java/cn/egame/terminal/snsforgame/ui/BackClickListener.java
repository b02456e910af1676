package cn.egame.terminal.snsforgame.ui;

import android.app.Activity;
import android.view.View;

/**
 * Back and close of the title bar: both finish the screen.
 */
public class BackClickListener implements View.OnClickListener {

	final Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
