/*
 * When the open button's show animation ends, the animation is cleared and the button becomes
 * clickable, so clicks are enabled only after the animation finishes.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZTop;

/**
 * 收起时打开按钮显出后让它可点.
 */
public class CloseShowAnimListener extends AnimationListenerAdapter {

	final SnsMenuZTop menu;

	public CloseShowAnimListener(SnsMenuZTop menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		SnsMenuZTop.getOpenButton(menu).clearAnimation();
		SnsMenuZTop.getOpenButton(menu).setClickable(true);
	}
}
