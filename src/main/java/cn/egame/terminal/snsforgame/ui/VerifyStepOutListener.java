/*
 * Sets the phone-step view to GONE only when its slide-out animation ends, so it stays visible
 * while it moves off and then frees its layout space.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * The phone step is gone once it has slid out.
 */
public class VerifyStepOutListener extends AnimationListenerAdapter {

	final RegisterActivity activity;

	public VerifyStepOutListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		RegisterActivity.getDoingView(activity).setVisibility(View.GONE);
	}
}
