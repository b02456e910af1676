package cn.egame.terminal.snsforgame.ui;

import android.widget.TabHost;

import cn.egame.terminal.snsforgame.internal.activity.FriendListActivity;

/**
 * 好友页标签切换: "msg" 显示消息列表, 其他显示通讯录.
 */
public class TabChangeListener implements TabHost.OnTabChangeListener {

	final FriendListActivity activity;
	private final FragmentHost host;
	// 每个标签一个片段, 第一次选中时创建
	private MessageListFragment messageFragment;
	private ContactFragment contactFragment;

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
			if (messageFragment == null)
				messageFragment = new MessageListFragment();
			FriendListActivity.attachFragmentTo(activity, host, messageFragment);
			FriendListActivity.setSelectedIndex(activity, 0);
		} else {
			FriendListActivity.highlightContactTab(activity);
			if (contactFragment == null)
				contactFragment = new ContactFragment();
			FriendListActivity.attachFragmentTo(activity, host, contactFragment);
			FriendListActivity.setSelectedIndex(activity, 1);
		}
	}
}
