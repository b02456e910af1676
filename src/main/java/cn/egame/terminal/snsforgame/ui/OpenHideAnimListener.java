/*
 * Finishes the open button's hide animation when the menu opens.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZTop;

/**
 * 展开时打开按钮隐去后, 隐藏打开按钮的窗口.
 */
public class OpenHideAnimListener extends AnimationListenerAdapter {

	final SnsMenuZTop menu;

	public OpenHideAnimListener(SnsMenuZTop menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		SnsMenuZTop.getOpenButton(menu).clearAnimation();
		// GONE takes the bottom menu out of the layout, not just out of sight.
		SnsMenuZTop.getBottomMenu(menu).setVisibility(View.GONE);
	}
}
