/*
 * Makes the completed-step view visible as soon as the slide-in animation starts, so the view is
 * drawn while it moves in rather than only after the animation ends.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * The completed step is shown as it slides in.
 */
public class SlideInListener extends AnimationListenerAdapter {

	final RegisterActivity activity;

	public SlideInListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		RegisterActivity.getCompleteView(activity).setVisibility(View.VISIBLE);
	}
}
