/*
 * Makes one menu button visible and starts its fly-out animation when run. Visibility is set first
 * because an INVISIBLE view draws nothing, so its animation would not show.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZTop;

/**
 * 到时让一个菜单按钮显示并开始飞出.
 */
public class ButtonOutRunnable implements Runnable {

	final SnsMenuZTop menu;
	private final View view;
	private final Animation animation;

	public ButtonOutRunnable(SnsMenuZTop menu, View view, Animation animation) {
		this.menu = menu;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void run() {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}
}
