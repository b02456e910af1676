package cn.egame.terminal.snsforgame.ui;

import android.view.animation.Animation;

/**
 * 三个回调都不做事; 子类只覆写用到的那个.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
