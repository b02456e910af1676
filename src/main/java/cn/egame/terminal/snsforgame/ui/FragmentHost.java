/*
 * Shows fragments inside one container of a FragmentActivity; each add commits a transaction that
 * replaces whatever the container held, without adding it to the back stack.
 */
package cn.egame.terminal.snsforgame.ui;

import android.support.v4.app.FragmentActivity;

/**
 * 在一个容器里显示标签页的片段, 新片段替换容器中原有的片段.
 */
public class FragmentHost {

	private final FragmentActivity activity;
	private final int containerId;

	public FragmentHost(FragmentActivity activity, int containerId) {
		this.activity = activity;
		this.containerId = containerId;
	}

	public void addFragment(AppFragment fragment) {
		activity.getSupportFragmentManager().beginTransaction()
				.replace(containerId, fragment).commit();
	}
}
