/*
 * When the close button's hide animation ends, the animation is cleared and the button is made
 * INVISIBLE, so it keeps its place in the layout but is not drawn.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZTop;

/**
 * 收起时关闭按钮隐去后把它隐藏.
 */
public class CloseHideAnimListener extends AnimationListenerAdapter {

	final SnsMenuZTop menu;

	public CloseHideAnimListener(SnsMenuZTop menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		SnsMenuZTop.getCloseButton(menu).clearAnimation();
		SnsMenuZTop.getCloseButton(menu).setVisibility(View.INVISIBLE);
	}
}
