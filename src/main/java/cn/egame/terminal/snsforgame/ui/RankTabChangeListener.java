package cn.egame.terminal.snsforgame.ui;

import android.widget.TabHost;

import cn.egame.terminal.snsforgame.internal.activity.RankListActivity;

/**
 * 排行榜标签切换: "local" 显示本地排行, 其他显示好友排行.
 */
public class RankTabChangeListener implements TabHost.OnTabChangeListener {

	final RankListActivity activity;
	private final FragmentHost host;
	// 每个标签一个片段, 第一次选中时创建
	private LocalFragment localFragment;
	private FriendFragment friendFragment;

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
			if (localFragment == null) {
				localFragment = new LocalFragment();
				localFragment.setCityId(RankListActivity.getCityId(activity));
			}
			RankListActivity.applyResult(activity, host, localFragment);
		} else {
			RankListActivity.refreshRightTab(activity);
			if (friendFragment == null)
				friendFragment = new FriendFragment();
			RankListActivity.applyResult(activity, host, friendFragment);
		}
	}
}
