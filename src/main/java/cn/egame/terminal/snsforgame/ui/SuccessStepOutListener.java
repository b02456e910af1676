/*
 * Hides the verify-code view with GONE only when its slide-out animation ends, so it stays visible
 * while it moves away and afterwards no longer takes up layout space.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * The verify-code step is gone once it has slid out.
 */
public class SuccessStepOutListener extends AnimationListenerAdapter {

	final RegisterActivity activity;

	public SuccessStepOutListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		RegisterActivity.getVerifyView(activity).setVisibility(View.GONE);
	}
}
