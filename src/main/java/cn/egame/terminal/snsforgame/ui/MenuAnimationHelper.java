/*
 * Listener for one floating-menu button's fly-out animation. When the fly-out ends, it writes the
 * button's final offset into its layout margins so the view really sits there, then runs a short
 * settle animation. Only the listener built with isLast applies a hide that was requested while
 * the menu was opening.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZTop;

/**
 * 悬浮菜单按钮飞出的动画结束后: 把按钮留在飞出的位置 (右、下边距), 再从放大缩回原大小.
 * 最后一个按钮缩回后菜单展开完毕; 其间要求的隐藏此时生效.
 */
public class MenuAnimationHelper extends AnimationListenerAdapter {

	final SnsMenuZTop menu;
	private final View view;
	private final float translateX;
	private final float translateY;
	private final boolean isLast;

	public MenuAnimationHelper(SnsMenuZTop menu, View view, float translateX, float translateY,
			boolean isLast) {
		this.menu = menu;
		this.view = view;
		this.translateX = translateX;
		this.translateY = translateY;
		this.isLast = isLast;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clear the fly-out first so that only the new margins decide where the view is placed.
		view.clearAnimation();
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		lp.rightMargin = (int) translateX;
		lp.bottomMargin = (int) translateY;
		view.setLayoutParams(lp);

		// Scales from 130% down to 100% around the view's own centre (pivot 0.5 of its size) over
		// 100 ms.
		ScaleAnimation settle = new ScaleAnimation(1.3F, 1.0F, 1.3F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		settle.setDuration(100L);
		settle.setAnimationListener(new MenuAnimationListener(this, view, isLast) {
			@Override
			public void onAnimationEnd(Animation a) {
				super.onAnimationEnd(a);
				// Only the last button checks the flag, so a hide asked for mid-opening runs once,
				// after every button has landed. The flag is reset before hiding so the hide is
				// not applied again.
				if (isLast && SnsMenuZTop.isPendingHide(menu)) {
					SnsMenuZTop.setPendingHide(menu, false);
					menu.hideMenu();
				}
			}
		});
		view.startAnimation(settle);
	}
}
