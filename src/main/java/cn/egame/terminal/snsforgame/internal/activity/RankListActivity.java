/*
 * Shows a ranking screen with two tabs, tagged "local" and "friend", hosted in a TabHost whose tab
 * contents come from EmptyTabContentFactory and whose indicators are custom inflated views.
 * onCreate reads the current city first, then builds the tabs, then attaches touch listeners, and
 * each step needs the one before it. The selected tab tag is kept in currentTab, which is written
 * only through the static setCurrentTab. onTouch reads currentTab to show a pressed look on the
 * other tab and to restore the active look afterwards. The static wrappers expose private state
 * and styling steps to other classes such as the tab change listener.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.AppConfig;
import cn.egame.terminal.snsforgame.ui.AppFragment;
import cn.egame.terminal.snsforgame.ui.EmptyTabContentFactory;
import cn.egame.terminal.snsforgame.ui.EventReporter;
import cn.egame.terminal.snsforgame.ui.FragmentHost;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.RankTabChangeListener;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.sdk.model.CityItem;

/**
 * 排行榜页面
 */
public class RankListActivity extends BaseFragmentActivity implements
		View.OnTouchListener {

	/** 标签宿主 */
	TabHost tabHost;
	/** 省ID */
	private int provinceId;
	/** 市ID */
	private int cityId;
	/** 市名字 */
	private String cityName;
	/** 左标签 */
	private View leftTab;
	/** 右标签 */
	private View rightTab;
	/** 标签 */
	private String tag = "RankListActivity";
	/** 左标签布局 */
	private LinearLayout leftTabLayout;
	/** 右标签布局 */
	private LinearLayout rightTabLayout;
	/** 位置文本 */
	private TextView locationText;
	/** 朋友文本 */
	private TextView friendText;
	/** 当前标签 */
	private String currentTab;

	/**
	 * 获取市ID
	 */
	public static int getCityId(RankListActivity activity) {
		// Static accessor so classes outside the activity can read the private city id loaded from
		// AppConfig.
		return activity.cityId;
	}

	/**
	 * 设置当前标签
	 */
	public static void setCurrentTab(RankListActivity activity,
			String currentTab) {
		// This is the only write to currentTab in this class; onTouch compares it
		// case-insensitively against "local" and "friend".
		activity.currentTab = currentTab;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载内容
		inflateContent(R.layout.egame_rank_list);
		// 设置标题
		setTitleText("排行榜");
		// 设置返回显示
		setBackVisible(true);
		// 加载城市信息
		loadCityInfo();

		// 设置标签
		setupTabs();
		// 绑定事件
		bindClickListeners();
		// 上报事件
		EventReporter.reportPageView(RankListActivity.this, 20002);
	}

	/**
	 * 加载市信息
	 */
	private void loadCityInfo() {
		// Runs before setupTabs because initTabViews puts cityName on the left tab's text.
		CityItem cityInfo = AppConfig.getCurrentCity();
		provinceId = cityInfo.getParentId();
		cityId = cityInfo.getId();
		cityName = cityInfo.getCityName();
		Logger.log(
				tag,
				"---provinceId--" + provinceId + "-cityId---" + cityId
						+ "-----cityName----" + cityName);

	}

	/**
	 * 设置标签
	 */
	private void setupTabs() {
		// A TabHost used outside a TabActivity must have setup() called before any addTab.
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		// 初始化标签视图
		initTabViews();
		// 标签切换监听器
		RankTabChangeListener changeListener = new RankTabChangeListener(
				RankListActivity.this);

		tabHost.setOnTabChangedListener(changeListener);

		// 本地排行榜
		TabHost.TabSpec localTabSpec = tabHost.newTabSpec("local");
		// The indicator is the custom view built in initTabViews, so styling is done on its inner
		// layout and text rather than by the framework.
		localTabSpec.setIndicator(leftTab);
		localTabSpec
				.setContent(new EmptyTabContentFactory(getBaseContext()));
		tabHost.addTab(localTabSpec);
		// 朋友的排行榜
		TabHost.TabSpec friendTabSpec = tabHost.newTabSpec("friend");
		friendTabSpec.setIndicator(rightTab);
		friendTabSpec
				.setContent(new EmptyTabContentFactory(getBaseContext()));
		// The order of addTab fixes the widget indices: 0 is "local" and 1 is "friend", which
		// bindClickListeners and onTouch rely on.
		tabHost.addTab(friendTabSpec);
	}

	/**
	 * 应用结果
	 */
	public static void applyResult(RankListActivity activity,
			FragmentHost host, AppFragment fragment) {
		// 应用结果
		activity.applyResult(host, fragment);
	}

	/**
	 * 应用一个结果
	 */
	private void applyResult(final FragmentHost host,
			final AppFragment fragment) {
		// A null fragment is ignored, so nothing is added to the host.
		if (fragment != null) {
			// 加入片段
			host.addFragment(fragment);
		}
	}

	/**
	 * 绑定点击监听器
	 */
	@Override
	protected void bindClickListeners() {
		super.bindClickListeners();

		// getChildTabViewAt only returns the views once setupTabs has added both tabs, so this
		// must run after it.
		tabHost.getTabWidget().getChildTabViewAt(0)
				.setOnTouchListener(RankListActivity.this);

		tabHost.getTabWidget().getChildTabViewAt(1)
				.setOnTouchListener(RankListActivity.this);
	}

	/**
	 * 初始化标签视图
	 */
	private void initTabViews() {
		// Inflated with no parent, because the TabHost attaches it when it becomes the tab
		// indicator.
		leftTab = LayoutInflater.from(this).inflate(R.layout.egame_left_tab,
				null);
		leftTabLayout = (LinearLayout) leftTab.findViewById(R.id.ll_left_tab);
		locationText = (TextView) leftTab.findViewById(R.id.tv_location);
		locationText.setText(cityName);
		rightTab = LayoutInflater.from(this).inflate(R.layout.egame_right_tab,
				null);

		rightTabLayout = (LinearLayout) rightTab
				.findViewById(R.id.ll_right_tab);
		friendText = (TextView) rightTab.findViewById(R.id.tv_friend);
		// Starts with the left tab styled as active, matching the first tab added.
		refreshLeftTab(RankListActivity.this);
	}

	/**
	 * 刷新左标签
	 */
	public static void refreshLeftTab(RankListActivity rankListActivity) {
		// 刷新左边的标签
		rankListActivity.refreshLeftTab();
	}

	/**
	 * 刷新左标签
	 */
	private void refreshLeftTab() {
		// Gives the left layout the active background, clears the right one, and swaps the two
		// text colours; refreshRightTab is the mirror image.
		leftTabLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.egame_tab_actived));
		rightTabLayout.setBackgroundDrawable(null);
		locationText.setTextColor(getResources().getColor(R.color.cream_color));
		friendText.setTextColor(getResources().getColor(R.color.white));

	}

	/**
	 * 刷新右标签
	 */
	public static void refreshRightTab(RankListActivity rankListActivity) {
		// 刷新右边的标签
		rankListActivity.refreshRightTab();
	}

	/**
	 * 刷新右标签
	 */
	private void refreshRightTab() {
		rightTabLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.egame_tab_actived));
		leftTabLayout.setBackgroundDrawable(null);
		friendText.setTextColor(getResources().getColor(R.color.cream_color));
		locationText.setTextColor(getResources().getColor(R.color.white));

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only index 0 is checked; a touch on any other tab view is treated as the friend tab.
			if (v == tabHost.getTabWidget().getChildTabViewAt(0)) {
				// The pressed background is shown only on a tab that is not already selected.
				if (!currentTab.equalsIgnoreCase("local")) {

					leftTabLayout
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.egame_tab_press));
				}
			} else {
				if (!currentTab.equalsIgnoreCase("friend")) {
					rightTabLayout
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.egame_tab_press));
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Restore the look of the current tab. A tab change then refreshes it again.
			if (currentTab.equalsIgnoreCase("local")) {
				refreshLeftTab();
			} else {
				refreshRightTab();
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the tab widget's own handling still
		// switches the tab.
		return false;
	}

	@Override
	protected void onDestroy() {
		// 发送退出请求
		RequestManager.getInstance().request(SnsUrls.rankExitUrl());
		super.onDestroy();
	}

}
