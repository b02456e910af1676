/*
 * Makes the set-password layout visible as soon as its slide-in animation starts, so it is drawn
 * while it moves in instead of appearing only when the animation has finished.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * The set-password step is shown as it slides in.
 */
public class SuccessStepInListener extends AnimationListenerAdapter {

	final RegisterActivity activity;

	public SuccessStepInListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		RegisterActivity.getSetPasswordLayout(activity).setVisibility(View.VISIBLE);
	}
}
