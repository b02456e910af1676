/*
 * Switches the friend page between its tabs: each change records the tab id, highlights the
 * matching tab, attaches a freshly built fragment through the one FragmentHost made for the tab
 * content area, and stores the index.
 */
package cn.egame.terminal.snsforgame.ui;

import android.widget.TabHost;

import cn.egame.terminal.snsforgame.internal.activity.FriendListActivity;

/**
 * 好友页标签切换: "msg" 显示消息列表, 其他显示通讯录.
 */
public class TabChangeListener implements TabHost.OnTabChangeListener {

	final FriendListActivity activity;
	private final FragmentHost host;

	public TabChangeListener(FriendListActivity activity) {
		this.activity = activity;
		// 片段放在 TabHost 的标签内容区里
		host = new FragmentHost(activity, android.R.id.tabcontent);
	}

	@Override
	public void onTabChanged(String tabId) {
		FriendListActivity.setCurrentTab(activity, tabId);
		if ("msg".equals(tabId)) {
			FriendListActivity.highlightMsgTab(activity);
			FriendListActivity.attachFragmentTo(activity, host, new MessageListFragment());
			FriendListActivity.setSelectedIndex(activity, 0);
		} else {
			FriendListActivity.highlightContactTab(activity);
			FriendListActivity.attachFragmentTo(activity, host, new ContactFragment());
			// Index 1 is stored for every id other than "msg", so an unknown tab id also counts as
			// the contacts tab.
			FriendListActivity.setSelectedIndex(activity, 1);
		}
	}
}
