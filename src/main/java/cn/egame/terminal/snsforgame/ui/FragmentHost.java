package cn.egame.terminal.snsforgame.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 在一个容器里显示标签页的片段: 片段第一次显示时加入容器, 之后只显示和隐藏,
 * 所以隐藏的片段仍然留在页面上, 它的请求回来时照常显示.
 */
public class FragmentHost {

	private final FragmentActivity activity;
	private final int containerId;
	private AppFragment shown;

	public FragmentHost(FragmentActivity activity, int containerId) {
		this.activity = activity;
		this.containerId = containerId;
	}

	public void addFragment(AppFragment fragment) {
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (shown != null)
			transaction.hide(shown);
		if (fragment.isAdded())
			transaction.show(fragment);
		else
			transaction.add(containerId, fragment);
		transaction.commit();
		shown = fragment;
		// 立即执行, 下一次切换时 isAdded 已经是真的
		manager.executePendingTransactions();
	}
}
