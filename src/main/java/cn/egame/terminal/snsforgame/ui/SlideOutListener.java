package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * The step that slid out for the completed step is gone once its animation ends.
 */
public class SlideOutListener extends AnimationListenerAdapter {

	final RegisterActivity activity;
	private final View view;

	public SlideOutListener(RegisterActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}
}
