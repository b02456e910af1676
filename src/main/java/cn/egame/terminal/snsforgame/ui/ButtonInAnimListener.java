/*
 * Ends the fly-back of one menu button: its margins go back to zero so it sits in the corner, and
 * it is hidden. The listener built with isLast also clears the menu's top mode and animating
 * state, then runs any hide that was requested during the animation.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZTop;

/**
 * 菜单按钮飞回后回到角上并隐藏. 最后一个飞回后菜单收起: 菜单窗口隐藏, 只留打开按钮的窗口;
 * 其间要求的隐藏此时生效.
 */
public class ButtonInAnimListener extends AnimationListenerAdapter {

	final SnsMenuZTop menu;
	private final View view;
	private final boolean isLast;

	public ButtonInAnimListener(SnsMenuZTop menu, View view, boolean isLast) {
		this.menu = menu;
		this.view = view;
		this.isLast = isLast;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		// The button's layout params must be MarginLayoutParams, or this cast throws.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		lp.rightMargin = 0;
		lp.bottomMargin = 0;
		view.setLayoutParams(lp);
		view.setVisibility(View.INVISIBLE);
		if (isLast) {
			menu.setVisibility(View.GONE);
			SnsMenuZTop.setTopMode(menu, false);
			SnsMenuZTop.setAnimating(menu, false);
			// The pending flag is cleared before hideMenu runs, so one request leads to one hide.
			if (SnsMenuZTop.isPendingHide(menu)) {
				SnsMenuZTop.setPendingHide(menu, false);
				menu.hideMenu();
			}
		}
	}
}
