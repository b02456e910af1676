/*
 * Listener that finishes a menu open or close animation on a SnsMenuZTop.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZTop;

class MenuAnimationListener implements AnimationListener {

	final MenuAnimationHelper animator;
	private final View target;
	private final boolean isOpening;

	MenuAnimationListener(MenuAnimationHelper animator, View target, boolean isOpening) {
		this.animator = animator;
		this.target = target;
		this.isOpening = isOpening;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * For both directions, the animation is cleared and clicks on the target are re-enabled. Only
	 * an opening animation also makes the menu's close button clickable, switches the menu to top
	 * mode and clears its animating flag.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		target.clearAnimation();
		target.setClickable(true);

		if (isOpening) {
			SnsMenuZTop.getCloseButton(animator.menu).setClickable(isOpening);
			SnsMenuZTop.setTopMode(animator.menu, true);
			SnsMenuZTop.setAnimating(animator.menu, false);
		}
	}

}
