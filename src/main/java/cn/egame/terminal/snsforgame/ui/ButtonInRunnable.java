/*
 * Starts the given animation on one menu button when run. Unlike ButtonOutRunnable, it leaves the
 * button's visibility unchanged, and menu is not used in run.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;
import android.view.animation.Animation;

import cn.egame.terminal.snsforgame.internal.widgets.SnsMenuZTop;

/**
 * 到时让一个菜单按钮开始飞回.
 */
public class ButtonInRunnable implements Runnable {

	final SnsMenuZTop menu;
	private final View view;
	private final Animation animation;

	public ButtonInRunnable(SnsMenuZTop menu, View view, Animation animation) {
		this.menu = menu;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void run() {
		view.startAnimation(animation);
	}
}
