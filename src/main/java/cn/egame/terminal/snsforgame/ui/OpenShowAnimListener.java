/*
 * Clears the close button's show animation once it ends, leaving the button in its plain layout
 * state.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZTop;

/**
 * 展开时关闭按钮显出后结束它的动画; 它在最后一个菜单按钮就位后才可点 (MenuAnimationListener).
 */
public class OpenShowAnimListener extends AnimationListenerAdapter {

	final SnsMenuZTop menu;

	public OpenShowAnimListener(SnsMenuZTop menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		SnsMenuZTop.getCloseButton(menu).clearAnimation();
	}
}
