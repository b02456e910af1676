/*
 * Switches the rank screen's tab: it records the new tab id, refreshes the matching tab header and
 * hands a new fragment to the activity together with the one FragmentHost made in the constructor.
 * The "local" tab gets a LocalFragment carrying the activity's city id; any other id gets a
 * FriendFragment.
 */
package cn.egame.terminal.snsforgame.ui;

import android.widget.TabHost;

import cn.egame.terminal.snsforgame.internal.activity.RankListActivity;

/**
 * 排行榜标签切换: "local" 显示本地排行, 其他显示好友排行.
 */
public class RankTabChangeListener implements TabHost.OnTabChangeListener {

	final RankListActivity activity;
	private final FragmentHost host;

	public RankTabChangeListener(RankListActivity activity) {
		this.activity = activity;
		// 片段放在 TabHost 的标签内容区里
		host = new FragmentHost(activity, android.R.id.tabcontent);
	}

	@Override
	public void onTabChanged(String tabId) {
		RankListActivity.setCurrentTab(activity, tabId);
		if ("local".equals(tabId)) {
			RankListActivity.refreshLeftTab(activity);
			LocalFragment fragment = new LocalFragment();
			fragment.setCityId(RankListActivity.getCityId(activity));
			RankListActivity.applyResult(activity, host, fragment);
		} else {
			RankListActivity.refreshRightTab(activity);
			RankListActivity.applyResult(activity, host, new FriendFragment());
		}
	}
}
