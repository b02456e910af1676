/*
 * Makes the verify-code view visible as soon as its slide-in animation starts, so it is drawn
 * while moving in rather than appearing only once the animation is over.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * The verify-code step is shown as it slides in.
 */
public class VerifyStepInListener extends AnimationListenerAdapter {

	final RegisterActivity activity;

	public VerifyStepInListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		RegisterActivity.getVerifyView(activity).setVisibility(View.VISIBLE);
	}
}
